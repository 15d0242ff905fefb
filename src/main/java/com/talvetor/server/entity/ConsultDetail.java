/*
 * Has no fields and no methods of its own, so an instance carries no data beyond its type.
 */
package com.talvetor.server.entity;

public class ConsultDetail {
    public ConsultDetail() {
    }
}
