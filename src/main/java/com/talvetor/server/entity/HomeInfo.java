/*
 * Wraps a list of LeaveItem, and setItems keeps the given list reference as is.
 */
package com.talvetor.server.entity;

import java.util.List;

public class HomeInfo {
    private List<LeaveItem> items;

    public HomeInfo() {
    }

    public List<LeaveItem> getItems() {
        return this.items;
    }

    public void setItems(List<LeaveItem> items) {
        this.items = items;
    }
}
