/*
 * Serializable leave record carrying the same date, section, reason, status, id and day fields as
 * LeaveDetailItem, plus applicantName and departmentNames.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class LeaveItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes,
     * and changing it makes old data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private int startSection;
    /**
     * startSection and endSection default to 0, and nothing here checks that the end is not before
     * the start.
     */
    private int endSection;
    private int status;
    private String applicantName;
    /**
     * departmentNames is a single String, so several names would have to be joined and split by
     * the caller.
     */
    private String departmentNames;
    private String startDate;
    private String endDate;
    private String reason;
    /**
     * days is a double, so a value like 0.5 survives where an int would drop the fraction.
     */
    private double days;

    public LeaveItem() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getApplicantName() {
        return this.applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getDepartmentNames() {
        return this.departmentNames;
    }

    public void setDepartmentNames(String departmentNames) {
        this.departmentNames = departmentNames;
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

    public double getDays() {
        return this.days;
    }

    public void setDays(double days) {
        this.days = days;
    }
}
