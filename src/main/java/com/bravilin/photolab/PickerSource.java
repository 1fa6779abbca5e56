package com.bravilin.photolab;

/**
 * Where a picked image came from.
 */
public enum PickerSource {
    /**
     * Passed with every PickerCallback result.
     */
    DOCUMENTS, GALLERY, CAMERA
}
