package com.weltemex.pip.panzoomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.weltemex.pip.pipmodel.PIPHelper;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Image view that the user drags with one finger and pinch-zooms with two. The image first fills
 * the view (center crop); the user's pan and zoom are kept apart from that fit, so setBitmap can
 * swap the bitmap (a blurred or filtered version) without losing them, while setImageBitmap shows
 * a new image afresh. Touching the view hides the sticker icons of the sticker view it was given.
 */
public class PanZoomView extends AppCompatImageView {

    private final Matrix userMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private StickerView stickerView;
    private float lastX;
    private float lastY;

    public PanZoomView(Context context) {
        this(context, null);
    }

    public PanZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                userMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void stickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    /**
     * A new image: the user's pan and zoom start afresh.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        userMatrix.reset();
        super.setImageBitmap(bm);
        applyMatrix();
    }

    /**
     * Another version of the same image: the user's pan and zoom are kept.
     */
    public void setBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        applyMatrix();
    }

    /**
     * Takes only the size its parent gives exactly, so the image never sizes the parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(exactSize(widthMeasureSpec), exactSize(heightMeasureSpec));
    }

    private static int exactSize(int measureSpec) {
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(measureSpec) : 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        Matrix matrix = new Matrix();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            float scale = Math.max(getWidth() / dw, getHeight() / dh);
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        }
        matrix.postConcat(userMatrix);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickerView != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            PIPHelper.hideStickerIcon(stickerView);
            stickerView.invalidate();
        }
        scaleDetector.onTouchEvent(event);
        int last = event.getPointerCount() - 1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays down.
                int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == last ? last - 1 : last;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    userMatrix.postTranslate(event.getX(last) - lastX, event.getY(last) - lastY);
                    applyMatrix();
                }
                lastX = event.getX(last);
                lastY = event.getY(last);
                break;
        }
        return true;
    }
}
