/*
 * Data for one card: its id and type, title and body content, the doctor's name, title, department
 * and hospital, timestamps, a reply count, an answer, a remark and a list of attachments. It only
 * stores what it is given, and no field is derived from another.
 */
package com.talvetor.server.entity;

import java.util.List;

public class CounselDetailCard {
    private String cardId;
    /**
     * cardType and status are int codes that read 0 until set, which cannot be told apart from an
     * explicit 0.
     */
    private int cardType;
    private String title;
    private String doctorName;
    private int status;
    private String doctorTitle;
    private String department;
    private String hospital;
    private String content;
    /**
     * createTime and updateTime are raw strings, and nothing here parses or compares them.
     */
    private String createTime;
    private String updateTime;
    /**
     * replyCount is stored as set and is not the size of any list in this class.
     */
    private int replyCount;
    /**
     * answer and content are separate strings, so setting one leaves the other unchanged.
     */
    private String answer;
    private String remark;
    private List<CounselDetailCardAttaches> attaches;

    public CounselDetailCard() {
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDoctorTitle() {
        return this.doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getReplyCount() {
        return this.replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<CounselDetailCardAttaches> getAttaches() {
        return this.attaches;
    }

    /**
     * Keeps the given attachment list itself, not a copy, and null is kept as null.
     */
    public void setAttaches(List<CounselDetailCardAttaches> attaches) {
        this.attaches = attaches;
    }
}
