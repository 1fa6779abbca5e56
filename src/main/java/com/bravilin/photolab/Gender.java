/*
 * Three gender values, with UNKNOWN first so its ordinal is 0.
 */
package com.bravilin.photolab;

public enum Gender {
    UNKNOWN,
    MALE,
    FEMALE;

    Gender() {
    }
}
