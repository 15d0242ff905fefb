// Stand-in for an unidentified image library's filter (com.d.a.a.d): scales the image to a fixed size.
package com.d.a.a;

import android.graphics.Bitmap;

public class d implements com.a.a.d {

    private final int width;
    private final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
