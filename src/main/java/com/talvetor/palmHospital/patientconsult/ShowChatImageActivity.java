package com.talvetor.palmHospital.patientconsult;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.talvetor.common.update.BaseActivity;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.myview.DragImageView;

import java.io.FileNotFoundException;
import java.io.IOException;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class ShowChatImageActivity extends BaseActivity {
    @InjectExtra("chatbitmapurl")
    String imageUrl;
    /**
     * Screen size in pixels from the default display, read in onCreate.
     */
    int screenWidth;
    int screenHeight;

    @InjectView(R.id.dragImageView)
    DragImageView dragImageView;
    int statusBarHeight;
    private ViewTreeObserver viewTreeObserver;

    private ProgressDialog progressDialog;

    public static Intent createIntent(Context context, String url) {

        Intent intent = new Intent(context, ShowChatImageActivity.class);
        intent.putExtra("chatbitmapurl", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_chat_image);
        showProgressDialog(this);
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        if (imageUrl.contains("content://")) {

            try {
                // getBitmap decodes here on the main thread, unlike other addresses, which go to
                // ChatImageLoadTask.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), Uri.parse(imageUrl));
                showBitmap(bitmap);
            } catch (FileNotFoundException e) {
                // When reading fails, the stack trace is printed and the dialog closes; no image
                // is shown.
                e.printStackTrace();
                dismissProgressDialog();
            } catch (IOException e) {
                e.printStackTrace();
                dismissProgressDialog();
            }
        } else {
            new ChatImageLoadTask(this).execute(imageUrl);
        }
    }

    /**
     * This touches views, so it has to run on the main thread; it keeps the ViewTreeObserver that
     * the layout listener is added to.
     */
    void showBitmap(Bitmap bitmap) {
        dragImageView.setImageBitmap(bitmap);
        dragImageView.setmActivity(this);
        viewTreeObserver = dragImageView.getViewTreeObserver();
        viewTreeObserver
                .addOnGlobalLayoutListener(new ChatImageLayoutListener(this));
        dismissProgressDialog();
    }

    private void showProgressDialog(Context context) {
        // The dialog is created once and reused, so a second call shows the same one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
        // setContentView comes after show and replaces the dialog's content with the custom
        // progress layout.
        progressDialog.setContentView(R.layout.progress_layout);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
