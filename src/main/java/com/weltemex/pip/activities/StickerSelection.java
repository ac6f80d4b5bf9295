/*
 * Shows the sticker files from the assets folder named by STICKER_PATH in a three-column grid.
 * StickerAdapter finishes this activity and returns the tapped sticker's path as the result.
 */
package com.weltemex.pip.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.R;
import com.weltemex.pip.adapter.StickerAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

public class StickerSelection extends AppCompatActivity {

    /**
     * Folder handed to StickerAdapter, which lists its files through FileUtil.getPathList.
     */
    private static final String STICKER_PATH = "stickers";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Android O the system chooses the orientation; older versions stay in portrait.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_sticker_selcetion);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        final RecyclerView rvStickerSelection = findViewById(R.id.rv_sticker_slection);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // relayout.
        rvStickerSelection.setHasFixedSize(true);

        // Three columns, scrolling vertically, not reversed.
        rvStickerSelection.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        // The activity goes in both as Context and as Activity, because the adapter needs the
        // Activity to set the result and finish.
        rvStickerSelection.setAdapter(new StickerAdapter(this, this, STICKER_PATH));
    }
}
