package com.talvetor.common.util;

import android.app.Activity;
import android.content.Intent;

public class IntentBuilder {

    /**
     * getIntent returns this instance, so setters called later change an intent already handed
     * out.
     */
    private final Intent intent;

    public IntentBuilder setDownloadLink(String value) {
        // Readers must use this same key string to get the link back.
        return putExtraValue("com.talvetor.palm.generalhospital.extra.DOWNLOAD_LINK", value);
    }

    public IntentBuilder() {
        intent = new Intent();

    }

    /**
     * @param context the Context to be used.
     * @param cls     The component class that is to be used for the intent.
     */
    public IntentBuilder(Activity context, Class<?> cls) {
        intent = new Intent(context, cls);
    }
    /**
     * @param name
     * @param value
     * @return this builder
     */
    private IntentBuilder putExtraValue(String name, String value) {
        intent.putExtra(name, value);
        return this;

    }
    /**
     * @return intent
     */
    public Intent getIntent() {
        return intent;
    }
}
