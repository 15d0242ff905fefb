// Stand-in for an unidentified image library's bitmap filter type (com.a.a.d), used by com.a.a.f.
package com.a.a;

import android.graphics.Bitmap;

public interface d {

    /** Returns the filtered image; the given bitmap is left as it is. */
    Bitmap a(Bitmap bitmap);
}
