/*
 * Plain holder for a timeFlag and a message string, each null until set, whose getters return
 * exactly what the setters stored, with no checks.
 */
package com.talvetor.server.entity;

public class CheckResult {
    private String timeFlag;
    private String message;

    public CheckResult() {
    }

    public String getTimeFlag() {
        return this.timeFlag;
    }

    public void setTimeFlag(String timeFlag) {
        this.timeFlag = timeFlag;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
