package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the GestureImageView library, which no registry here serves: an ImageView for layout
 * XML that shows its image fitted and centred, zooms on a pinch and pans on a drag through its image
 * matrix, and nothing more.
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
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        ajustar();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ajustar();
    }

    /** Starts the matrix from the whole image fitted inside the view and centred. */
    private void ajustar() {
        Drawable imagen = getDrawable();
        int ancho = getWidth() - getPaddingLeft() - getPaddingRight();
        int alto = getHeight() - getPaddingTop() - getPaddingBottom();
        // The superclass constructor may set an image before this class's fields exist.
        if (matriz == null || imagen == null || ancho <= 0 || alto <= 0
                || imagen.getIntrinsicWidth() <= 0 || imagen.getIntrinsicHeight() <= 0) {
            return;
        }
        float escala = Math.min(ancho / (float) imagen.getIntrinsicWidth(), alto / (float) imagen.getIntrinsicHeight());
        matriz.setScale(escala, escala);
        matriz.postTranslate((ancho - imagen.getIntrinsicWidth() * escala) / 2, (alto - imagen.getIntrinsicHeight() * escala) / 2);
        setImageMatrix(matriz);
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
