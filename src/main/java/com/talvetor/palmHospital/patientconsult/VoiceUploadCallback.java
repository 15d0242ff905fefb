/*
 * Second step of sending a recording. After the upload returns its file list, onSuccess stores
 * that list on the activity. It then starts a ConsultSubmitTask for activity.consultId with the
 * constant 3, empty text, the first entry's file path and mp3 path, and voiceTime. A
 * SubmitResultCallback built from this callback handles the outcome of that submission.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.palmHospital.tasks.ConsultSubmitTask;
import com.talvetor.server.entity.CounselFile;

import java.util.List;

class VoiceUploadCallback implements ResultCallback<List<CounselFile>> {
	final ConsultDetailActivity activity;
    /**
     * voiceTime is stored as given and sent unchanged with the submission.
     */
    VoiceUploadCallback(ConsultDetailActivity activity,String voiceTime) { 
    	super(); 
    	this.activity=activity;
    	this.voiceTime = voiceTime;
    } 
    private final String voiceTime;
	@Override
	public void onSuccess(List<CounselFile> result) {
        // Only entries.get(0) is submitted, so the result must hold at least one entry.
        activity.entries = result;

        // The file URL and file id of the first entry are sent together with voiceTime.
        new ConsultSubmitTask(activity,
                activity.consultId, 3, "",
                activity.entries.get(0).getFilePath(), voiceTime,
                activity.entries.get(0).getMp3FilePath(), new SubmitResultCallback(this)).execute();
    }

    /**
     * On failure nothing is submitted and the detail is not reloaded.
     */
    @Override
    public void onFailure(Exception ex) {

    }

}
