/*
 * One leave record: start and end dates as strings, start and end sections, a reason, a status
 * code, an id and a day count.
 */
package com.talvetor.server.entity;

public class LeaveDetailItem {
    /**
     * Dates are stored as the raw strings given, and nothing here checks that endDate is not
     * before startDate.
     */
    private String startDate;
    private String endDate;
    private String reason;
    private int startSection;
    private int endSection;
    private int status;
    private int id;
    /**
     * days is a double, so a fractional value such as 1.5 is kept rather than truncated.
     */
    private double days;

    public LeaveDetailItem() {
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartSection(int startSection) {
        this.startSection = startSection;
    }

    public void setEndSection(int endSection) {
        this.endSection = endSection;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getDays() {
        return this.days;
    }

    public void setDays(double days) {
        this.days = days;
    }
}
