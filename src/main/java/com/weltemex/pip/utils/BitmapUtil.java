package com.weltemex.pip.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.weltemex.pip.interfaces.OnBitmapListReady;
import com.weltemex.pip.interfaces.OnBitmapReady;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class BitmapUtil {

    /**
     * Glide calls the listener of a submit() request on its own thread. The callers touch views,
     * so the results are handed on on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Loads one URI as a Bitmap through Glide. The bitmap or error comes through the listener, not
     * as a return value.
     */
    public static void UriToBitmap(final Context context, Uri uri, final OnBitmapReady listener) {


        Glide.with(context)
                .asBitmap()
                .load(uri)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable final GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        MAIN.post(() -> listener.errorOccour(e));
                        // Returning false lets Glide hand the bitmap on to the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        MAIN.post(() -> listener.enjoyBitmap(resource));
                        return false;
                    }


                }).submit();

    }


    public static void UriToBitmaps(final Context context, final ArrayList<Uri> uris, final OnBitmapListReady listener) {


        // Each bitmap is kept at its URI's index, and the list is handed on once every load has
        // finished, in the order of uris. A failed load is reported and leaves its place out.
        final Bitmap[] loaded = new Bitmap[uris.size()];
        final int[] finished = {0};
        // With an empty list no request is made and the listener is never called.
        for (int i = 0; i < uris.size(); i++) {

            // pos is 1-based, so the URI at index 0 reports as 1 in errorOccour.
            final int pos = i + 1;

            Glide.with(context)
                    .asBitmap()
                    .load(uris.get(i))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable final GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            MAIN.post(() -> listener.errorOccour(e, pos));
                            loadFinished(loaded, finished, pos - 1, null, listener);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            loadFinished(loaded, finished, pos - 1, resource, listener);
                            return false;
                        }


                    }).submit();
        }

    }

    /**
     * Keeps the bitmap (null for a failed load) at its index and hands the list on once the last
     * load has finished.
     */
    private static void loadFinished(Bitmap[] loaded, int[] finished, int index, Bitmap bitmap, OnBitmapListReady listener) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        synchronized (loaded) {
            loaded[index] = bitmap;
            if (++finished[0] < loaded.length) {
                return;
            }
            for (Bitmap each : loaded) {
                if (each != null) {
                    bitmaps.add(each);
                }
            }
        }
        MAIN.post(() -> listener.enjoyBitmaps(bitmaps));
    }
}
