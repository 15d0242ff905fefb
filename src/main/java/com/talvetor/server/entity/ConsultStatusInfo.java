/*
 * Holds a level and a status as int codes plus a remark string. Both ints read 0 and the remark
 * reads null until set, and no mapping from code to text is done here.
 */
package com.talvetor.server.entity;

public class ConsultStatusInfo {
    private int level;
    private String remark;
    private int status;

    public ConsultStatusInfo() {
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
