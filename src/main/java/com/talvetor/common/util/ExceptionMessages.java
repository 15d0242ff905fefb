/*
 * Turns an exception into a message for the user, chosen by type. OperationFailedException and
 * IllegalStateException keep their own message. JSON, I/O, HTTP client and parse failures get
 * fixed string resources. Anything else gets an unknown-error string, or a specific string when
 * its message mentions an invalid apiKey.
 */
package com.talvetor.common.util;

import android.content.Context;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.server.exception.OperationFailedException;

import java.io.IOException;
import java.text.ParseException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ExceptionMessages {
    /**
     * Convert the exception to a user-relevant error message
     *
     * @param e
     * @return message
     */
    public static String toUserMessage(Exception e) {
        String message;
        // Strings come from the application context, so no Activity is needed.
        Context context = PalmHospitalApplication.getInstance();
        if (e instanceof OperationFailedException) {
            // This may be null, in which case ToastHelper shows nothing.
            message = e.getMessage();
        } else if (e instanceof JSONException) {
            message = context.getString(R.string.util_exception_json);
        } else if (e instanceof IOException && !(e instanceof ClientProtocolException)) {
            message = context.getString(R.string.util_exception_io);
        } else if (e instanceof ClientProtocolException) {
            message = context.getString(R.string.util_exception_client);
        } else if (e instanceof ParseException) {
            message = context.getString(R.string.util_exception_parse);
        } else if (e instanceof IllegalStateException) {
            message = e.getMessage();
        } else {
            String exceptionMessage = e.getMessage();
            if (exceptionMessage != null && exceptionMessage.contains("invalid apiKey")) {
                message = context.getString(R.string.invalid_apikey);
            } else {
                message = context.getString(R.string.util_exception_unknown);
            }
        }
        return message;
    }
}
