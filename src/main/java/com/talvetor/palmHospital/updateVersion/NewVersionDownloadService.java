/*
 * Downloads a new APK in the background, shows the progress in a notification and reports it to
 * bound clients, then opens the package installer. onHandleIntent runs on the IntentService worker
 * thread. It reads the link, prepares the notification and target file, and copies the HTTP
 * response in 10 KiB chunks. After each chunk it updates the notification, calls notifyProgress
 * and checks the stopped flag that onDestroy sets. Clients bind to get DownloadServiceBinder,
 * which adds their DownloadCallback to callbacks, and notifyResult then sends them 0 on success or
 * -1 on any failure.
 */
package com.talvetor.palmHospital.updateVersion;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.wuhantongjiyihu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import roboguice.service.RoboIntentService;

public class NewVersionDownloadService extends RoboIntentService {
    private String downloadLink;
    private File apkFile;
    /** Set by onDestroy: stopService ends the download under way. */
    private volatile boolean stopped;
    /**
     * Holds the clients' callbacks; RemoteCallbackList drops a callback whose process dies, and it
     * may be walked only between beginBroadcast and finishBroadcast.
     */
    final RemoteCallbackList<DownloadCallback> callbacks 
                = new RemoteCallbackList<DownloadCallback>();
    private final DownloadServiceStub binder 
                = new DownloadServiceBinder(this);
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, whatever the intent.
        return getBinder(intent);
    }
    
    public NewVersionDownloadService() {
        super("Download");
    }
    
    public static Intent createIntent(Activity activity, String downloadLink) {
        return new IntentBuilder(activity, NewVersionDownloadService.class)
                    .setDownloadLink(downloadLink).getIntent();
    }
    /**
     * Must run before the download starts, because it sets notificationManager,
     * notificationBuilder and apkFile. The file name comes from a string resource, and
     * FileOutputStream later overwrites any earlier file of that name.
     */
    private void initNotification() {
        notificationManager = (NotificationManager)getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        String contentTitle = getString(R.string.updateversion_notification_title);
        String tickerText = getString(R.string.updateversion_notification_ticker);
        notificationBuilder = new NotificationCompat.Builder(this)
                                     .setSmallIcon(R.drawable.ic_launcher)
                                     .setContentTitle(contentTitle)
                                     .setTicker(tickerText);
        // The app's own storage, which no other app can write before the installer reads it.
        File filePath = new File(getFilesDir(),"Guahao");
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        String fileName = getString(R.string.updateversion_download_appname);
        
        apkFile = new File(filePath, fileName+".apk");
    
    }
    
    @Override
    protected void onHandleIntent (Intent intent) {
        Log.i("updater", "onHandleIntent");
        // If the extra is missing, downloadLink is null, new URL throws, and the run ends in
        // notifyResult(-1).
        downloadLink = intent.getStringExtra("com.talvetor.palm.generalhospital.extra.DOWNLOAD_LINK");
        initNotification();
        
        HttpURLConnection conn = null;
        FileOutputStream out = null;
        try {
            URL url = new URL(this.downloadLink);
            conn = (HttpURLConnection) url.openConnection();
            out = new FileOutputStream(apkFile);
            
            // -1 when the reply has no length, as a chunked one does
            int total = conn.getContentLength();
            int sumRead = 0;
            // Sizes are shown in KiB by integer division, so a 1536-byte total shows as 1, and an
            // unknown length shows as 0 because -1/1024 is 0.
            String appSize = getString(R.string.updateversion_download_appsize, total / 1024);
            notificationBuilder.setContentText(appSize);
            notificationBuilder.setProgress(total, 0, false);
            InputStream is = conn.getInputStream();
            byte[] bytes = new byte[ 10 * 1024 ];
            int n;
            
            // A stop is noticed only after a chunk has been written; the InterruptedIOException
            // then goes to the catch below like any other error.
            while ((n = is.read(bytes)) != -1) {
                out.write(bytes, 0, n);
                sumRead += n;
                notificationBuilder.setProgress(total, sumRead, false);
                
                // 设置通知的Intent
                PendingIntent p_intent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentIntent(p_intent);
                
                String download_length = getString(R.string.updateversion_download_length,
                            sumRead/1024, total/1024);
                notificationBuilder.setContentText(download_length);
                
                Notification notification = notificationBuilder.build();
                notification.flags = Notification.FLAG_ONGOING_EVENT; // 设置notification常驻，无法清除
                notificationManager.notify (345738745, notification);
                
                notifyProgress(sumRead, total);
                if (stopped) {
                    throw new InterruptedIOException("stopped");
                }
            }
            
            // 下载完毕后，跳转到安装界面
            Uri uri = Uri.fromFile(apkFile);
            Intent updateIntent = new Intent (Intent.ACTION_VIEW);
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            updateIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(updateIntent);
            // reported after the installer is asked for: a listener may end the app (onTerminate)
            notifyResult(0);
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(-1);
        } finally {
            // If opening failed, out or conn is still null, and the resulting NullPointerException
            // is caught here.
            try {
                out.flush();
                out.close(); 
                conn.disconnect();
            } catch (Exception pe) {
                pe.printStackTrace();
            } 
            
            // replaces the ongoing progress notification before it is removed
            String contentTitle_fail_down = getString(R.string.updateversion_download_error);
            // Runs on success as well, because it sits in finally.
            notificationManager.notify (
                    345738745,
                    new NotificationCompat.Builder(this).setTicker(contentTitle_fail_down).build());
        }
        notificationManager.cancel(345738745);
        
    }
    
    /*********************************
     *   自定义方法
     *********************************/
    public Binder getBinder(Intent intent) {
        return binder;
    }
    
    @Override
    public void onDestroy() {
        stopped = true;
        callbacks.kill();
        super.onDestroy();
    }
    
    /**
     * percent is (sumRead + 0.5) / total * 100, truncated: 5120 of 10240 bytes gives 50.0049, so
     * 50. With total -1 the result is negative, and with total 0 the double division gives
     * infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    private void notifyProgress(long sumRead, long total) {
        final int N = callbacks.beginBroadcast();
        double progress = (sumRead + 0.5) / total * 100;
        int percent = (int)progress;
        
        for (int i=0; i<N; i++) {
            try {
                // A RemoteException from one client is logged, and the other clients still get the
                // call.
                callbacks.getBroadcastItem(i).onProgress(percent, sumRead, total);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Every beginBroadcast must be closed by finishBroadcast, or the next beginBroadcast
        // throws.
        callbacks.finishBroadcast();
    }
    
    private void notifyResult(int status) {
        final int N = callbacks.beginBroadcast();
        for (int i=0; i<N; i++) {
            try {
                // Status 0 means the installer was opened; -1 means the download failed or was
                // stopped, or the installer could not be opened.
                callbacks.getBroadcastItem(i).onStatus(status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }
}
