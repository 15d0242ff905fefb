/*
 * A checked failure that carries a message and an int code; when it is built from the message
 * alone, the code stays 0.
 */
package com.talvetor.server.exception;

public class OperationFailedException extends Exception {
    private static final long serialVersionUID = 1L;
    private int code;

    public OperationFailedException(String message) {
        super(message);
    }

    public OperationFailedException(String message, int code, int type) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
