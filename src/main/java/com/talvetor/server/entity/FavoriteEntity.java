/*
 * Pairs a targetId string with an int type code, and type reads 0 until set.
 */
package com.talvetor.server.entity;

public class FavoriteEntity {
    private String targetId;
    private int type;

    public FavoriteEntity() {
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
