/*
 * Assorted helpers: a private tools preference file, a numeric version comparison against the
 * installed app, bitmap download with size-limited JPEG recompression, and the default display
 * size.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ToolsUtil {

    public static SharedPreferences getToolsPreferences(Context context) {
        return context.getSharedPreferences("toolsConfig", Context.MODE_PRIVATE);
    }

    /**
     * Whether versionName is later than the installed app's version name, compared part by part as
     * numbers: "2.10" is later than "2.9", and "1.0.1" than "1.0".
     */
    public static boolean isNewerVersion(Context context, String versionName)
            throws PackageManager.NameNotFoundException {
        // Splitting on runs of non-digits leaves only the number parts. A leading non-digit yields
        // an empty first part, which counts as 0.
        String[] offered = versionName.split("\\D+");
        String[] installed = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName.split("\\D+");
        // Missing parts count as 0, so "1.0" equals "1.0.0". The first differing part decides, and
        // equal versions give false. A digit run too long for a long makes parseLong throw
        // NumberFormatException.
        for (int i = 0; i < Math.max(offered.length, installed.length); i++) {
            long a = i < offered.length && !offered[i].isEmpty() ? Long.parseLong(offered[i]) : 0;
            long b = i < installed.length && !installed[i].isEmpty() ? Long.parseLong(installed[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /**
     * Decodes the stream, then recompresses it through compressBitmap. Returns null on any
     * IOException, or when the bytes do not decode as an image.
     */
    public static Bitmap downloadBitmap(String aUrl) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(aUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            // A null decode means the bytes were not an image, and null is returned without
            // recompressing.
            if (bitmap != null) {
                bitmap = compressBitmap(bitmap);
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Repeatedly JPEG-encodes b until the encoding is at most 512 KB in whole kilobytes, then
     * decodes that encoding into a new Bitmap.
     */
    public static Bitmap compressBitmap(Bitmap b) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        b.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Integer division: 525311 bytes gives 512 and stops, while 525312 gives 513 and loops
        // again. Each pass resets the buffer, encodes at the current quality, then lowers the
        // quality by 10.
        while (output.toByteArray().length / 1024 > 512) {
            output.reset();
            b.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
        Bitmap resultBitmap = BitmapFactory.decodeStream(input, null, null);
        return resultBitmap;
    }

    /**
     * Returns {width, height} of the default display in pixels.
     */
    public static int[] getScreenSize(Context context) {
        int[] size = null;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
        int width = manager.getDefaultDisplay().getWidth();
        size = new int[]{width, height};
        return size;
    }
}
