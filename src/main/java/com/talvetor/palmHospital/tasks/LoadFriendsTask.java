/*
 * call() sends the stored userId and keywords to getFriends. The ContactList it returns goes from
 * onSuccess to deliverResult and then to UpdateTask's onSuccess. The constructor stores both
 * strings before registering the callback, and nothing reassigns them later. Searching with
 * different keywords therefore needs a new task.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ContactList;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Calls getFriends with userId and keywords and returns a ContactList. Both strings are fixed at
 * construction and passed as given, including null.
 */
public class LoadFriendsTask extends UpdateTask<ContactList> {

    private String userId;
    private String keywords;
    @Inject
    private ApiService mStub;

    @Override
    public ContactList call() throws OperationFailedException, JSONException {
        return mStub.getFriends(userId, keywords);
    }

    @Override
    protected void onSuccess(ContactList result) {
        // Sends the result through deliverResult so a subclass can handle it before it is
        // delivered.
        deliverResult(result);
    }

    public LoadFriendsTask(Activity activity,
                           String userId,
                           String keywords,
                           ResultCallback<ContactList> callback) {
        super(activity);
        this.userId = userId;
        this.keywords = keywords;
        setCallback(callback);
    }

    /**
     * Subclasses can override this to act on the ContactList; leaving out the super call stops
     * delivery to UpdateTask.
     */
    protected void deliverResult(ContactList result) {
        super.onSuccess(result);
    }
}
