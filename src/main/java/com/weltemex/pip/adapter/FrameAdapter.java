/*
 * Shows the thumbnails for the frame category in PIPHelper.FRAME_CATEGORY and hands the tapped
 * frame's index back to the calling activity. The constructor maps the category to an assets
 * thumbnail folder and lists it through FileUtil, and binding loads each path with Glide. A tap
 * stores the position in the static PIPHelper.SELECTED_FRAME, sets RESULT_OK and finishes, so the
 * caller reads the choice from PIPHelper, not from an intent. Holder creation and each bind
 * replace the interstitialAd field with a newly loading ad.
 */
package com.weltemex.pip.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.R;
import com.weltemex.pip.pipmodel.PIPHelper;
import com.weltemex.pip.utils.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    /**
     * Replaced on every holder creation and every bind, so a click checks whichever instance was
     * created last.
     */
    InterstitialAd interstitialAd;

    private final Context context;
    private final Activity activity;
    private final ArrayList<String> thumbnailsList;


    public FrameAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        String path = null;
        // Pick the thumbnail folder for the selected frame category
        if (PIPHelper.FRAME_CATEGORY == PIPHelper.MAGAZINE_FRAME) {
            path = PIPHelper.MAGAZINE_PIP_THUMBNAILS;



        } else if (PIPHelper.FRAME_CATEGORY == PIPHelper.SHAPE_FRAME) {
            path = PIPHelper.SHAPE_PIP_THUMBNAILS;


        } else if (PIPHelper.FRAME_CATEGORY == PIPHelper.SINGLE_FRAME) {
            path = PIPHelper.SINGLE_PIP_THUMBNAILS;


        } else if (PIPHelper.FRAME_CATEGORY == PIPHelper.DOUBLE_FRAME) {
            path = PIPHelper.DOUBLE_PIP_THUMBNAILS;


        } else if (PIPHelper.FRAME_CATEGORY == PIPHelper.TRIPLE_FRAME) {
            path = PIPHelper.TRIPLE_PIP_THUMBNAILS;


        } else {

             // finish() only schedules the activity's end; the constructor still runs on to build
             // the list.
             activity.finish();

        }


        // The order of this list fixes the positions later stored in SELECTED_FRAME.
        thumbnailsList = FileUtil.getAssetsContentList(context, path);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstatial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The placeholder stays visible until Glide has loaded the thumbnail path.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.place_holder)).load(thumbnailsList.get(position)).into(holder.ivFrame);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstatial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // Written before finish, so the caller finds the index when it handles RESULT_OK.
                PIPHelper.SELECTED_FRAME = position;
                // No intent goes with the result; only the result code is returned.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });


    }

    @Override
    public int getItemCount() {
        return thumbnailsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFrame;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFrame = itemView.findViewById(R.id.rv_frame_item_image);
        }
    }

    /**
     * Replaces the field with a new instance and starts its load, the same steps as the inline
     * setup above.
     */
    public void InterstitialAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstatial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
