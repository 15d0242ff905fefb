/*
 * One contact match with a display name, a primary phone, a phone list, a count and one selection
 * flag.
 */
package com.talvetor.server.entity;

import java.util.List;

public class ContactsQueryItem {
    private String name;
    /**
     * phone and phones are independent, so setting one does not fill the other.
     */
    private String phone;
    private int count;
    private boolean selected;
    private List<String> phones;

    public ContactsQueryItem() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getPhones() {
        return this.phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    /**
     * isFriend and setFriend use the same selected field as isSelected and setSelected, so marking
     * an item as a friend also marks it selected, and the reverse.
     */
    public boolean isFriend() {
        return this.selected;
    }

    public void setFriend(boolean friend) {
        this.selected = friend;
    }
}
