package com.bravilin.photolab;

/**
 * What the text dialog produced: the text and its colour.
 */
public class TextEditorData {
    public String text;
    public int textColor;
    /**
     * The constructor leaves it null. Only text and colour are set.
     */
    public String fontName;

    public TextEditorData(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }
}
