package com.bravilin.photolab;

import androidx.core.content.ContextCompat;

/**
 * The app's name for androidx ContextCompat: permission checks, colours and drawables across API
 * levels. PermissionCompat builds on it as ActivityCompat does.
 */
public class ContextCompatHelper extends ContextCompat {
}
