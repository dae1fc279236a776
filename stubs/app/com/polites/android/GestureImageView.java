package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the GestureImageView library, which no registry here serves: an ImageView for layout
 * XML that zooms on a pinch and pans on a drag through its image matrix, and nothing more.
 */
public class GestureImageView extends ImageView {
    private final Matrix matriz = new Matrix();
    private final ScaleGestureDetector pellizco;
    private float ultimoX, ultimoY;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        pellizco = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matriz.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matriz);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pellizco.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !pellizco.isInProgress()) {
            matriz.postTranslate(event.getX() - ultimoX, event.getY() - ultimoY);
            setImageMatrix(matriz);
        }
        ultimoX = event.getX();
        ultimoY = event.getY();
        return true;
    }
}
