/*
 * Shows a two-column vertical grid whose cells come from FrameAdapter, which is given this
 * activity twice, as context and as activity. It fetches the analytics instance when created.
 */
package com.weltemex.pip.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.R;
import com.weltemex.pip.adapter.FrameAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressWarnings( "deprecation")
public class FrameActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Android 8.0 (API 26) the system chooses the orientation; older versions are locked
        // to portrait.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView( R.layout.activity_frame );

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        RecyclerView rv = findViewById( R.id.rv_frame );
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rv.setHasFixedSize( true );
        // Two spans, vertical, not reversed.
        rv.setLayoutManager( new GridLayoutManager( this , 2 , GridLayoutManager.VERTICAL , false ) );
        rv.setAdapter( new FrameAdapter( FrameActivity.this , FrameActivity.this ) );
    }
}
