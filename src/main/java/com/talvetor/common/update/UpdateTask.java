/*
 * Base for background RoboGuice tasks that report to a ResultCallback, and home of the app-update
 * flow. onPreExecute shows a progress dialog, and onSuccess and onException dismiss it and forward
 * the result or error. Some server error codes raise dialogs whose listeners either log out or run
 * VersionCheckTask. startDownload shows a progress dialog, then starts and binds
 * NewVersionDownloadService. The helper listener classes read and change this task's
 * package-visible fields (serviceIntent, dialog, progressBar, bound, serviceConnection,
 * updateListener) to update and tear down the download.
 */
package com.talvetor.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.inject.Inject;
import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.updateVersion.CallbackRegistrar;
import com.talvetor.palmHospital.updateVersion.DownloadCallback;
import com.talvetor.palmHospital.updateVersion.NewVersionDownloadService;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;
import com.talvetor.common.util.ExceptionMessages;
import com.talvetor.common.util.ToastHelper;
import com.talvetor.server.exception.OperationFailedException;


import roboguice.util.RoboAsyncTask;

public abstract class UpdateTask<E> extends RoboAsyncTask<E> {

    @Inject private HttpService client;
    @Inject ApiService mStub;
    private boolean showErrorToast = true;

    private boolean showProgress = true;
    private ProgressDialog progressDialog;
    private ResultCallback<E> callback;
    /**
     * Set by startDownload and used by StopDownloadListener to stop the service. It is null until
     * a download starts.
     */
    Intent serviceIntent;

	CallbackRegistrar downloadService;
	ProgressBar progressBar;
	AlertDialog dialog;
	/**
	 * Created once per task and bound in startDownload. Its onServiceConnected fills
	 * downloadService and registers updateListener.
	 */
	ServiceConnection serviceConnection=new UpdateServiceConnection(this);

	/**
	 * Starts true and is set false by whichever listener unbinds first, so those listeners unbind
	 * the connection at most once.
	 */
	boolean bound=true;
	DownloadCallback updateListener=new UpdateDownloadListener(this);
    protected UpdateTask(Activity activity) {
        super(activity);
    }

    /**
     * Reuses one ProgressDialog across calls. Cancelling it (outside touches are disabled, so this
     * means the back key) cancels this task through TaskCancelListener.
     */
    protected void showProgressDialog(boolean showProgress) {
        if (showProgress) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new TaskCancelListener(this));
            progressDialog.show();
            // Called after show(): showing builds the dialog's default layout, which this call
            // then replaces with R.layout.progress.
            progressDialog.setContentView(R.layout.progress);
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns this for chaining. It only takes effect if called before execute, because
     * onPreExecute reads the flag.
     */
    public UpdateTask<E> setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public void setCallback(ResultCallback<E> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        showProgressDialog(showProgress);
    }

    @Override
    protected void onSuccess(E t) {
        dismissProgressDialog();
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    /**
     * Runs on the UI thread after call() throws. It prints the error, dismisses the dialog, toasts
     * the ExceptionMessages text, shows any code-specific dialog, and then still delivers
     * onFailure.
     */
    @Override
    protected void onException(Exception e) {
        e.printStackTrace();
        dismissProgressDialog();
        if (showErrorToast) {
            ToastHelper.showToastOnUi(getActivity(), ExceptionMessages.toUserMessage(e));
        }
        //token过期，重新登录
        if (e instanceof OperationFailedException) {
         		// Code -6 shows a non-cancellable dialog whose only button logs out. Code -4 shows
         		// the server message with an exit button and a button that re-runs the version
         		// check and download. Other codes get only the toast and the callback.
         		if(((OperationFailedException) e).getCode()==-6){
            	AlertDialog.Builder builder=new AlertDialog.Builder(getActivity())
        		.setIcon(android.R.drawable.ic_dialog_alert)
        		.setTitle(R.string.information)
        		.setMessage(R.string.token_failed_conflict)
        		.setNegativeButton(R.string.sure, new LogoutClickListener(this));
           	 builder.setCancelable(false);
           	 builder.create().show();
            }else if(((OperationFailedException) e).getCode()==-4){
            	new AlertDialog.Builder(getActivity())
            	.setTitle("提示")
            	.setMessage(e.getMessage())
            	.setNegativeButton("退出", new ExitClickListener(this))
            	.setPositiveButton("下载最新版本", new RetryDownloadListener(this)).create().show();
            }
        }
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    /**
     * The cast holds because the constructor only accepts an Activity as the context.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Reached when the task is cancelled or interrupted. The dialog is dismissed before the
     * cleanup hook runs.
     */
    @Override
    protected void onInterrupted(Exception e) {
        dismissProgressDialog();
        cleanup();
    }

    /**
     * Override to execute any cleanup work after a task is cancelled.
     */
    public void cleanup() {
    }

    /**
     * Broadcasts "finish" to close listening screens, clears the session, then opens login.
     */
    void logout() {
        Intent intent = new Intent();
        intent.setAction("finish");
        getActivity().sendBroadcast(intent);
        // The session is cleared after the broadcast and before the login screen opens, so login
        // starts without the old session.
        client.clearSession();
        getActivity().startActivity(LoginActiviy.createIntent(getActivity()));

    }

	final void startDownload(Activity activity,String downloadLink) {
		// The dialog comes first so that progressBar exists before the bound service can call
		// onProgress.
		showUpdateDialog(activity);
		serviceIntent = NewVersionDownloadService.createIntent(activity,downloadLink);

		// startService keeps the download running on its own. bindService with BIND_AUTO_CREATE
		// then delivers the binder to serviceConnection for progress callbacks.
		activity.startService(serviceIntent);
		activity.bindService(serviceIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}


	private void showUpdateDialog(Activity activity) {
		Log.i("UpdateTask", "........................");
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle("更新中");
		View layout = View.inflate(getActivity(),
				R.layout.horizontal_progress_layout, null);
		// Kept in a field because UpdateDownloadListener.onProgress writes to it.
		progressBar = (ProgressBar) layout
				.findViewById(R.id.horizontal_paged_loading);
		builder.setView(layout);
		// Not cancellable, so it closes only through its negative button (StopDownloadListener) or
		// a status-0 callback.
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new StopDownloadListener(this));
		// Stored so UpdateDownloadListener can dismiss it when the download reports status 0.
		dialog = builder.create();
		dialog.show();
	}

}
