/*
 * Holds a message and a list of LeaveDetailItem.
 */
package com.talvetor.server.entity;

import java.util.List;

public class CloseList {
    private String message;
    private List<LeaveDetailItem> items;

    public CloseList() {
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<LeaveDetailItem> getItems() {
        return this.items;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show through getItems,
     * and null stays null.
     */
    public void setItems(List<LeaveDetailItem> items) {
        this.items = items;
    }
}
