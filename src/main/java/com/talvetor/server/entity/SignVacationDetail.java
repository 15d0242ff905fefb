/*
 * Holds one leave entry for a user: the reason, the day of leave, a status and a type code, and
 * when the entry was created. Days and times are longs, so callers convert to and from any display
 * format themselves. The int codes read 0 until they are set.
 */
package com.talvetor.server.entity;

public class SignVacationDetail {
    private int id;
    private String userId;
    private String reason;
    private long vacationDate;
    private int status;
    private int type;
    private long createTime;

    public SignVacationDetail() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getVacationDate() {
        return this.vacationDate;
    }

    public void setVacationDate(long vacationDate) {
        this.vacationDate = vacationDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
