/*
 * Holds one day of attendance for a user. It records where and when they clocked in and out, a
 * status code, vacation and required time, the audit state of any appeal about that day, and
 * whether the day is a holiday. AppealTest gets these through ApiService.getSignList and hands one
 * to AppealAuditResultActivity.newIntent. Because the class implements Serializable, a whole
 * record can be written out.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class SignList implements Serializable {
    /**
     * Fixed serial version: keep it unchanged while field changes stay compatible, or records
     * written earlier fail to read.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String userId;
    private String startWorkPlace;
    /**
     * Clock times are longs; a record where no time was set reads the default 0.
     */
    private long startWorkTime;
    private String offWorkPlace;
    private long offWorkTime;
    /**
     * A plain int code with no constants defined here; an unset record reads 0.
     */
    private int status;
    private long vacationTime;
    private long requiredTime;
    /**
     * audit and auditStatus are separate ints that both default to 0, so mapping code must keep
     * the two apart.
     */
    private int audit;
    private int auditStatus;
    private long auditTime;
    private String auditUserId;
    private String auditMessage;
    /**
     * A boolean property, so its getter is isHoliday and not getHoliday, following the JavaBeans
     * naming that bean mappers look for.
     */
    private boolean holiday;
    private long holidayDate;

    public SignList() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStartWorkPlace() {
        return this.startWorkPlace;
    }

    public void setStartWorkPlace(String startWorkPlace) {
        this.startWorkPlace = startWorkPlace;
    }

    public long getStartWorkTime() {
        return this.startWorkTime;
    }

    public void setStartWorkTime(long startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public String getOffWorkPlace() {
        return this.offWorkPlace;
    }

    public void setOffWorkPlace(String offWorkPlace) {
        this.offWorkPlace = offWorkPlace;
    }

    public long getOffWorkTime() {
        return this.offWorkTime;
    }

    public void setOffWorkTime(long offWorkTime) {
        this.offWorkTime = offWorkTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVacationTime(long vacationTime) {
        this.vacationTime = vacationTime;
    }

    public long getRequiredTime() {
        return this.requiredTime;
    }

    public void setRequiredTime(long requiredTime) {
        this.requiredTime = requiredTime;
    }

    public int getAudit() {
        return this.audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getAuditStatus() {
        return this.auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public long getAuditTime() {
        return this.auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public void setAuditUserId(String auditUserId) {
        this.auditUserId = auditUserId;
    }

    public void setAuditMessage(String auditMessage) {
        this.auditMessage = auditMessage;
    }

    public boolean isHoliday() {
        return this.holiday;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public long getHolidayDate() {
        return this.holidayDate;
    }

    public void setHolidayDate(long holidayDate) {
        this.holidayDate = holidayDate;
    }
}
