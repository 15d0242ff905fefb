/*
 * Profile data for one user: ids, name, titleType and scienceTitleType, the current department id
 * and name, and two counts.
 */
package com.talvetor.server.entity;

public class DoctorInfo {
    private String userId;
    private String userName;
    /**
     * titleType and scienceTitleType are Strings, so these codes are kept as text and compared as
     * strings.
     */
    private String titleType;
    private String scienceTitleType;
    /**
     * curDeptId and curDeptName are set separately, so nothing keeps the name matched to the id.
     */
    private String curDeptId;
    private String curDeptName;
    /**
     * friendCounts and favoriteCounts are ints that read 0 until set, the same as a real count of
     * 0.
     */
    private int friendCounts;
    private int favoriteCounts;

    public DoctorInfo() {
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

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public void setScienceTitleType(String scienceTitleType) {
        this.scienceTitleType = scienceTitleType;
    }

    public void setCurDeptId(String curDeptId) {
        this.curDeptId = curDeptId;
    }

    public String getCurDeptName() {
        return this.curDeptName;
    }

    public void setCurDeptName(String curDeptName) {
        this.curDeptName = curDeptName;
    }

    public void setFriendCounts(int friendCounts) {
        this.friendCounts = friendCounts;
    }

    public void setFavoriteCounts(int favoriteCounts) {
        this.favoriteCounts = favoriteCounts;
    }
}
