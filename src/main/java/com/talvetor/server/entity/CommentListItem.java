/*
 * Data for one comment row: who wrote it, when, its text and media, an optional reply, and numeric
 * score, likes, status and type. Every field is set and read through plain accessors, with no
 * checks or conversion.
 */
package com.talvetor.server.entity;

public class CommentListItem {
    private String commentId;
    private String userName;
    private String userImage;
    /**
     * Times are kept as the raw strings supplied and nothing parses them, so their format is
     * whatever the setter received.
     */
    private String createTime;
    private String content;
    /**
     * images is one String, not a list, so any splitting into several entries happens outside this
     * class.
     */
    private String images;
    private String voiceFile;
    private String replyContent;
    private String replyTime;
    private String level;
    /**
     * Int fields start at 0, so an unset score, likeCount, status or type reads the same as an
     * explicit 0.
     */
    private int score;
    private int likeCount;
    private int status;
    private int type;

    public CommentListItem() {
    }

    public String getCommentId() {
        return this.commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setVoiceFile(String voiceFile) {
        this.voiceFile = voiceFile;
    }

    public String getReplyContent() {
        return this.replyContent;
    }

    /**
     * replyContent and replyTime are independent, so setting one leaves the other unchanged and
     * either can be null alone.
     */
    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return this.replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getStatus() {
        return this.status;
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
}
