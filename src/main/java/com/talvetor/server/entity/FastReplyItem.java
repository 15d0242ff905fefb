/*
 * One entry with fastReplyId, title, tag and content, all plain strings stored as set.
 */
package com.talvetor.server.entity;

public class FastReplyItem {
    private String tag;
    /**
     * title and content are separate, and nothing derives a title from the content.
     */
    private String content;
    private String fastReplyId;
    private String title;

    public FastReplyItem() {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFastReplyId() {
        return this.fastReplyId;
    }

    public void setFastReplyId(String fastReplyId) {
        this.fastReplyId = fastReplyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
