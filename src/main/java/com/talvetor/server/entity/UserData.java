/*
 * Holds a session id, a base address and a token for one session. It implements Serializable, so
 * all three strings are written out together with the instance.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class UserData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sessionId;
    private String baseUrl;
    private String token;

    public UserData() {
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
