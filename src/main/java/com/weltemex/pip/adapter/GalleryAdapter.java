/*
 * Shows image files from a storage path in a grid and opens GalleryFullImage on the tapped one,
 * putting an interstitial ad before every third tap counted in MyStatic.clickCount. The file list
 * and the chosen index live in the static fields GalleryUtil.pathList and
 * GalleryUtil.selectedItem, which are set here and are not passed in the intent. Holder creation
 * and each bind replace the ad instance. When an ad is shown, its onAdClosed listener opens the
 * image and starts loading another ad.
 */
package com.weltemex.pip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.MyStatic;
import com.weltemex.pip.R;
import com.weltemex.pip.activities.GalleryFullImage;
import com.weltemex.pip.utils.FileUtil;
import com.weltemex.pip.utils.GalleryUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Context context;
    /**
     * Replaced through InterstitialAd() on every holder creation and bind, so clicks use the
     * latest instance.
     */
    InterstitialAd interstitialAd;

    public GalleryAdapter(Context context, String path) {
        this.context = context;
        // Stored in a static field, not in the adapter, so building another GalleryAdapter
        // replaces the list this one counts and binds.
        GalleryUtil.pathList = FileUtil.getStorageFiles(context, path);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        InterstitialAd();

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // thumbnail(0.5f) shows a half-size copy first while the full image loads.
        Glide.with(context).load(GalleryUtil.pathList.get(position)).apply(new RequestOptions().placeholder(R.drawable.place_holder)).thumbnail(0.5f).into(holder.imageView);

        InterstitialAd();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Every third click shows an ad; the image opens once it is closed
                MyStatic.clickCount++;
                // MyStatic.clickCount is static and is not reset here. Example: the first and second clicks
                // open the image, and the third tries the ad. If the ad has not loaded, the image
                // opens at once.
                if (MyStatic.clickCount % 3  == 0) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // The index goes into the static field just before the start, since the
                        // intent carries no extra.
                        GalleryUtil.selectedItem = position;
                        context.startActivity(new Intent(context, GalleryFullImage.class));
                    }

                } else {
                    GalleryUtil.selectedItem = position;
                    context.startActivity(new Intent(context, GalleryFullImage.class));

                }

                // Set on each click, so onAdClosed opens the most recently tapped position and
                // then loads a fresh ad.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        GalleryUtil.selectedItem = position;
                        context.startActivity(new Intent(context, GalleryFullImage.class));
                        interstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                });

            }
        });


    }

    @Override
    public int getItemCount() {
        // Size of the shared static list, as last loaded by any GalleryAdapter.
        return GalleryUtil.pathList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_gallery_item_grid);
        }
    }

    /**
     * Replaces the field with a new instance and starts its load; isLoaded() stays false until
     * that load completes.
     */
    public void InterstitialAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstatial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
