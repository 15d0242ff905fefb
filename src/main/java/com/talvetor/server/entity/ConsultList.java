/*
 * One page of ConsultListItem rows with the paging counters that go with them.
 */
package com.talvetor.server.entity;

import java.util.List;

public class ConsultList {
    private int pageNo;
    private int pageSize;
    /**
     * pageCount is stored as supplied, not computed from recordCount and pageSize.
     */
    private int pageCount;
    private int recordCount;
    private List<ConsultListItem> consultListItems;

    public ConsultList() {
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

    public List<ConsultListItem> getConsultListItems() {
        return this.consultListItems;
    }

    /**
     * Keeps the list passed in, not a copy, and a null argument leaves getConsultListItems
     * returning null.
     */
    public void setConsultListItems(List<ConsultListItem> consultListItems) {
        this.consultListItems = consultListItems;
    }
}
