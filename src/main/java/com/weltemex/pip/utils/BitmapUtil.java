package com.weltemex.pip.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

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
     * Loads one URI as a Bitmap through Glide. The bitmap or error comes through the listener, not
     * as a return value.
     */
    public static void UriToBitmap(final Context context, Uri uri, final OnBitmapReady listener) {


        Glide.with(context)
                .asBitmap()
                .load(uri)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        listener.errorOccour(e);
                        // Returning false lets Glide hand the bitmap on to the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        listener.enjoyBitmap(resource);
                        return false;
                    }


                }).submit();

    }


    public static void UriToBitmaps(final Context context, final ArrayList<Uri> uris, final OnBitmapListReady listener) {


        final ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // With an empty list no request is made and the listener is never called.
        for (int i = 0; i < uris.size(); i++) {

            // pos is 1-based, so the URI at index 0 reports as 1 in errorOccour.
            final int pos = i + 1;

            Glide.with(context)
                    .asBitmap()
                    .load(uris.get(i))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            listener.errorOccour(e, pos);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Bitmaps are added in the order their loads finish, which need not
                            // match the order of uris.
                            bitmaps.add(resource);

                            // enjoyBitmaps fires when the load of the last URI in the list
                            // succeeds, with whatever has been collected by then. A failed load
                            // adds nothing.
                            if (uris.size() == pos)
                                listener.enjoyBitmaps(bitmaps);
                            return false;
                        }


                    }).submit();
        }

    }
}
