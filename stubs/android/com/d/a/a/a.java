// Stand-in for an unidentified image library's filter (com.d.a.a.a): blends a drawable, stretched to the image's
// size, over the image (over = true) or behind it (over = false).
package com.d.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class a implements com.a.a.d {

    private final Context context;
    private final int blendResId;
    private final boolean over;

    public a(Context context, int blendResId, boolean over) {
        this.context = context.getApplicationContext();
        this.blendResId = blendResId;
        this.over = over;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Drawable blend = context.getResources().getDrawable(blendResId);
        blend.setBounds(0, 0, result.getWidth(), result.getHeight());
        if (!over) {
            blend.draw(canvas);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (over) {
            blend.draw(canvas);
        }
        return result;
    }
}
