/*
 * Lists sticker files from an assets folder, loads each with Glide and returns the tapped one to
 * the host activity. A tap puts the path into a result intent under the key "path", sets RESULT_OK
 * and finishes the activity. Each holder creation and each bind also request an interstitial ad,
 * and each request replaces the interstitialAd field.
 */
package com.weltemex.pip.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.R;
import com.weltemex.pip.utils.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    /**
     * Reassigned by InterstitialAd() on every holder creation and every bind.
     */
    InterstitialAd interstitialAd;
    private final Context context;
    private final Activity activity;
    private final ArrayList<String> stickersList;

    public StickerAdapter(Context context, Activity activity, String path) {
        this.context = context;
        this.activity = activity;

        // Paths relative to assets; FileUtil.ASSETS_PREFIX is added only when loading them with
        // Glide.
        stickersList = FileUtil.getPathList(context, path);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        InterstitialAd();

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The prefix turns the asset-relative path into a location Glide can load; the placeholder
        // shows until it finishes.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.place_holder)).load(FileUtil.ASSETS_PREFIX + stickersList.get(position))
                .into(holder.ivSticker);

        InterstitialAd();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result carries the path without the prefix, exactly as FileUtil.getPathList
                // listed it.
                String path = stickersList.get(position);

                Intent intent = new Intent();
                intent.putExtra("path", path);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

            }
        });
    }

    @Override
    public int getItemCount() {
        return stickersList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView ivSticker;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivSticker = itemView.findViewById(R.id.iv_sticker_selection);
        }
    }
    /**
     * Creates a new instance, sets the unit ID from resources and starts an asynchronous load,
     * replacing whatever instance the field held.
     */
    public void InterstitialAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstatial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
