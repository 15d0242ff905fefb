/*
 * A title, an int status and the list of CounselDetailList entries that make up the detail.
 */
package com.talvetor.server.entity;

import java.util.List;

public class CounselDetail {
    private String title;
    private int status;
    private List<CounselDetailList> items;

    public CounselDetail() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CounselDetailList> getItems() {
        return this.items;
    }

    /**
     * Stores the given list reference, so the entries keep whatever order the caller built.
     */
    public void setItems(List<CounselDetailList> items) {
        this.items = items;
    }
}
