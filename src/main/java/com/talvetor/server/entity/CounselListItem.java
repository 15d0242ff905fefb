/*
 * Summary row for one counsel: patient and doctor identity, the doctor's title, hospital and
 * department, creation time, message statistics, two forms of status, links, content, summary,
 * image, unread count and remark. It is a plain holder; every value comes from a setter, and
 * nothing is derived or validated.
 */
package com.talvetor.server.entity;

public class CounselListItem {
    /**
     * counselId is an int, unlike the String ids in the other classes here, so an id must fit the
     * signed 32-bit range.
     */
    private int counselId;
    private String patientName;
    private String patientAvatar;
    private String doctorName;
    private String doctorAvatar;
    private String doctorTitle;
    private String hospital;
    private String department;
    /**
     * createTime and lastMessageTime are kept as raw strings, so sorting them compares characters,
     * not instants.
     */
    private String createTime;
    /**
     * messageCount and unreadCount are separate counters, neither is computed from the other, and
     * both read 0 until set.
     */
    private int messageCount;
    private String lastMessage;
    private String lastMessageTime;
    /**
     * counselStatus is a String while status is an int, and they are stored separately, so setting
     * one leaves the other at its old value.
     */
    private String counselStatus;
    private int status;
    /**
     * detailUrl and shareUrl are stored as given, with no URL checks.
     */
    private String detailUrl;
    private String shareUrl;
    /**
     * content and summary are independent, and summary is not cut from content here.
     */
    private String content;
    private String summary;
    private String imageUrl;
    private int unreadCount;
    /**
     * remark is a free string that stays null until set.
     */
    private String remark;

    public CounselListItem() {
    }

    public void setCounselId(int counselId) {
        this.counselId = counselId;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getMessageCount() {
        return this.messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getCounselStatus() {
        return this.counselStatus;
    }

    public void setCounselStatus(String counselStatus) {
        this.counselStatus = counselStatus;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
