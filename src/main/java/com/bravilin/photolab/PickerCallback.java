package com.bravilin.photolab;

import java.io.File;
import java.util.List;

/**
 * Result of a camera or document pick, as DpUtils.handleActivityResult reports it.
 */
public interface PickerCallback {
    /**
     * Every callback carries source and type, so one handler can tell requests apart.
     */
    void onImagesPicked(List<File> imageFiles, PickerSource source, int type);

    void onError(Exception e, PickerSource source, int type);

    void onCanceled(PickerSource source, int type);
}
