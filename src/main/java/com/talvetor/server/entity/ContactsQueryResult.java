/*
 * One page of ContactsQueryItem results with its paging counters.
 */
package com.talvetor.server.entity;

import java.util.List;

public class ContactsQueryResult {
    private int pageNo;
    private int pageSize;
    /**
     * pageCount is stored as set and never derived from recordCount and pageSize, and an unset
     * value reads 0.
     */
    private int pageCount;
    private int recordCount;
    private List<ContactsQueryItem> items;

    public ContactsQueryResult() {
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<ContactsQueryItem> getItems() {
        return this.items;
    }

    /**
     * Keeps the passed list itself, so the caller and this object share one list.
     */
    public void setItems(List<ContactsQueryItem> items) {
        this.items = items;
    }
}
