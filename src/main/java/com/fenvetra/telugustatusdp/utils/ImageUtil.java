package com.fenvetra.telugustatusdp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a view, as it shows, into a bitmap. */
public class ImageUtil {

    public static Bitmap getBitmapFromView(View view) {
        // createBitmap rejects a zero size, so a view not yet laid out gives a blank 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
