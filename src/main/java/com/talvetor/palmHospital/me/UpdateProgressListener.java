package com.talvetor.palmHospital.me;

import com.talvetor.palmHospital.updateVersion.DownloadCallbackStub;

class UpdateProgressListener extends DownloadCallbackStub {

		final SettingActivity activity;

		UpdateProgressListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onStatus(int code) {
			if (code == 0) {
				// Only status code 0 acts. It unbinds if the service is still bound,
				// dismisses the dialog and finishes the activity.
				if (activity.needUnbind && activity.serviceConnection != null) {
					activity.needUnbind = false;
					activity.unbindService(activity.serviceConnection);
				}
				activity.progressDialog.dismiss();
				activity.finish();
			}
		}

		@Override
		public void onProgress(int percents, long speed, long total) {
			// The percentage is speed / total, truncated: 512 of 2048 sets the bar to 25.
			float curProgress = speed;
			float totalProgress = total;
			final float scale = curProgress / totalProgress;
			activity.progressBar
					.setProgress((int) (scale * 100));
		}
	}
