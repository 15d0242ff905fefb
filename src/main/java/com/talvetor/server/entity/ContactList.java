/*
 * A page of Contact entries tagged with a userId, plus the usual paging counters.
 */
package com.talvetor.server.entity;

import java.util.List;

public class ContactList {
    private int pageNo;
    private int pageSize;
    /**
     * Counters are stored exactly as set and none is computed here, so pageCount and recordCount
     * stay 0 unless set.
     */
    private int pageCount;
    private int recordCount;
    private String userId;
    private List<Contact> items;

    public ContactList() {
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<Contact> getItems() {
        return this.items;
    }

    /**
     * Stores the caller's list, not a copy.
     */
    public void setItems(List<Contact> items) {
        this.items = items;
    }
}
