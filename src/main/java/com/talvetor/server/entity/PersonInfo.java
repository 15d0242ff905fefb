/*
 * Holds one person's profile as plain mutable properties with a no-argument constructor, so it can
 * be filled one property at a time. It implements Serializable, so every field type must stay
 * serializable for an instance to be written out whole.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class PersonInfo implements Serializable {
    /**
     * Fixed serial version: keep it while field changes stay compatible, or instances written
     * earlier can no longer be read.
     */
    private static final long serialVersionUID = 1L;
    private String userId;
    private String userName;
    private String userImg;
    private String deptName;
    private String expertId;
    private String title;
    private String role;
    private String authentication;
    /**
     * A primitive, so a new instance reads 0 until setConsultFlag is called.
     */
    private int consultFlag;

    public PersonInfo() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return this.userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getExpertId() {
        return this.expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setConsultFlag(int consultFlag) {
        this.consultFlag = consultFlag;
    }
}
