/*
 * One attachment of a card: an id, an int type code, a URL and a thumbnail string.
 */
package com.talvetor.server.entity;

public class CounselDetailCardAttaches {
    private String attachId;
    private int attachType;
    /**
     * attachUrl and attachThumb are set independently, so a missing thumbnail does not fall back
     * to the URL.
     */
    private String attachUrl;
    private String attachThumb;

    public CounselDetailCardAttaches() {
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public String getAttachUrl() {
        return this.attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public void setAttachThumb(String attachThumb) {
        this.attachThumb = attachThumb;
    }
}
