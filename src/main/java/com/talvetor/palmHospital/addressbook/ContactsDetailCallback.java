/*
 * Receives the contact detail load for ContactsInfoActivity. Both outcomes close the progress
 * dialog, and only success stores and renders the result, storing it first because showContacts
 * reads contactsDetail.
 */
package com.talvetor.palmHospital.addressbook;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.ConsultSubmitInfo;

class ContactsDetailCallback implements ResultCallback<ConsultSubmitInfo>{

    final ContactsInfoActivity activity;

    ContactsDetailCallback(ContactsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsultSubmitInfo result) {
        activity.dismissProgress();
        activity.contactsDetail = result;
        activity.showContacts();
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissProgress();
    }
}
