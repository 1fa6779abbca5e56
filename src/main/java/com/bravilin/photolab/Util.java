package com.bravilin.photolab;

import android.os.Build;

import java.util.Arrays;
import java.util.Locale;

/**
 * Small helpers of the media code.
 */
public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTES = new byte[0];

    /** True for the PCM encodings (8, 16, 24 and 32 bit integer and float). */
    public static boolean isEncodingLinearPcm(int encoding) {
        return encoding == 2 || encoding == 3 || encoding == 4 || encoding == 0x10000000
                || encoding == 0x20000000 || encoding == 0x30000000;
    }

    /**
     * Clamps into [min, max]. When min > max the result is always min.
     */
    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean areEqual(Object o1, Object o2) {
        // Two nulls are equal.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /** The text in lower case, read in the invariant locale; null stays null. */
    public static String normalize(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }

    public static String formatInvariant(String format, Object... args) {
        // Locale.US, so numbers look the same on every device, e.g. "%.1f" gives "1.5", not "1,5".
        return String.format(Locale.US, format, args);
    }

    /**
     * Index of the largest element below value (or equal to it, if inclusive); with stayInBounds
     * never below 0.
     */
    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            // binarySearch returned -(insertion point) - 1, so this gives the last index below
            // value. E.g. [1, 3, 5] with value 4: -3 becomes 1.
            index = -(index + 2);
        } else {
            // binarySearch may land on any of several equal elements, so step back past all of
            // them. Inclusive then moves onto the first equal one. E.g. [1, 3, 3, 5] with value 3:
            // 0, or 1 if inclusive.
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        // -1 when no element qualifies, including for an empty array. With stayInBounds this
        // becomes 0.
        return stayInBounds ? Math.max(0, index) : index;
    }

    /**
     * Same as the int version, for long arrays.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
