/*
 * Wraps a list of FastReplyItem, and the setter keeps the caller's list reference, not a copy.
 */
package com.talvetor.server.entity;

import java.util.List;

public class FastReplyList {
    private List<FastReplyItem> items;

    public FastReplyList() {
    }

    public List<FastReplyItem> getItems() {
        return this.items;
    }

    public void setItems(List<FastReplyItem> items) {
        this.items = items;
    }
}
