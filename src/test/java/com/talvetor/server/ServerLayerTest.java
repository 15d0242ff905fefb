/*
 * Checks the server layer as the app's injector wires it, with ApiService and HttpService against
 * HospitalServer: logging in, a wrong password, a session taken over by a later login, replies
 * that lack the fields ResponseParser requires, and a Chinese error message from an upload. Each
 * test gets fresh instances from setUp, and http shows whether a session is held. Failures surface
 * as OperationFailedException carrying the server's message or code, or as JSONException from the
 * parser.
 */
package com.talvetor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvetor.TestSupport;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.api.ResponseParser;
import com.talvetor.server.config.CryptoUtil;
import com.talvetor.server.entity.PersonInfo;
import com.talvetor.server.exception.OperationFailedException;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;

import standin.HospitalServer;

/** The server layer as the app's RoboGuice injector joins it, against the stand-in server. */
public class ServerLayerTest extends TestSupport {

    /**
     * Both are taken from the app's injector, so they carry its real bindings.
     */
    private ApiService api;
    private HttpService http;

    @Before
    public void setUp() throws Exception {
        api = inject(ApiService.class);
        http = inject(HttpService.class);
    }

    @Test
    public void logInWithSeedAccountGivesThatPerson() throws Exception {
        assertFalse(http.isLoggedIn());
        // The password is passed through CryptoUtil.encrypt, the form login takes.
        PersonInfo person = api.login("1001", CryptoUtil.encrypt("123456"));
        assertEquals("1001", person.getUserId());
        assertEquals("张明", person.getUserName());
        assertTrue(http.isLoggedIn());
    }

    @Test
    public void wrongPasswordFailsWithServersMessage() throws Exception {
        try {
            api.login("1001", CryptoUtil.encrypt("wrong"));
            fail();
        } catch (OperationFailedException e) {
            assertEquals("工号或密码错误", e.getMessage());
        }
        // A failed login leaves no session behind.
        assertFalse(http.isLoggedIn());
    }

    @Test
    public void sessionTakenOverByAnotherLoginGetsCodeMinus6() throws Exception {
        api.login("1001", CryptoUtil.encrypt("123456"));
        String first = http.getSessionId();
        // The second login issues a new session. Putting the first session id back makes the next
        // call look like it comes from the replaced login.
        api.login("1001", CryptoUtil.encrypt("123456"));
        http.setSessionId(first);
        try {
            api.getSignTime();
            fail();
        } catch (OperationFailedException e) {
            // That call fails with code -6 rather than the server's message.
            assertEquals(-6, e.getCode());
        }
    }

    @Test
    public void repliesWithoutTheirItemsOrSignResultObjectFailAsJsonErrors() throws Exception {
        ResponseParser parser = inject(ResponseParser.class);
        try {
            // A reply with code 0 but no item list must throw instead of giving an empty result.
            parser.parseContacts(new JSONObject("{\"code\":0}"));
            fail();
        } catch (JSONException expected) {
        }
        try {
            // signResult given as a number and not an object must also throw.
            parser.parseFlag(new JSONObject("{\"code\":0,\"signResult\":1}"));
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void anUploadsReplyIsReadAsUtf8() throws Exception {
        api.login("1001", CryptoUtil.encrypt("123456"));
        // Raising the server's lowestVersion makes the upload answer with an error message.
        // Matching the Chinese text exactly proves the body was decoded as UTF-8.
        HospitalServer.shared().data("accounts").getJSONObject("version").put("lowestVersion", 1.1);
        try {
            // An empty file list still sends the request and reaches the version check.
            api.uploadFiles(new ArrayList<File>());
            fail();
        } catch (OperationFailedException e) {
            assertEquals("您的版本过低，请下载最新版本", e.getMessage());
        }
    }
}
