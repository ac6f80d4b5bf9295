/*
 * Shows the splash layout for three seconds, then moves on to MainActivity, passing through an
 * interstitial ad if one has loaded by then. onCreate sets up the screen, subscribes to a
 * messaging topic, starts the ad load and posts a delayed Runnable on the handler field. That
 * Runnable either shows the ad, whose onAdClosed listener then starts MainActivity and finishes,
 * or starts MainActivity itself. onDestroy clears the handler, so a splash left early launches
 * nothing.
 */
package com.weltemex.pip.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.weltemex.pip.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

public class Splash extends AppCompatActivity {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    InterstitialAd mInterstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Bound to the looper of the thread that builds the activity, so the delayed Runnable runs on
     * that thread; onDestroy drops everything posted to it.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Android O the system chooses the orientation; older versions are locked to
        // portrait.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_splash);

        // The subscription task is not awaited, so startup goes on whether or not it succeeds.
        FirebaseMessaging.getInstance().subscribeToTopic("PIP_Camera");

        // requireNonNull throws NullPointerException if the theme gives this activity no action
        // bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Prepare an Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstatial_id));

        // Load Default Ad
        requestNewInterstitial();

        // Registered after the load starts; it only matters once show() has run, which happens no
        // earlier than the delayed Runnable.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts loading the next ad just before this activity is finished.
                requestNewInterstitial();
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }
        });

        // After the splash delay, show the ad if ready, otherwise go straight on
        handler.postDelayed(new Runnable() {
            public void run() {
                // After 3000 ms a loaded ad takes over navigation through onAdClosed; otherwise
                // navigation happens here.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(Splash.this, MainActivity.class));
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash within the delay cancels the move on to MainActivity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a default request and starts an asynchronous load into mInterstitialAd; isLoaded()
     * stays false until that load completes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
