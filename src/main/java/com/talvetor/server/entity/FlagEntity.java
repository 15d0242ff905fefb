/*
 * Holds an int flag, 0 until set, and a message string, null until set.
 */
package com.talvetor.server.entity;

public class FlagEntity {
    private int flag;
    private String message;

    public FlagEntity() {
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
