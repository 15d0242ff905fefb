// Stand-in for an unidentified image library's filter (com.d.a.a.c): runs the given filters one after another.
package com.d.a.a;

import android.graphics.Bitmap;

public class c implements com.a.a.d {

    private final com.a.a.d[] filters;

    public c(com.a.a.d... filters) {
        this.filters = filters;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        for (com.a.a.d filter : filters) {
            bitmap = filter.a(bitmap);
        }
        return bitmap;
    }
}
