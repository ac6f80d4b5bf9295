// Replacement for android-image-cropper (not served here): shows the image fitted in the view with
// a crop rectangle that starts at the whole image; dragging near an edge or corner moves it inwards
// or outwards, within the image. Written from the app's callers.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    private static final float TOUCH_SLOP = 48f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /** The crop rectangle, in the bitmap's pixels. */
    private final RectF crop = new RectF();
    private final Matrix toView = new Matrix();
    private boolean left, top, right, bottom;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        updateMatrix();
        invalidate();
    }

    /** Turns the image clockwise by degrees (a multiple of 90); the crop starts at the whole image again. */
    public void rotateImage(int degrees) {
        for (int turn = 0; turn < ((degrees / 90) % 4 + 4) % 4; turn++) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] rotated = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    rotated[x * h + (h - 1 - y)] = pixels[y * w + x];
                }
            }
            bitmap = Bitmap.createBitmap(rotated, h, w, Bitmap.Config.ARGB_8888);
        }
        setImageBitmap(bitmap);
    }

    /** The part of the image inside the crop rectangle. */
    public Bitmap getCroppedImage() {
        Rect r = new Rect();
        crop.round(r);
        int[] pixels = new int[r.width() * r.height()];
        bitmap.getPixels(pixels, 0, r.width(), r.left, r.top, r.width(), r.height());
        return Bitmap.createBitmap(pixels, r.width(), r.height(), Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        if (bitmap != null) {
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, toView, null);
        RectF shown = new RectF(crop);
        toView.mapRect(shown);
        canvas.drawRect(shown, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        toView.invert(toBitmap);
        float[] p = {event.getX(), event.getY()};
        toBitmap.mapPoints(p);
        float slop = toBitmap.mapRadius(TOUCH_SLOP);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The edges near the finger are the ones it drags.
            left = Math.abs(p[0] - crop.left) < slop;
            right = !left && Math.abs(p[0] - crop.right) < slop;
            top = Math.abs(p[1] - crop.top) < slop;
            bottom = !top && Math.abs(p[1] - crop.bottom) < slop;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float x = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
            float y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
            if (left) crop.left = Math.min(x, crop.right - 1);
            if (right) crop.right = Math.max(x, crop.left + 1);
            if (top) crop.top = Math.min(y, crop.bottom - 1);
            if (bottom) crop.bottom = Math.max(y, crop.top + 1);
            invalidate();
        }
        return true;
    }
}
