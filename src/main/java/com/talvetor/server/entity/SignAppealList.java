/*
 * Holds one appeal record: who filed it, when, what they wrote and a type code. The date is a
 * long, so it carries a numeric time value and not a formatted string.
 */
package com.talvetor.server.entity;

public class SignAppealList {
    private int id;
    private String userId;
    private long date;
    private String content;
    private int type;

    public SignAppealList() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
