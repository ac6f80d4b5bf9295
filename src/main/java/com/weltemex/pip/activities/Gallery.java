/*
 * Lists saved images from the folder named by a string resource, or shows an empty-state container
 * when that folder has no files, and lets the user start a new PIP from picked photos. The grid is
 * rebuilt in each onStart, after the shared GalleryUtil.selectedItem is reset to -1. Choosing a
 * category in makePip writes PIPHelper.FRAME_CATEGORY and then opens a picker. onActivityResult
 * stores the picked URI or list in PIPHelper, launches Editor, and this screen finishes after any
 * result. onDestroy restores GalleryUtil's defaults.
 */
package com.weltemex.pip.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.weltemex.pip.R;
import com.weltemex.pip.adapter.GalleryAdapter;
import com.weltemex.pip.pipmodel.PIPHelper;
import com.weltemex.pip.utils.FileUtil;
import com.weltemex.pip.utils.GalleryUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressWarnings("all")
public class Gallery extends AppCompatActivity {


    private static final String TAG = "Gallery";

    /**
     * Request code for the single-image picker; multi-image results are read under code 27
     * instead.
     */
    private static final int RC_PICK_IMAGE = 10;

    private String dirPath;

    private RecyclerView rvGallery;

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

        setContentView( R.layout.activity_gallery );

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        BannerAdmob();

        // A folder name from resources, handed unchanged to FileUtil and GalleryAdapter.
        this.dirPath = getResources().getString( R.string.folder_name );

        this.rvGallery = findViewById( R.id.rv_gallery );

    }

    private void gallerySetup() {
        this.rvGallery.setHasFixedSize( true );
        this.rvGallery.setLayoutManager( new StaggeredGridLayoutManager( 3 , StaggeredGridLayoutManager.VERTICAL ) );
        this.rvGallery.setAdapter( new GalleryAdapter( this , dirPath) );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared before the grid is rebuilt, so an index from an earlier visit doesn't carry
        // over.
        GalleryUtil.selectedItem = -1;
        // Checked on every start, so images saved or deleted on other screens are reflected when
        // the user comes back.
        if ( FileUtil.isDirHaveFiles( this , dirPath ) ){
            findViewById( R.id.galler_no_image_container ).setVisibility( View.GONE );
            rvGallery.setVisibility( View.VISIBLE );
            // A new adapter is built on each start rather than reused.
            gallerySetup();
        }
        else {
            rvGallery.setVisibility( View.GONE );
            findViewById( R.id.galler_no_image_container ).setVisibility( View.VISIBLE );
        }



    }

    /**
     * Item position maps to category: 0 single, 1 shape, 2 magazine, 3 double, 4 triple.
     * Single-image categories use the picker with RC_PICK_IMAGE; double and triple call the
     * multi-picker with 2 or 3 as both counts.
     */
    public void makePip(View view) {
        CharSequence[] items = {"Single Frame PIP", "Shape PIP", "Magazine PIP", "Double Frame PIP", "Triple Frame PIP"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Select Category");
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        PIPHelper.FRAME_CATEGORY = PIPHelper.SINGLE_FRAME;
                        FileUtil.getSingleImageFomGallery( Gallery.this , RC_PICK_IMAGE );
                        break;
                    case 1:

                        PIPHelper.FRAME_CATEGORY = PIPHelper.SHAPE_FRAME;
                        FileUtil.getSingleImageFomGallery( Gallery.this , RC_PICK_IMAGE );

                        break;
                    case 2:

                        PIPHelper.FRAME_CATEGORY = PIPHelper.MAGAZINE_FRAME;
                        FileUtil.getSingleImageFomGallery( Gallery.this , RC_PICK_IMAGE );


                        break;
                    case 3:

                        PIPHelper.FRAME_CATEGORY = PIPHelper.DOUBLE_FRAME;
                        FileUtil.getMultipleImagesFromGallery( Gallery.this , 2 , 2);
                        break;
                    case 4:

                        PIPHelper.FRAME_CATEGORY = PIPHelper.TRIPLE_FRAME;
                        FileUtil.getMultipleImagesFromGallery( Gallery.this , 3 , 3);

                        break;
                }
            }
        });
        dialog.create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult( requestCode, resultCode, data );

        // A single picked image goes straight to Editor through PIPHelper's static URI, with no
        // crop step, unlike MainActivity.
        if (requestCode == RC_PICK_IMAGE && data != null){
            Uri uri=data.getData();

            Intent i = new Intent( this , Editor.class );
            PIPHelper.SINGLE_IMAGE_URI = uri;
            startActivity( i );
        }

        // Code 27 is where the multi-picker result is read; the chosen images arrive under the
        // "intent_path" extra.
        if ( requestCode == 27 && resultCode == RESULT_OK) {
            PIPHelper.IMAGES_LIST = data.getParcelableArrayListExtra("intent_path");

            startActivity(new Intent(Gallery.this, Editor.class));
        }

        // Runs for every result, including a cancelled pick, so this screen always closes once the
        // picker returns.
        finish();
    }

    private void BannerAdmob() {
        final AdView mAdView = findViewById( R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd( adRequest );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets GalleryUtil's shared state when this screen is destroyed.
        GalleryUtil.defualtConfig();
    }
}
