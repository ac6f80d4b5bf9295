// Replacement for the StickerView library (not served here): an icon drawn at a corner of the
// selected sticker, handing its touches to its event.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon extends DrawableSticker {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    private final int position;
    private StickerIconEvent iconEvent;
    float x;
    float y;

    public BitmapStickerIcon(Drawable drawable, int position) {
        super(drawable);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    float getRadius() {
        return Math.max(getWidth(), getHeight()) / 2f;
    }

    void drawAt(Canvas canvas) {
        canvas.save();
        canvas.translate(x - getWidth() / 2f, y - getHeight() / 2f);
        drawContent(canvas);
        canvas.restore();
    }
}
