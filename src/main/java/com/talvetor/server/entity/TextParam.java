/*
 * Wraps a single text value, settable after no-argument construction.
 */
package com.talvetor.server.entity;

public class TextParam {
    private String text;

    public TextParam() {
    }

    public void setText(String text) {
        this.text = text;
    }
}
