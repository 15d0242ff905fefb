/*
 * Holds the addresses the app's configuration carries: a flag alongside a debug address and a
 * release address, a web page address and a login address, each a plain string property. This
 * class does not choose between debug and release; whatever reads the flag makes that choice.
 */
package com.talvetor.server.entity;

public class UrlData {
    private String flag;
    private String debugUrl;
    private String releaseUrl;
    private String h5Url;
    private String loginUrl;

    public UrlData() {
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDebugUrl() {
        return this.debugUrl;
    }

    public void setDebugUrl(String debugUrl) {
        this.debugUrl = debugUrl;
    }

    public String getReleaseUrl() {
        return this.releaseUrl;
    }

    public void setReleaseUrl(String releaseUrl) {
        this.releaseUrl = releaseUrl;
    }

    public String getH5Url() {
        return this.h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getLoginUrl() {
        return this.loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }
}
