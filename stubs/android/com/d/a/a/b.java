// Stand-in for an unidentified image library's filter (com.d.a.a.b): keeps the image only where the mask
// drawable (stretched to the image's size) is opaque.
package com.d.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

public class b implements com.a.a.d {

    private final Context context;
    private final int maskResId;

    public b(Context context, int maskResId) {
        this.context = context.getApplicationContext();
        this.maskResId = maskResId;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Drawable mask = context.getResources().getDrawable(maskResId);
        mask.setBounds(0, 0, result.getWidth(), result.getHeight());
        mask.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
