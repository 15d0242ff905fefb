/*
 * Describes a working shift: on and off times kept as strings, a label, and the needed time as an
 * int. Each has a paired getter and setter, with a no-argument constructor so the object can be
 * filled one property at a time.
 */
package com.talvetor.server.entity;

public class SignTimeEntity {
    private String onTime;
    private String offTime;
    private String label;
    private int neededTime;

    public SignTimeEntity() {
    }

    public String getOnTime() {
        return this.onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public String getOffTime() {
        return this.offTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getNeededTime() {
        return this.neededTime;
    }

    public void setNeededTime(int neededTime) {
        this.neededTime = neededTime;
    }
}
