/*
 * Holds the client's HTTP session state (session id, token, base URL, login flag, saved user
 * data). It posts either a JSONObject or a raw HttpEntity to a URL and returns the reply as a
 * JSONObject.
 */
package com.talvetor.server.api;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public interface HttpService
{

    // session
    public String getSessionId();

    public void setSessionId(final String sessionId) ;
    
    public void setBaseUrl(final String baseUrl);

    
    // post  json
    public JSONObject postJson(final String url,
            final JSONObject jsonRequest, final boolean checkSuccess);

    // post  http
    public JSONObject postEntity(final String url,
            final HttpEntity httpEntity, final boolean checkSuccess);

    public boolean isLoggedIn();

    public void setToken(final String token);

    public void saveUserData();

    /**
     * WebViewHandler calls this when a page asks to log out, before it opens the login screen.
     */
    public void clearSession();


}
