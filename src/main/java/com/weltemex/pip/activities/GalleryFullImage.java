/*
 * Shows the images in GalleryUtil.pathList full screen in a ViewPager, with one PhotoView fragment
 * per path, opening at GalleryUtil.selectedItem. The menu offers sharing the current image, or
 * deleting it after a confirmation dialog. Deleting removes the file and its pathList entry,
 * clamps selectedItem, and restarts this activity so the pager is rebuilt from the shorter list;
 * deleting the last image closes the screen. PagerAdapter serves a prebuilt fragment list, and
 * ImageHolder reads its path from its arguments so it can be recreated by the system.
 */
package com.weltemex.pip.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltemex.pip.R;
import com.weltemex.pip.animation.DepthPageTransformer;
import com.weltemex.pip.dialogs.DeleteConfirmationDialog;
import com.weltemex.pip.utils.GalleryUtil;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFullImage extends AppCompatActivity {

    private ViewPager viewPager;

    private PagerAdapter adapter;

    String dirPath;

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

        setContentView( R.layout.activity_gallery_full_image );

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        dirPath = getResources().getString( R.string.folder_name );

        this.viewPager = findViewById( R.id.view_pager_gallery_full_image );
        this.viewPager.setPageTransformer( true , new DepthPageTransformer() );
        setup();
    }

    private void setup() {
        // The old adapter is dropped from the pager before a new one is built from the current
        // pathList.
        this.adapter = null;
        this.viewPager.setAdapter( null );

        this.adapter = new PagerAdapter( getSupportFragmentManager() , getFragments() );
        this.viewPager.setAdapter( this.adapter );
        // ViewPager clamps the index into range, so a selectedItem of -1 opens the first page.
        viewPager.setCurrentItem( GalleryUtil.selectedItem );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // A MenuInflater bound to this activity inflates the delete and share items.
        final MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.full_image_gallery_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true only for the two handled items; any other item returns false.
        switch (item.getItemId()) {
            case R.id.del_img:


                delDialog();

                return true;
            case R.id.share_img:

                shareCurrentImage();

                return true;

        }

        return false;
    }

    private void delDialog() {

        final DeleteConfirmationDialog deleteConfirmationDialog = new DeleteConfirmationDialog( GalleryFullImage.this );

        // Yes calls delCurrentImage, which ends by finishing or restarting this activity; Cancel
        // only dismisses.
        deleteConfirmationDialog.setOnDialogClickListener( new DeleteConfirmationDialog.DelDialogListener() {
            @Override
            public void onYesClick() {
                delCurrentImage();
            }

            @Override
            public void onCancelClick() {
                deleteConfirmationDialog.dismiss();
            }
        } );

        deleteConfirmationDialog.show();

    }

    private void shareCurrentImage() {

        final Intent share = new Intent( Intent.ACTION_SEND );
        share.setType( "image/*" );

        // The file shared is the pathList entry at the pager's current page, since fragment
        // positions follow pathList order.
        File imageFile = new File( GalleryUtil.pathList.get( this.viewPager.getCurrentItem() ) );

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile (this, getApplication().getPackageName() + ".provider", imageFile) );
            startActivity(Intent.createChooser(share, "Share Image"));
        } else {

            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            startActivity(Intent.createChooser(share, "Share Image"));
        }

    }

    private void delCurrentImage() {
        // The current page is saved first so the restarted activity opens next to the deleted
        // image.
        GalleryUtil.selectedItem = this.viewPager.getCurrentItem();
        File imageFile = new File( GalleryUtil.pathList.get( GalleryUtil.selectedItem ) );
        // If delete returns false, the list and pager stay unchanged and only a toast is shown.
        if ( !imageFile.delete() ) {
            Toast.makeText( GalleryFullImage.this , "Error" , Toast.LENGTH_SHORT ).show();
        }
        else {
            GalleryUtil.pathList.remove( GalleryUtil.selectedItem );

            if ( GalleryUtil.pathList.isEmpty() ) {
                finish();
            }
            else {
                // Deleting the last page moves the selection back by one. With 3 paths and page 2
                // deleted, the size becomes 2, so selectedItem goes from 2 to 1. Deleting page 0
                // of 3 keeps 0, which now shows the former page 1.
                if ( GalleryUtil.selectedItem >= GalleryUtil.pathList.size()) {
                    GalleryUtil.selectedItem--;
                }
                // Restarting rebuilds the pager from the updated list instead of changing the
                // fragment adapter in place.
                startActivity( new Intent( this , GalleryFullImage.class ) );
                finish();
            }

        }
    }


    /**
     * Builds one ImageHolder per path in pathList order, so pager positions match the pathList
     * indices used by share and delete.
     */
    private List<Fragment> getFragments() {

        final List< Fragment > fragments = new ArrayList< Fragment >();

        for ( int i = 0 ; i < GalleryUtil.pathList.size() ; ++i ) {

            fragments.add( ImageHolder.newInstance( GalleryUtil.pathList.get( i ) ) );
        }

        return fragments;

    }


    /**
     * Fragments are created up front and held in a list; getItem returns the same instance for a
     * given position, and the count is the list size.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public PagerAdapter( FragmentManager fm , List<Fragment> fragments ) {
            super( fm );
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem( int position ) {
            return this.fragments.get( position );
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

    }


    /**
     * Static nested, so the system can recreate it without a reference to the outer activity; the
     * path travels in the argument bundle under "image_path".
     */
    public static class ImageHolder extends Fragment{

        String imagePath;

        public static ImageHolder newInstance( String imagePath ) {

            final ImageHolder imageHolder = new ImageHolder();

            final Bundle bundle = new Bundle();
            bundle.putString( "image_path" , imagePath );

            imageHolder.setArguments( bundle );

            return imageHolder;

        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Arguments are set only by newInstance, so instances must be created through it.
            this.imagePath = getArguments().getString( "image_path" );
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate( R.layout.item_gallery_full_image , container , false );
            final PhotoView img = view.findViewById( R.id.item_gallery_full_image );
            // Glide loads the path asynchronously into the zoomable PhotoView, tied to the host
            // activity's lifecycle.
            Glide.with( getActivity() )
                    .load( this.imagePath )
                    .into( img );
            return view;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
