/*
 * Holds the key prefixes that name cached images, such as noticia_12, and scales bitmaps so that
 * their longer side equals a given size.
 */
package com.lanvilia.ugt.motores;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Motor_Images {
    public static final String VARIABLE_FOTO_NOTICIA = "noticia_";
    public static final String VARIABLE_FOTO_PUBLICACION = "publicacion_";
    public static final String VARIABLE_FOTO_FAQ = "faq_";

    /**
     * Scales both sides by the same factor, maxSize divided by the longer side. 1000x600 with 500
     * gives 500x300, while 200x100 is enlarged to 500x250. Square images take the height branch,
     * with the same result.
     */
    public static Bitmap getResizedBitmapMax(Bitmap image, int maxSize) {

        int width = image.getWidth();
        int height = image.getHeight();

        float scaleWidth;
        float scaleHeight;

        if (width > height) {
            scaleWidth = (float) maxSize / width;
            scaleHeight = (float) maxSize / width;
        } else {
            scaleWidth = (float) maxSize / height;
            scaleHeight = (float) maxSize / height;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
    }
}
