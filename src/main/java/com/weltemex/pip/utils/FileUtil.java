/*
 * Gathers file helpers for assets, the public Pictures folder, image picking and saving. Asset
 * listings come from AssetManager, either as asset URLs or as plain asset-relative paths. Folder
 * checks and listings resolve a name below the public Pictures directory. saveView writes a view's
 * drawing cache as a JPEG into the app's folder under Pictures and then hands the file to the
 * media scanner through scanGallery. The two gallery helpers launch pickers whose results come
 * back to the calling activity.
 */
package com.weltemex.pip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.weltemex.pip.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class FileUtil {

    public final static String ASSETS_PREFIX = "file:///android_asset/";


    public static ArrayList<String> getAssetsContentList(Context con, String pathRoot) {

        // A null or empty root yields an empty list rather than a listing of the assets root.
        if (pathRoot == null) {
            return new ArrayList<>();
        }

        if (pathRoot.isEmpty()) {
            return new ArrayList<>();
        }

        AssetManager asset = con.getAssets();
        String[] subFile = null;
        String pathLeft = null;
        ArrayList<String> pathList = new ArrayList();

        try {
            subFile = asset.list(pathRoot);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (String aSubFile : subFile) {
            pathLeft = ASSETS_PREFIX + pathRoot + File.separator + aSubFile;
            pathList.add(pathLeft);

        }
        return pathList;
    }


    public static ArrayList<String> getPathList(Context con, String pathRoot) {

        if (pathRoot == null) {
            return new ArrayList<>();
        }

        if (pathRoot.isEmpty()) {
            return new ArrayList<>();
        }


        AssetManager asset = con.getAssets();
        String[] subFile = null;
        String pathLeft = null;
        ArrayList<String> pathList = new ArrayList();
        try {
            subFile = asset.list(pathRoot);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String aSubFile : subFile) {
            // Unlike getAssetsContentList these paths carry no prefix, so "frames" and "a.png"
            // give "frames/a.png", a form AssetManager accepts directly.
            pathLeft = pathRoot + File.separator + aSubFile;
            pathList.add(pathLeft);
        }
        return pathList;
    }

    public static boolean isDirHaveFiles(Context con, String dir) {

        if (dir == null) {
            Log.d("pathList", "getPathList: null");
            return false;
        }

        if (dir.isEmpty()) {
            Log.d("pathList", "getPathList: " +  dir + "is empty");
            return false;
        }

       // dir is taken relative to the shared public Pictures directory, not the app's private
       // storage.
       File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir);

        if (!f.isDirectory()) {
            Log.d("pathList", "getPathList: Folder does not exist");
            return false;
        }

            File[] list = f.listFiles();

            // listFiles returns null when the directory cannot be read, and that counts as having
            // no files.
            if (list != null) {
                if (list.length > 0) {
                    Log.d("pathList", "getPathList: " + dir);
                    Log.d("pathList", "getPathList: " + String.valueOf(list.length));
                    return true;
                } else {
                    Log.d("pathList", "getPathList: list is null or empty");
                    return false;
                }
            }else return  false;

    }

    public static ArrayList<String> getStorageFiles(Context con, String dir) {

        ArrayList<String> pathList = new ArrayList<>();

        // Every failure case, including an existing but empty folder, returns null rather than an
        // empty list, so callers must check for null.
        if (dir == null) {
            return null;
        }

        if (dir.isEmpty()) {
            return null;
        }

        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir);

        if (!f.isDirectory()) {
            return null;
        }

        File[] list = f.listFiles();

        if (list != null) {
            if (list.length > 0) {
                // The order follows File.listFiles, which guarantees no particular sorting.
                for (File path : list) {
                    pathList.add(path.getAbsolutePath());
                }
                return pathList;
            } else return null;
        } else return null;


    }


    public static Typeface creatTypeFaceFromAssets(Context con, String path) {

        // Only an empty path is caught here; a null path goes on to Typeface.createFromAsset.
        if (path != null && path.isEmpty()) {
            return null;
        }

        return Typeface.createFromAsset(con.getAssets(), path);
    }

    public static void getMultipleImagesFromGallery(Activity activity, int max, int min) {
        // Opens the FishBun album picker allowing between min and max selections, with no camera
        // tile and three columns, closing on its own once max is reached; for min 2, confirming
        // with nothing picked shows "You have to choose 2 images".
        FishBun.with(activity)
                .setImageAdapter(new GlideAdapter())
                .setIsUseDetailView(true)
                .setMaxCount(max)
                .setMinCount(min)
                .setCamera(false)
                .setPickerSpanCount(3)
                .setButtonInAlbumActivity(true)
                .setActionBarColor(Color.parseColor("#00574B"), Color.parseColor("#008577"), false)
                .setActionBarTitleColor(Color.parseColor("#ffffff"))
                .setButtonInAlbumActivity(false)
                .setReachLimitAutomaticClose(true)
                .setHomeAsUpIndicatorDrawable(activity.getResources().getDrawable(R.drawable.ic_back_white))
                .setOkButtonDrawable(activity.getResources().getDrawable(R.drawable.ic_done_white))
                .setAllViewTitle("All")
                .setActionBarTitle("Pick Images")
                .textOnImagesSelectionLimitReached("Limit Reached!")
                .textOnNothingSelected("You have to choose " + min + " images")
                .startAlbum();
    }

    public static void getSingleImageFomGallery(Activity activity, int requestCode) {
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.setType("image/*");

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        // The chooser is built around ACTION_GET_CONTENT, and the ACTION_PICK intent is added as
        // an initial intent, so both document providers and gallery apps are offered; the choice
        // returns to the activity's onActivityResult with requestCode.
        Intent chooserIntent = Intent.createChooser(getContentIntent, "Select Image");
        chooserIntent.putExtra
                (
                        Intent.EXTRA_INITIAL_INTENTS,
                        new Intent[]{pickIntent}
                );
        activity.startActivityForResult(chooserIntent, requestCode);
    }

    public static boolean saveView(Context context, View view) {

        // The drawing cache must be enabled before getDrawingCache returns a bitmap of the view's
        // current content.
        view.setDrawingCacheEnabled(true);
        Bitmap b = view.getDrawingCache();

        String folderName = context.getString(R.string.folder_name);
        // The random UUID gives each save a new name, so a save does not overwrite an earlier
        // image.
        String uniqueName = "PIP_Image" + UUID.randomUUID().toString() + ".jpg";


        File file = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_PICTURES), folderName);

        // The folder is created on the first save; if mkdirs fails, the method returns false
        // without writing.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return false;
            }
        }

        File imageFile = new File(file, uniqueName);

        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // Quality 100 is the highest JPEG setting.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Scanning registers the new file with MediaStore so gallery apps can show it.
            scanGallery(context, imageFile);
            view.setDrawingCacheEnabled(false);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void scanGallery(Context context, File file) {
        // A null MIME type lets the scanner infer the type from the ".jpg" extension; the
        // completion callback does nothing.
        MediaScannerConnection.scanFile(context, new String[]{
                        file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

}
