/*
 * Value source that returns a fixed string set at construction; bind ignores its target.
 */
package com.bravilin.photolab;

public final class StringValue implements ValueSource {
    public final String value;

    @Override
    public void bind(ValueTarget events) {
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public StringValue(String value) {
        this.value = value;
    }
}
