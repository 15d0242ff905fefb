/*
 * Describes an available app version: a display name, a numeric code, update notes, a download
 * address and the lowest version still accepted. The codes are floats, so they compare numerically
 * and not as text. While unset, lowestVersion reads 0, so any positive version code is at or above
 * it.
 */
package com.talvetor.server.entity;

public class VersionInfo {
    private String versionName;
    private float versionCode;
    private String updateContent;
    private String downloadLink;
    private float lowestVersion;

    public VersionInfo() {
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(float versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContent() {
        return this.updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadLink() {
        return this.downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public float getLowestVersion() {
        return this.lowestVersion;
    }

    public void setLowestVersion(float lowestVersion) {
        this.lowestVersion = lowestVersion;
    }
}
