/*
 * One record holding a time string, int type and role codes, text content and a voice path, filled
 * only through setters.
 */
package com.talvetor.server.entity;

public class ConsultDetailItem {
    private String time;
    /**
     * type and role default to 0 until set.
     */
    private int type;
    private int role;
    private String content;
    private String voicePath;

    public ConsultDetailItem() {
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }
}
