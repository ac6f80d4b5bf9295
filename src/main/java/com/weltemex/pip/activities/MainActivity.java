/*
 * Home screen. It hides the action bar, subscribes to a messaging topic, loads two banners when
 * the network is up (hiding them otherwise), and preloads an interstitial. Each menu button sets
 * PIPHelper.FRAME_CATEGORY and the static menuClick, then opens the Gallery screen, a single-image
 * picker, or a multi-image picker for two or three photos. Single picks go through CropImage
 * before Editor; multi picks land in PIPHelper.IMAGES_LIST before Editor. Storage permission is
 * requested through EasyPermissions on the first onResume, and again on any menu click made
 * without it. Back shows an exit dialog that includes a store rating link.
 */
package com.weltemex.pip.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.weltemex.pip.MyStatic;
import com.weltemex.pip.NetworkUtil;
import com.weltemex.pip.R;
import com.weltemex.pip.dialogs.ExitDialog;
import com.weltemex.pip.pipmodel.PIPHelper;
import com.weltemex.pip.utils.FileUtil;
import com.weltemex.pip.utils.Permissions;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings("all")
public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * The menuClick codes run 1 to 6 in this order: single 1, magazine 2, shape 3, two 4, three 5,
     * gallery 6. runMenuClick's range tests depend on this order.
     */
    private static final int PIP_SINGAL_CLICKED = 1;
    private static final int PIP_MAGAZINE_CLICKED = PIP_SINGAL_CLICKED + 1;
    private static final int PIP_SHAPE_CLICKED = PIP_MAGAZINE_CLICKED + 1;
    private static final int PIP_TWO_CLICKED = PIP_SHAPE_CLICKED + 1;
    private static final int PIP_THREE_CLICKED = PIP_TWO_CLICKED + 1;
    private static final int GALLERY_CLICKED = PIP_THREE_CLICKED + 1;
    /**
     * Static, so the last choice persists while the permission prompt or settings screen is open.
     * It stays 0 until a menu button is clicked.
     */
    private static int menuClick;

    /**
     * Request code for the single-image picker; its result is passed on to the cropper.
     */
    private static final int RC_PICK_IMAGE = 54;

    InterstitialAd interstitialAd;

    /**
     * True until the first onResume, so the automatic permission request happens once per activity
     * instance.
     */
    private boolean shouldAskPermission = true;
    AdView mAdView , mAdView1;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView( R.layout.activity_main );

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        FirebaseMessaging.getInstance().subscribeToTopic("PIP_Camera");
        // requireNonNull throws if the theme provides no action bar.
        Objects.requireNonNull( getSupportActionBar()).hide();
        mAdView = findViewById(R.id.adView_wonders);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1 = findViewById(R.id.adView_wonders1);
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Each banner loads only if the device is connected at creation; otherwise it stays hidden
        // for this instance.
        if(NetworkUtil.isNetworkConnected(MainActivity.this))
        {
            mAdView1.loadAd(adRequest1);

        }else {
            mAdView1.setVisibility(View.GONE);
        }

        if(NetworkUtil.isNetworkConnected(MainActivity.this))
        {
            mAdView.loadAd(adRequest);

        }else {
            mAdView.setVisibility(View.GONE);
        }

        // The interstitial is created once and reloaded through requestNewInterstitial, here and
        // after each close.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstatial_id));
        requestNewInterstitial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ( shouldAskPermission ) {
            if ( !EasyPermissions.hasPermissions( this , Permissions.getStoragePermissionList() ) ) {
                Permissions.requestStoragePermission( this );
            }
            // Cleared even when the request is declined, so returning to this screen doesn't
            // prompt again; menu clicks still do.
            shouldAskPermission = false;
        }


    }

    public void uiMenu(final View view) {
        // Without storage permission the click records its choice, as the switches below do, and
        // triggers the request. A later grant, or the return from settings, runs that choice.
        if ( !EasyPermissions.hasPermissions( this , Permissions.getStoragePermissionList() ) ) {
            switch ( view.getId() ) {
                case R.id.btn_gallery:
                    menuClick = GALLERY_CLICKED;
                    break;
                case R.id.btn_magazine:
                    PIPHelper.FRAME_CATEGORY = PIPHelper.MAGAZINE_FRAME;
                    menuClick = PIP_MAGAZINE_CLICKED;
                    break;
                case R.id.btn_pip_one:
                    PIPHelper.FRAME_CATEGORY = PIPHelper.SINGLE_FRAME;
                    menuClick = PIP_SINGAL_CLICKED;
                    break;
                case R.id.btn_pip_three:
                    PIPHelper.FRAME_CATEGORY = PIPHelper.TRIPLE_FRAME;
                    menuClick = PIP_THREE_CLICKED;
                    break;
                case R.id.btn_pip_two:
                    PIPHelper.FRAME_CATEGORY = PIPHelper.DOUBLE_FRAME;
                    menuClick = PIP_TWO_CLICKED;
                    break;
                case R.id.btn_shape:
                    PIPHelper.FRAME_CATEGORY = PIPHelper.SHAPE_FRAME;
                    menuClick = PIP_SHAPE_CLICKED;
                    break;
            }
            Permissions.requestStoragePermission( this );
            return;
        }

        // The count lives in MyStatic and skips clicks made without permission. Counts 3, 6 and 9
        // reach the ad branch; all others run the action directly.
        MyStatic.clickCount++;

        // Every third menu click shows the interstitial if one is ready
        if(MyStatic.clickCount%3==0) {
            // When no ad is loaded the chosen action runs at once; when one is shown, the action
            // waits for onAdClosed.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

            }else {
                switch ( view.getId() ) {

                    case R.id.btn_gallery:
                        menuClick = GALLERY_CLICKED;
                        openGallery();
                        break;
                    case R.id.btn_magazine:
                        PIPHelper.FRAME_CATEGORY = PIPHelper.MAGAZINE_FRAME;
                        menuClick = PIP_MAGAZINE_CLICKED;
                        pipOneClicked();
                        break;
                    case R.id.btn_pip_one:
                        PIPHelper.FRAME_CATEGORY = PIPHelper.SINGLE_FRAME;
                        menuClick = PIP_SINGAL_CLICKED;
                        pipOneClicked();
                        break;
                    case R.id.btn_pip_three:
                        PIPHelper.FRAME_CATEGORY = PIPHelper.TRIPLE_FRAME;
                        menuClick = PIP_THREE_CLICKED;
                        pipMultipleImageClicked();
                        break;
                    case R.id.btn_pip_two:
                        PIPHelper.FRAME_CATEGORY = PIPHelper.DOUBLE_FRAME;
                        menuClick = PIP_TWO_CLICKED;
                        pipMultipleImageClicked();
                        break;
                    case R.id.btn_shape:
                        PIPHelper.FRAME_CATEGORY = PIPHelper.SHAPE_FRAME;
                        menuClick = PIP_SHAPE_CLICKED;
                        pipOneClicked();
                        break;
                }
            }
            // The listener is replaced on each ad-branch click and captures this view. Closing the
            // ad therefore first requests a new ad, then runs the action of the button that led to
            // it.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    requestNewInterstitial();
                    switch ( view.getId() ) {

                        case R.id.btn_gallery:
                            menuClick = GALLERY_CLICKED;
                            openGallery();
                            break;
                        case R.id.btn_magazine:
                            PIPHelper.FRAME_CATEGORY = PIPHelper.MAGAZINE_FRAME;
                            menuClick = PIP_MAGAZINE_CLICKED;
                            pipOneClicked();
                            break;
                        case R.id.btn_pip_one:
                            PIPHelper.FRAME_CATEGORY = PIPHelper.SINGLE_FRAME;
                            menuClick = PIP_SINGAL_CLICKED;
                            pipOneClicked();
                            break;
                        case R.id.btn_pip_three:
                            PIPHelper.FRAME_CATEGORY = PIPHelper.TRIPLE_FRAME;
                            menuClick = PIP_THREE_CLICKED;
                            pipMultipleImageClicked();
                            break;
                        case R.id.btn_pip_two:
                            PIPHelper.FRAME_CATEGORY = PIPHelper.DOUBLE_FRAME;
                            menuClick = PIP_TWO_CLICKED;
                            pipMultipleImageClicked();
                            break;
                        case R.id.btn_shape:
                            PIPHelper.FRAME_CATEGORY = PIPHelper.SHAPE_FRAME;
                            menuClick = PIP_SHAPE_CLICKED;
                            pipOneClicked();
                            break;

                    }
                }
            });
        }
        else {
            // Same mapping as above: magazine and shape reuse the single-image flow, two and three
            // the multi-image flow.
            switch ( view.getId() ) {
                case R.id.btn_gallery:
                    val = 4;
                    menuClick = GALLERY_CLICKED;
                    openGallery();
                    break;
                case R.id.btn_magazine:
                    val = 6;
                    PIPHelper.FRAME_CATEGORY = PIPHelper.MAGAZINE_FRAME;
                    menuClick = PIP_MAGAZINE_CLICKED;
                    pipOneClicked();
                    break;
                case R.id.btn_pip_one:
                    val = 1;
                    PIPHelper.FRAME_CATEGORY = PIPHelper.SINGLE_FRAME;
                    menuClick = PIP_SINGAL_CLICKED;
                    pipOneClicked();
                    break;
                case R.id.btn_pip_three:
                    val = 3;
                    PIPHelper.FRAME_CATEGORY = PIPHelper.TRIPLE_FRAME;
                    menuClick = PIP_THREE_CLICKED;
                    pipMultipleImageClicked();
                    break;
                case R.id.btn_pip_two:
                    val = 2;
                    PIPHelper.FRAME_CATEGORY = PIPHelper.DOUBLE_FRAME;
                    menuClick = PIP_TWO_CLICKED;
                    pipMultipleImageClicked();
                    break;
                case R.id.btn_shape:
                    val = 5;
                    PIPHelper.FRAME_CATEGORY = PIPHelper.SHAPE_FRAME;
                    menuClick = PIP_SHAPE_CLICKED;
                    pipOneClicked();
                    break;
            }
        }

    }

    int val;

    private void openGallery() {
        startActivity( new Intent( this , Gallery.class ) );
    }

    /**
     * Picks 2 images for PIP_TWO_CLICKED and 3 for any other code, so menuClick must be set before
     * this is called.
     */
    private void pipMultipleImageClicked() {

        if ( menuClick == PIP_TWO_CLICKED ) {
            FileUtil.getMultipleImagesFromGallery( this , 2 , 2 );
        }
        else {
            FileUtil.getMultipleImagesFromGallery( this , 3 , 3 );
        }

    }

    /**
     * The result comes back under RC_PICK_IMAGE in onActivityResult, which starts the cropper.
     */
    private void pipOneClicked() {
        FileUtil.getSingleImageFomGallery( this , RC_PICK_IMAGE );
    }


    @Override
    public void onRequestPermissionsResult( int requestCode , @NonNull String[] permissions , @NonNull int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode , permissions , grantResults );

        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult( requestCode , permissions , grantResults , this );

    }

    @Override
    public void onPermissionsGranted( int requestCode , @NonNull List< String > perms ) {
        // Runs the stored menuClick as the return from the settings screen does.
        runMenuClick();
    }

    /**
     * Runs the stored menu choice. While no menu item has been chosen (menuClick 0), nothing opens.
     */
    private void runMenuClick() {
        if (menuClick == GALLERY_CLICKED) {
            openGallery();
        } else if ( menuClick > 0 && menuClick < 4 ) {
            pipOneClicked();
        } else if ( menuClick == PIP_TWO_CLICKED ) {
            pipMultipleImageClicked();
        } else if ( menuClick > 0 ) {
            pipMultipleImageClicked();
        }
    }

    @Override
    public void onPermissionsDenied( int requestCode , @NonNull List< String > perms ) {

        // Only a permanent denial leads to the settings dialog; the return from settings is
        // handled under DEFAULT_SETTINGS_REQ_CODE in onActivityResult.
        if ( EasyPermissions.somePermissionPermanentlyDenied( this , perms ) ) {
            new AppSettingsDialog.Builder( this ).build().show();
        }

    }

    @Override
    protected void onActivityResult( int requestCode , int resultCode , @Nullable Intent data ) {
        super.onActivityResult( requestCode , resultCode , data );

        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // User returned from the app settings screen
            if (!EasyPermissions.hasPermissions( this , Permissions.getStoragePermissionList() )){
                Toast.makeText( this , "Permission Denied" , Toast.LENGTH_SHORT ).show();
            }
            else {
                Toast.makeText( this , "Let's Enjoy" , Toast.LENGTH_SHORT ).show();

                runMenuClick();
            }
        }

        // Skipped when the picker returned no data. Otherwise the picked URI opens the cropper
        // with a rectangular shape, rotation, auto zoom and multi-touch.
        if ( requestCode == RC_PICK_IMAGE && data != null ) {
            CropImage.activity( data.getData() )
                    .setCropShape( CropImageView.CropShape.RECTANGLE )
                    .setAllowRotation( true )
                    .setAutoZoomEnabled( true )
                    .setMultiTouchEnabled( true )
                    .start( this );
        }
        // On success the cropped URI is stored in PIPHelper and Editor opens; on a crop error a
        // toast shows; any other result code does nothing.
        if ( requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE ) {
            CropImage.ActivityResult result = CropImage.getActivityResult( data );
            if ( resultCode == RESULT_OK ) {
                Uri uri = result.getUri();

                final Intent i = new Intent( this , Editor.class );
                PIPHelper.SINGLE_IMAGE_URI = uri;
                startActivity( i );
            }
            else if ( resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE ) {
                Toast.makeText( MainActivity.this , "Something went wrong please try again" , Toast.LENGTH_SHORT ).show();
            }
        }

        // Code 27 is checked for the multi-picker result; the images arrive in the "intent_path"
        // extra.
        if ( requestCode == 27 && resultCode == RESULT_OK) {
            PIPHelper.IMAGES_LIST = data.getParcelableArrayListExtra("intent_path");

            startActivity(new Intent(MainActivity.this, Editor.class));
        }
    }



    @Override
    public void onBackPressed() {
        // Back only acts through the dialog: Exit dismisses it and runs the default back handling,
        // Stay dismisses it, Rate opens the store listing.
        final ExitDialog exitDialog = new ExitDialog( this , this );
        exitDialog.setOnDialogClickListener( new ExitDialog.ExitDialogListener() {
            @Override
            public void onExitClick() {
                exitDialog.dismiss();
                MainActivity.super.onBackPressed();
            }

            @Override
            public void onStayClick() {
                exitDialog.dismiss();
            }

            @Override
            public void onRateUsClick() {
                rateUs();
            }
        } );
        exitDialog.show();
    }

    /**
     * Tries the market: scheme first; if no app handles it, it falls back to the web store page.
     */
    private void rateUs() {
        try {
            startActivity( new Intent( Intent.ACTION_VIEW , Uri.parse( "market://details?id=" + this.getPackageName() ) ) );
        } catch ( ActivityNotFoundException anfe ) {
            startActivity( new Intent( Intent.ACTION_VIEW , Uri.parse( "http://play.google.com/store/apps/details?id=" + this.getPackageName() ) ) );
        }
    }
    /**
     * Loads a fresh request into the single interstitial; called at creation and after each ad
     * close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
