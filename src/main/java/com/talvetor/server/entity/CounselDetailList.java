/*
 * One question entry: its id and order number, the asker's name and avatar, question and reply
 * text with times, a reply count, an attachment URL, and a status given both as an int and as
 * text. Values are stored exactly as set.
 */
package com.talvetor.server.entity;

public class CounselDetailList {
    private String questionId;
    /**
     * orderNo is only stored and the class never sorts by it, so any ordering by it must be done
     * by the caller.
     */
    private int orderNo;
    private String questionContent;
    private String askerName;
    private String askerAvatar;
    /**
     * createTime and replyTime are raw strings with no parsing.
     */
    private String createTime;
    private String replyContent;
    private String replyTime;
    /**
     * replyCount is kept as given and is not counted from replyContent.
     */
    private int replyCount;
    private String attachUrl;
    /**
     * status and statusText are independent fields, so the int code and its text can disagree if
     * only one is set.
     */
    private int status;
    private String statusText;
    private String remark;

    public CounselDetailList() {
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getQuestionContent() {
        return this.questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getAskerName() {
        return this.askerName;
    }

    public void setAskerName(String askerName) {
        this.askerName = askerName;
    }

    public void setAskerAvatar(String askerAvatar) {
        this.askerAvatar = askerAvatar;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReplyContent() {
        return this.replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public int getReplyCount() {
        return this.replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
