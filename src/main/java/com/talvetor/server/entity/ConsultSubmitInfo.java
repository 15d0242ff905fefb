/*
 * Gathers the values of one consult submission: content, doctor and patient ids, a description, a
 * voice URL, an anonymity flag and a list of image URLs.
 */
package com.talvetor.server.entity;

import java.util.List;

public class ConsultSubmitInfo {
    /**
     * content and description are separate strings, and neither is derived from the other.
     */
    private String content;
    private String doctorId;
    private String description;
    private String patientId;
    private String voiceUrl;
    /**
     * anonymous is false until setAnonymous(true) is called.
     */
    private boolean anonymous;
    private List<String> imageUrls;

    public ConsultSubmitInfo() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDoctorId() {
        return this.doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    /**
     * Stores the caller's list itself, so adding URLs to that list later changes what getImageUrls
     * returns.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
