/*
 * Holds one shared Locale built with empty language and country.
 */
package com.bravilin.photolab;

import java.util.Locale;

public final class Locales {
    public static final Locale EMPTY_LOCALE = new Locale("", "");
}
