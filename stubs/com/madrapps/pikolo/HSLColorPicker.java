// Replacement for Pikolo (not served here): a ring of hues around the chosen colour. The angle of
// a touch picks the hue (saturation and lightness kept) and is reported on down, move and up.
package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.madrapps.pikolo.listeners.OnColorSelectionListener;

public class HSLColorPicker extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsl = {0, 1, 0.5f};
    private OnColorSelectionListener listener;

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        ColorUtils.colorToHSL(color, hsl);
        colorPaint.setColor(color);
        invalidate();
    }

    public void setColorSelectionListener(OnColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = ColorUtils.HSLToColor(new float[]{i * 60f, hsl[1], hsl[2]});
        }
        ringPaint.setShader(new SweepGradient(cx, cy, hues, null));
        ringPaint.setStrokeWidth(radius / 4f);
        canvas.drawCircle(cx, cy, radius * 7f / 8f, ringPaint);
        canvas.drawCircle(cx, cy, radius / 2f, colorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch sets only the hue, from its angle around the centre, whereas Pikolo's picker
        // also has arcs for saturation and lightness that the user drags.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        hsl[0] = (float) ((angle + 360) % 360);
        int color = ColorUtils.HSLToColor(hsl);
        colorPaint.setColor(color);
        invalidate();
        if (listener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onColorSelectionStart(color);
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onColorSelected(color);
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onColorSelectionEnd(color);
                    break;
            }
        }
        return true;
    }
}
