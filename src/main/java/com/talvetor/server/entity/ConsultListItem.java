/*
 * Summary row for one consult patient: id, name, age and sex, a focus flag, two unread counters
 * and the last message text. It only stores values, and nothing here derives or validates them.
 */
package com.talvetor.server.entity;

public class ConsultListItem {
    private String consultPatientId;
    private String consultPatientName;
    private int consultPatientAge;
    /**
     * Sex is an int code whose values are not defined here, and 0 is also what an unset field
     * reads.
     */
    private int consultPatientSex;
    /**
     * isFocus is an int, not a boolean, so callers compare it against codes rather than testing it
     * directly.
     */
    private int isFocus;
    /**
     * The two unread counters are separate fields, so changing one never updates the other, and
     * both start at 0.
     */
    private int expertNotReadNum;
    private int userNotReadNum;
    private String lastMessage;

    public ConsultListItem() {
    }

    public String getConsultPatientId() {
        return this.consultPatientId;
    }

    public void setConsultPatientId(String consultPatientId) {
        this.consultPatientId = consultPatientId;
    }

    public String getConsultPatientName() {
        return this.consultPatientName;
    }

    public void setConsultPatientName(String consultPatientName) {
        this.consultPatientName = consultPatientName;
    }

    public int getConsultPatientAge() {
        return this.consultPatientAge;
    }

    public void setConsultPatientAge(int consultPatientAge) {
        this.consultPatientAge = consultPatientAge;
    }

    public int getConsultPatientSex() {
        return this.consultPatientSex;
    }

    public void setConsultPatientSex(int consultPatientSex) {
        this.consultPatientSex = consultPatientSex;
    }

    public int getIsFocus() {
        return this.isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getExpertNotReadNum() {
        return this.expertNotReadNum;
    }

    public void setExpertNotReadNum(int expertNotReadNum) {
        this.expertNotReadNum = expertNotReadNum;
    }

    public void setUserNotReadNum(int userNotReadNum) {
        this.userNotReadNum = userNotReadNum;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
