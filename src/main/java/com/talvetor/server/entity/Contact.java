/*
 * A field entry with fieldId and fieldName and a list of TextParam phone entries.
 */
package com.talvetor.server.entity;

import java.util.List;

public class Contact {
    private String fieldId;
    private String fieldName;
    /**
     * Each phone is a TextParam, not a plain String.
     */
    private List<TextParam> phones;

    public Contact() {
    }

    public String getFieldId() {
        return this.fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setPhones(List<TextParam> phones) {
        this.phones = phones;
    }
}
