// Stand-in for an unidentified image library's loader (com.a.a.f): loading is handed on to Universal Image Loader
// (initialised by the application), which applies the filter to the loaded bitmap before showing it.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class f {

    private static f instance;

    public static synchronized f a(Context context) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    public void a(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public void a(String url, ImageView imageView, final d filter) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().postProcessor(new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return filter.a(bitmap);
            }
        }).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
