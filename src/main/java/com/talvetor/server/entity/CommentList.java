/*
 * One page of comments: paging counters plus the list of CommentListItem rows, all filled from
 * outside through setters.
 */
package com.talvetor.server.entity;

import java.util.List;

public class CommentList {
    private int pageNo;
    private int pageSize;
    /**
     * pageCount and recordCount are stored as given, and nothing here derives one from the other
     * or from pageSize, so they can disagree.
     */
    private int pageCount;
    private int recordCount;
    private List<CommentListItem> commentListItems;

    public CommentList() {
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

    public int getRecordCount() {
        return this.recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<CommentListItem> getCommentListItems() {
        return this.commentListItems;
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setCommentListItems(List<CommentListItem> commentListItems) {
        this.commentListItems = commentListItems;
    }
}
