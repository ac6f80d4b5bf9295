// Replacement for FishBun (not served here): the builder that this app calls. startAlbum() opens
// PickerActivity for result under request code 27; the counts and texts are passed on, the
// cosmetic options are accepted without effect. Written from the app's callers.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {

    public static final int ALBUM_REQUEST_CODE = 27;

    private final Activity activity;
    private final Intent intent;

    private FishBun(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, PickerActivity.class);
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setImageAdapter(GlideAdapter adapter) {
        return this;
    }

    public FishBun setMaxCount(int count) {
        intent.putExtra(PickerActivity.EXTRA_MAX, count);
        return this;
    }

    public FishBun setMinCount(int count) {
        intent.putExtra(PickerActivity.EXTRA_MIN, count);
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String text) {
        intent.putExtra(PickerActivity.EXTRA_LIMIT_TEXT, text);
        return this;
    }

    public FishBun textOnNothingSelected(String text) {
        intent.putExtra(PickerActivity.EXTRA_NOTHING_TEXT, text);
        return this;
    }

    public FishBun setIsUseDetailView(boolean use) {
        return this;
    }

    /**
     * Ignored, because the platform picker opened here has no camera entry, whereas FishBun adds
     * one to its album when this is true.
     */
    public FishBun setCamera(boolean camera) {
        return this;
    }

    public FishBun setPickerSpanCount(int count) {
        return this;
    }

    public FishBun setButtonInAlbumActivity(boolean button) {
        return this;
    }

    public FishBun setActionBarColor(int color, int statusBarColor, boolean lightStatusBar) {
        return this;
    }

    public FishBun setActionBarTitleColor(int color) {
        return this;
    }

    /**
     * Ignored, whereas FishBun closes its album as soon as the maximum is picked when this is
     * true.
     */
    public FishBun setReachLimitAutomaticClose(boolean close) {
        return this;
    }

    public FishBun setHomeAsUpIndicatorDrawable(Drawable drawable) {
        return this;
    }

    public FishBun setOkButtonDrawable(Drawable drawable) {
        return this;
    }

    public FishBun setAllViewTitle(String title) {
        return this;
    }

    public FishBun setActionBarTitle(String title) {
        return this;
    }

    public void startAlbum() {
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
}
