/*
 * Runs the picture-in-picture editing screen: it loads the user's pictures named in shared
 * PIPHelper state, builds the chosen frame from assets, and lets the user filter, blur, replace
 * pictures, add stickers and text, and save the composed layout. Loading runs initBitmap, then
 * uiUpdate to size the frame from the screen, then the SetupFrame task, which decodes the frame
 * and mask assets off the main thread and then places the mask views. Each picture is kept in
 * stages (original, filtered, current), and every filter starts again from the original, while the
 * BlurBitmap task lays blur over the filtered background. PIPHelper's static fields carry the
 * frame category, selected frame and image URIs between this screen and others, and they are reset
 * when the editor is destroyed without a configuration change. Several menu actions go through a
 * shared tap counter that shows an interstitial ad on every third tap and runs the action once the
 * ad closes.
 */
package com.weltemex.pip.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.MyStatic;
import com.weltemex.pip.R;
import com.weltemex.pip.adapter.FiltersAdapter;
import com.weltemex.pip.dialogs.EditorExitDialog;
import com.weltemex.pip.dialogs.StickerTextDialog;
import com.weltemex.pip.interfaces.OnBitmapListReady;
import com.weltemex.pip.interfaces.OnBitmapReady;
import com.weltemex.pip.interfaces.OnFilterApply;
import com.weltemex.pip.panzoomview.PanZoomView;
import com.weltemex.pip.panzoomview.PanZoomViewDraw;
import com.weltemex.pip.pipmodel.PIPFrameDimensions;
import com.weltemex.pip.pipmodel.PIPHelper;
import com.weltemex.pip.pipmodel.PIPModel;
import com.weltemex.pip.utils.AnimationUtil;
import com.weltemex.pip.utils.BitmapUtil;
import com.weltemex.pip.utils.FileUtil;
import com.weltemex.pip.utils.FiltersUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The load callbacks, the two AsyncTasks and the menu handlers all read and write the same bitmap
 * and frame-size fields below, so a change to one stage must keep the others in step.
 */
public class Editor extends AppCompatActivity {

    /**
     * Pixel size of the frame on this screen. uiUpdate sets it, and SetupFrame uses it to scale
     * the frame image, the masks and the mask offsets. Both stay 0 until uiUpdate runs.
     */
    private int frameHeight;
    private int frameWidth;
    /**
     * Request code for a single gallery pick that replaces the first front picture after cropping.
     * The background pick uses 55, so onActivityResult can tell the two apart.
     */
    private static final int RC_PICK_IMAGE_FRONT = 56;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Frame image decoded from assets and scaled to frameWidth by frameHeight, shown in
     * ivMobyImage.
     */
    private Bitmap mobyBitmap;
    /**
     * Masks for up to three front pictures, decoded and scaled by SetupFrame. Only the masks the
     * frame category needs are loaded.
     */
    private Bitmap maskBitmap1;
    private Bitmap maskBitmap2;
    private Bitmap maskBitmap3;
    private boolean isFrameSizeCalculated = false;
    /**
     * Unfiltered front pictures. Every filter is applied to these and not to the current ones, so
     * a second filter replaces the first instead of stacking on it.
     */
    private Bitmap frontBitmap1;
    private Bitmap frontBitmap2;
    private Bitmap frontBitmap3;
    /**
     * Background stages: backBitmap is the loaded picture, filteredBackBitmap is that picture
     * after the latest filter, and currentBackBitmap is the filtered one after blur, which is what
     * ivBackImage shows.
     */
    private Bitmap backBitmap;
    private Bitmap filteredBackBitmap;
    private Bitmap filteredFrontBitmap1;
    private Bitmap filteredFrontBitmap2;
    private Bitmap filteredFrontBitmap3;
    private Bitmap currentBackBitmap;
    /**
     * Front pictures as shown in the mask views. They equal the frontBitmap fields until a filter
     * is applied.
     */
    private Bitmap currentFrontBitmap1;
    private Bitmap currentFrontBitmap2;
    private Bitmap currentFrontBitmap3;
    /**
     * Crop routing flags. Both single picks start the same crop activity, and the crop result
     * carries only the crop request code. The flag set before cropping therefore tells the result
     * which picture to replace, and each pick clears the other flag.
     */
    private boolean isFrontImageCrop = false;
    private boolean isBackImageCrop = false;
    private static final int RC_PICK_IMAGE_BACK = 55;
    /**
     * Per editor, so each one starts with the checkboxes' defaults and the blur level it first
     * shows (radius 20).
     */
    private boolean FILTER_ON_FRONT_IMAGE = true;
    private boolean FILTER_ON_BACK_IMAGE;
    private int BLUR_CHOICE = PIPHelper.BLUR_HIGH;

    /**
     * The background view and the three masked front views. readyUi gives each of them the sticker
     * view.
     */
    private PanZoomView ivBackImage;
    private PanZoomViewDraw ivMaskImage1, ivMaskImage2, ivMaskImage3;
    private ImageView ivMobyImage;

    /**
     * Layout whose contents FileUtil.saveView writes out on save.
     */
    private RelativeLayout editorViewToSave;

    /**
     * At most one progress dialog is open at a time, because progressDialogSetup replaces any
     * earlier one.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private static final int BACK_IMAGE = 0;
    private StickerView stickerView;
    private RecyclerView rvFilters;
    /**
     * Frame positions for the current frame. SetupFrame chooses them from the category and the
     * selected frame, and its onPostExecute reads the mask offsets.
     */
    private PIPModel model;
    /**
     * Created and first loaded by InterstitialAd(). Each onAdClosed handler loads the next ad.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API level 26 and above the orientation is left to the system. Below that level the
        // screen is held in portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The content view must be set before readyUi looks up views. The ad must exist before any
        // ad-gated button attached in readyUi can be tapped.
        setContentView(R.layout.activity_editor);
        InterstitialAd();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Editor.this);

        // context is set before readyUi because the filter list's layout manager is built from it.
        context = Editor.this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // readyUi must come before uiListeners, since stickerViewListener registers on the
        // stickerView that readyUi finds. initBitmap goes last because its callbacks fill the
        // views.
        readyUi();
        uiListeners();
        initBitmap();
    }


    /**
     * Loads the user's pictures from PIPHelper, fills the bitmap stages and then calls uiUpdate,
     * which starts SetupFrame. On a load error it only dismisses the dialog and shows a toast, so
     * no frame is built.
     */
    private void initBitmap() {
        progressDialogSetup("Processing...");
        // Categories below DOUBLE_FRAME read the single URI. DOUBLE_FRAME and TRIPLE_FRAME read
        // IMAGES_LIST.
        if (PIPHelper.FRAME_CATEGORY < PIPHelper.DOUBLE_FRAME) {
            BitmapUtil.UriToBitmap(Editor.this, PIPHelper.SINGLE_IMAGE_URI, new OnBitmapReady() {
                @Override
                public void enjoyBitmap(Bitmap bmp) {
                    // The one picture serves both as the background and as the first front
                    // picture. The background is shown blurred at BLUR_HIGH from the start, which
                    // matches BLUR_CHOICE's default.
                    backBitmap = bmp;
                    currentBackBitmap = backBitmap;
                    filteredBackBitmap = backBitmap;
                    currentBackBitmap = PIPHelper.getBlurImage(filteredBackBitmap, PIPHelper.BLUR_HIGH);
                    frontBitmap1 = bmp;
                    currentFrontBitmap1 = frontBitmap1;
                    progressDialog.dismiss();
                    uiUpdate();
                }

                @Override
                public void errorOccour(Exception se) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong\nPlease Try again", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (PIPHelper.FRAME_CATEGORY == PIPHelper.DOUBLE_FRAME) {
            BitmapUtil.UriToBitmaps(Editor.this, PIPHelper.IMAGES_LIST, new OnBitmapListReady() {
                @Override
                public void enjoyBitmaps(ArrayList<Bitmap> bitmapList) {
                    int listSize = bitmapList.size();

                    // match the frame category to the number of loaded images
                    if (listSize == 1) {
                        // For example, one picture loaded for a double frame drops the category to
                        // SINGLE_FRAME, so SetupFrame later builds a single frame with one mask.
                        PIPHelper.FRAME_CATEGORY = PIPHelper.SINGLE_FRAME;
                    }
                    if (listSize == 2) {
                        PIPHelper.FRAME_CATEGORY = PIPHelper.DOUBLE_FRAME;
                    }

                    // An empty list assigns nothing, yet uiUpdate still runs. The first picture is
                    // both the blurred background and front picture 1.
                    if (listSize >= 1) {
                        backBitmap = bitmapList.get(0);
                        filteredBackBitmap = backBitmap;
                        currentBackBitmap = filteredBackBitmap;
                        currentBackBitmap = PIPHelper.getBlurImage(filteredBackBitmap, PIPHelper.BLUR_HIGH);
                        frontBitmap1 = bitmapList.get(0);
                        currentFrontBitmap1 = frontBitmap1;

                        if (listSize == 2) {
                            frontBitmap2 = bitmapList.get(1);
                            currentFrontBitmap2 = frontBitmap2;
                        }
                    }
                    progressDialog.dismiss();
                    uiUpdate();
                }

                @Override
                public void errorOccour(Exception e, int errorPosition) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong\nPlease Try again", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (PIPHelper.FRAME_CATEGORY == PIPHelper.TRIPLE_FRAME) {
            BitmapUtil.UriToBitmaps(Editor.this, PIPHelper.IMAGES_LIST, new OnBitmapListReady() {
                @Override
                public void enjoyBitmaps(ArrayList<Bitmap> bitmapList) {
                    int listSize = bitmapList.size();

                    // match the frame category to the number of loaded images
                    if (listSize == 1) {
                        PIPHelper.FRAME_CATEGORY = PIPHelper.SINGLE_FRAME;
                    }
                    if (listSize == 2) {
                        PIPHelper.FRAME_CATEGORY = PIPHelper.DOUBLE_FRAME;
                    }
                    if (listSize == 3) {
                        PIPHelper.FRAME_CATEGORY = PIPHelper.TRIPLE_FRAME;
                    }

                    // These steps match the double branch, with a third picture added. For three
                    // pictures, picture 0 is the background and front 1, picture 1 is front 2, and
                    // picture 2 is front 3.
                    if (listSize >= 1) {
                        backBitmap = bitmapList.get(0);
                        filteredBackBitmap = backBitmap;
                        currentBackBitmap = filteredBackBitmap;
                        currentBackBitmap = PIPHelper.getBlurImage(filteredBackBitmap, PIPHelper.BLUR_HIGH);
                        frontBitmap1 = bitmapList.get(0);
                        currentFrontBitmap1 = frontBitmap1;

                        if (listSize >= 2) {
                            frontBitmap2 = bitmapList.get(1);
                            currentFrontBitmap2 = frontBitmap2;

                            if (listSize == 3) {
                                frontBitmap3 = bitmapList.get(2);
                                currentFrontBitmap3 = frontBitmap3;
                            }
                        }
                    }

                    progressDialog.dismiss();
                    uiUpdate();
                }

                @Override
                public void errorOccour(Exception e, int errorPosition) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong\nPlease Try again", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    private void uiListeners() {
        stickerViewListener();
    }

    /**
     * Looks up the editor views, links each picture view to the sticker view, lays the filter list
     * out horizontally, and sets up the sticker view along with its text and sticker buttons.
     */
    private void readyUi() {

        stickerView = findViewById(R.id.sticker_view);
        ivMobyImage = findViewById(R.id.iv_frame);
        ivBackImage = findViewById(R.id.ivBackImage);
        ivBackImage.stickerView(stickerView);
        ivMaskImage1 = findViewById(R.id.ivMaskImage1);
        ivMaskImage1.stickerView(stickerView);
        ivMaskImage2 = findViewById(R.id.ivMaskImage2);
        ivMaskImage2.stickerView(stickerView);
        ivMaskImage3 = findViewById(R.id.ivMaskImage3);
        ivMaskImage3.stickerView(stickerView);
        editorViewToSave = findViewById(R.id.view_editor_save);

        rvFilters = findViewById(R.id.rv_filters);
        rvFilters.setHasFixedSize(true);
        rvFilters.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        PIPHelper.stickerViewSetup(context, stickerView);
        stickersListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.editor_menu, menu);
        return true;
    }

    /**
     * Unknown items return false so the framework can still handle them. The home arrow asks
     * before leaving instead of closing at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.save:
                saveClicked();
                break;
            case android.R.id.home:
                exitDialog();
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Writes editorViewToSave out through FileUtil.saveView and reports the outcome in a toast. An
     * open filter sheet is slid away afterwards.
     */
    private void saveClicked() {

        // The sticker view is locked while the layout is written out, so sticker borders and
        // handles are kept out of the saved image. Its own lock state comes back afterwards.
        boolean locked = stickerView.isLocked();
        stickerView.setLocked(true);

        if (FileUtil.saveView(Editor.this, editorViewToSave)) {
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }

        stickerView.setLocked(locked);

        if (findViewById(R.id.filter_sheet).getVisibility() == View.VISIBLE)
            AnimationUtil.slideDownOut(findViewById(R.id.filter_sheet), 300);
    }

    /**
     * Must call resize frame size before resize moby size
     * because we have to provide frameWidth/frameHeight
     * to resize the bitmaps
     */
    private void uiUpdate() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        // device height/width
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        int original_moby_height = 1943;
        int original_moby_width = 1242;
        // new calculated frame size
        frameHeight = (screenHeight * 1000) / original_moby_height;
        frameWidth = (screenWidth * 705) / original_moby_width;
        // SetupFrame reads both fields, so they must be set before it starts.
        new SetupFrame().execute();
    }

    /**
     * Dispatches on the tapped view's id. For example, with clickCount at 2 a filters tap makes it
     * 3, and 3 % 3 == 0, so if the ad is loaded it is shown and filterClicked waits for
     * onAdClosed.
     */
    public void nav_menu(View view) {
        switch (view.getId()) {
            case R.id.nav_menu_filters:
                MyStatic.clickCount++;
                // One counter is shared by every ad-gated button. Every third tap shows the
                // interstitial instead of running the action, and the action then runs from
                // onAdClosed. If the ad is not loaded on that tap, the action runs at once.
                if (MyStatic.clickCount % 3 == 0 && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    filterClicked();
                }
                // The listener is replaced on every gated tap, so the action run when an ad closes
                // belongs to the most recent gated tap.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Editor.this.filterClicked();
                        // After the action runs, the next ad starts loading so that a later third
                        // tap can show one.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
                break;
            case R.id.nav_menu_frames:
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0 && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivityForResult(new Intent(context, FrameActivity.class), PIPHelper.RC_FRAME);
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivityForResult(new Intent(context, FrameActivity.class), PIPHelper.RC_FRAME);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
                break;
            case R.id.nav_menu_replace:
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0 && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    replaceDialog();
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        replaceDialog();
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
                break;
        }
    }

    /**
     * Slides the filter sheet in, wires its checkboxes and close button, and installs a fresh
     * FiltersAdapter. The adapter's callback applies the chosen filter to the pictures the
     * checkboxes select.
     */
    private void filterClicked() {
        AnimationUtil.slideDownIn(findViewById(R.id.filter_sheet), 300);
        View filterSheet = findViewById(R.id.filter_sheet);

        // Checkbox listeners are attached again each time the sheet opens. They write straight
        // into this editor's flags.
        AppCompatCheckBox cb_back = filterSheet.findViewById(R.id.cb_back_image);
        cb_back.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                FILTER_ON_BACK_IMAGE = isChecked;
            }
        });

        AppCompatCheckBox cb_front = filterSheet.findViewById(R.id.cb_front_image);
        cb_front.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                FILTER_ON_FRONT_IMAGE = isChecked;
            }
        });

        // The close button goes through the same every-third-tap ad gate as the menu buttons.
        filterSheet.findViewById(R.id.hide_filter_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0 && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    AnimationUtil.slideDownOut(findViewById(R.id.filter_sheet), 300);
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AnimationUtil.slideDownOut(findViewById(R.id.filter_sheet), 300);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

            }
        });

        // The adapter gets the loaded background picture, and its callback receives only the
        // filter choice. The bitmaps themselves are filtered here.
        FiltersAdapter adapter = new FiltersAdapter(context, backBitmap, new OnFilterApply() {
            @Override
            public void enjoyFilteredBitmap(final int filterChoice) {

                // With both checkboxes cleared, nothing is filtered and a toast asks for a choice.
                if (FILTER_ON_BACK_IMAGE || FILTER_ON_FRONT_IMAGE) {
                    progressDialogSetup("Applying...");

                    // Front filtering depends on the category constants being ordered single, then
                    // double, then triple. A double frame filters pictures 1 and 2, and a triple
                    // frame filters all three.
                    if (FILTER_ON_FRONT_IMAGE && PIPHelper.FRAME_CATEGORY >= PIPHelper.SINGLE_FRAME) {
                        currentFrontBitmap1 = FiltersUtil.applyFilter(context, frontBitmap1, filterChoice);
                        ivMaskImage1.setBitmap(currentFrontBitmap1);
                        if (PIPHelper.FRAME_CATEGORY >= PIPHelper.DOUBLE_FRAME) {
                            currentFrontBitmap2 = FiltersUtil.applyFilter(context, frontBitmap2, filterChoice);
                            ivMaskImage2.setBitmap(currentFrontBitmap2);
                            if (PIPHelper.FRAME_CATEGORY == PIPHelper.TRIPLE_FRAME) {
                                currentFrontBitmap3 = FiltersUtil.applyFilter(context, frontBitmap3, filterChoice);
                                ivMaskImage3.setBitmap(currentFrontBitmap3);
                            }
                        }
                    }
                    // This dialog is dismissed before the background work, because BlurBitmap
                    // opens its own dialog.
                    progressDialog.dismiss();

                    if (FILTER_ON_BACK_IMAGE) {
                        // The filtered background replaces filteredBackBitmap, and BlurBitmap then
                        // reapplies the current BLUR_CHOICE on top, so the chosen blur level
                        // survives a filter change.
                        filteredBackBitmap = FiltersUtil.applyFilter(context, backBitmap, filterChoice);
                        new BlurBitmap().execute();
                    }
                } else {
                    Toast.makeText(context, "No choice selected\nPlease select one or both", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rvFilters.setAdapter(adapter);
    }

    /**
     * Offers two items. Item 0 replaces the background through a single pick and crop. Item 1
     * replaces the front picture through a single pick and crop below DOUBLE_FRAME, or through a
     * multi-pick of all front pictures otherwise.
     */
    private void replaceDialog() {
        String[] which_dialog = new String[2];

        which_dialog[0] = "Background Image";
        if (PIPHelper.FRAME_CATEGORY < PIPHelper.DOUBLE_FRAME) {
            which_dialog[1] = "Front Image";
        } else {
            which_dialog[1] = "Front Images";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Replace Image")
                .setCancelable(true)
                .setItems(which_dialog,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    pickImageFromGallery(true, RC_PICK_IMAGE_BACK);
                                } else if (which == 1) {
                                    if (PIPHelper.FRAME_CATEGORY < PIPHelper.DOUBLE_FRAME) {
                                        pickImageFromGallery(true, RC_PICK_IMAGE_FRONT);
                                    } else {
                                        pickImageFromGallery(false, -1);
                                    }
                                }
                            }
                        });
        builder.create().show();
    }

    /**
     * A single pick returns under requestCode. Otherwise requestCode is ignored and the multi-pick
     * call depends on the category: any category other than DOUBLE_FRAME gets the three-picture
     * call.
     */
    private void pickImageFromGallery(boolean isSingleChoice, int requestCode) {
        if (isSingleChoice) {
            FileUtil.getSingleImageFomGallery(Editor.this, requestCode);
        } else {
            if (PIPHelper.FRAME_CATEGORY == PIPHelper.DOUBLE_FRAME) {
                FileUtil.getMultipleImagesFromGallery(this, 2, 2);
            } else {
                FileUtil.getMultipleImagesFromGallery(this, 3, 3);
            }
        }
    }

    /**
     * Handles the frame choice, the sticker choice, the two single picks, the crop result and the
     * multi-pick. The checks are independent ifs, each keyed on its own request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PIPHelper.RC_FRAME && resultCode == RESULT_OK) {
            // The frame is rebuilt from PIPHelper's current category and selected frame with the
            // frameWidth and frameHeight already computed. The loaded pictures are kept.
            new SetupFrame().execute();
        }

        if (requestCode == PIPHelper.RC_STICKER && resultCode == RESULT_OK) {
            // The sticker path is opened from assets. On IOException the trace is printed and no
            // sticker is added, and try-with-resources closes the stream either way.
            String path = data.getStringExtra("path");
            try (InputStream in = getAssets().open(path)) {
                Drawable ds = Drawable.createFromStream(in, null);

                DrawableSticker sticker = new DrawableSticker(ds);

                stickerView.addSticker(sticker);

            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        if (requestCode == RC_PICK_IMAGE_BACK) {
            if (resultCode == RESULT_OK) {
                // The flags are set before the crop starts, because only they tell the shared crop
                // result that this crop is for the background.
                isBackImageCrop = true;
                isFrontImageCrop = false;
                Uri uri = data.getData();
                CropImage.activity(uri)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setAllowRotation(true)
                        .setAutoZoomEnabled(true)
                        .setMultiTouchEnabled(true)
                        .start(Editor.this);
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only RESULT_OK reads the crop. A crop error shows a toast, and any other result,
            // such as a cancel, changes nothing.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped background replaces PIPHelper's single URI and all three background
                // stages. BLUR_CHOICE drops to BLUR_OFF, so the new background shows unblurred and
                // stays unblurred through later filters until a blur level is picked.
                if (isBackImageCrop) {
                    isBackImageCrop = false;
                    progressDialogSetup("Processing...");
                    BitmapUtil.UriToBitmap(Editor.this, resultUri, new OnBitmapReady() {
                        @Override
                        public void enjoyBitmap(Bitmap bmp) {
                            PIPHelper.SINGLE_IMAGE_URI = resultUri;
                            backBitmap = bmp;
                            filteredBackBitmap = backBitmap;
                            currentBackBitmap = filteredBackBitmap;
                            BLUR_CHOICE = PIPHelper.BLUR_OFF;
                            PIPHelper.replaceImage(ivBackImage, currentBackBitmap);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void errorOccour(Exception se) {
                            progressDialog.dismiss();
                        }
                    });
                }
                // A cropped front picture replaces only the first front picture. The other front
                // pictures stay as they are.
                if (isFrontImageCrop) {
                    isFrontImageCrop = false;
                    progressDialogSetup("Processing...");
                    BitmapUtil.UriToBitmap(Editor.this, resultUri, new OnBitmapReady() {
                        @Override
                        public void enjoyBitmap(Bitmap bmp) {
                            frontBitmap1 = bmp;
                            currentFrontBitmap1 = frontBitmap1;
                            PIPHelper.replaceImage(ivMaskImage1, currentFrontBitmap1);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void errorOccour(Exception se) {
                            progressDialog.dismiss();
                        }
                    });
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == RC_PICK_IMAGE_FRONT) {
            if (resultCode == RESULT_OK) {
                isFrontImageCrop = true;
                isBackImageCrop = false;
                Uri uri = data.getData();
                CropImage.activity(uri)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setAllowRotation(true)
                        .setAutoZoomEnabled(true)
                        .setMultiTouchEnabled(true)
                        .start(Editor.this);
            }
        }

        // multiple images picked from the gallery
        if (requestCode == 27) {
            if (resultCode == RESULT_OK) {
                progressDialogSetup("Processing...");
                // The picked URIs replace IMAGES_LIST, so later loads see the new pictures.
                PIPHelper.IMAGES_LIST = null;
                PIPHelper.IMAGES_LIST = data.getParcelableArrayListExtra("intent_path");
                BitmapUtil.UriToBitmaps(Editor.this, PIPHelper.IMAGES_LIST, new OnBitmapListReady() {
                    @Override
                    public void enjoyBitmaps(ArrayList<Bitmap> bitmapList) {
                        // Up to three pictures replace the front pictures in order. A third
                        // picture is used only in a triple frame, and the background is untouched.
                        // The current stages are reset to the new unfiltered pictures, so earlier
                        // filters do not carry over to them.
                        if (bitmapList.size() >= 1) {
                            frontBitmap1 = bitmapList.get(0);
                            currentFrontBitmap1 = frontBitmap1;
                            PIPHelper.replaceImage(ivMaskImage1, currentFrontBitmap1);
                            if (bitmapList.size() >= 2) {
                                frontBitmap2 = bitmapList.get(1);
                                currentFrontBitmap2 = frontBitmap2;
                                PIPHelper.replaceImage(ivMaskImage2, currentFrontBitmap2);
                                if (bitmapList.size() == 3 && PIPHelper.FRAME_CATEGORY == PIPHelper.TRIPLE_FRAME) {
                                    frontBitmap3 = bitmapList.get(2);
                                    currentFrontBitmap3 = frontBitmap3;
                                    PIPHelper.replaceImage(ivMaskImage3, currentFrontBitmap3);
                                }
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void errorOccour(Exception e, int errorPosition) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Switches between the two bottom menus according to the tapped view's id. Other ids are
     * ignored.
     */
    public void menu_option(View v) {
        View menu1 = findViewById(R.id.first_menu_container);
        View menu2 = findViewById(R.id.second_menu_container);
        switch (v.getId()) {
            case R.id.move_to_first_menu:
                menu1.setVisibility(View.VISIBLE);
                menu2.setVisibility(View.GONE);
                break;
            case R.id.move_to_second_menu:
                menu1.setVisibility(View.GONE);
                menu2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Attaches the ad-gated text and sticker buttons. stickerLockToggle detaches them while
     * stickers are locked and calls this method again on unlock.
     */
    public void stickersListener() {
        View menu2 = findViewById(R.id.second_menu_container);
        AppCompatTextView nav_menu_text = menu2.findViewById(R.id.nav_menu_text);
        AppCompatTextView nav_menu_sticker = menu2.findViewById(R.id.nav_menu_sticker);

        nav_menu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0 && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    new StickerTextDialog(context, stickerView).show();
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        new StickerTextDialog(context, stickerView).show();
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        });

        nav_menu_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0 && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivityForResult(new Intent(context, StickerSelection.class), PIPHelper.RC_STICKER);
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivityForResult(new Intent(context, StickerSelection.class), PIPHelper.RC_STICKER);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        });
    }

    /**
     * Runs PIPHelper.setupIconSticker again when a sticker is added or clicked. The other sticker
     * events do nothing.
     */
    public void stickerViewListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                PIPHelper.setupIconSticker(context, stickerView);
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                PIPHelper.setupIconSticker(context, stickerView);
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }
        });
    }

    /**
     * Flips the sticker lock and updates the buttons to match. Locking swaps in disabled icons and
     * removes the text and sticker click listeners. Unlocking restores the icons and reattaches
     * the listeners through stickersListener. saveClicked sets the lock directly, so saving leaves
     * these buttons unchanged.
     */
    public void stickerLockToggle(View view) {
        stickerView.setLocked(!stickerView.isLocked());

        View menu2 = findViewById(R.id.second_menu_container);
        AppCompatTextView nav_menu_text = menu2.findViewById(R.id.nav_menu_text);
        AppCompatTextView nav_menu_sticker = menu2.findViewById(R.id.nav_menu_sticker);
        AppCompatTextView nav_menu_sticker_lock_toggle = menu2.findViewById(R.id.nav_menu_sticker_lock_toggle);

        if (stickerView.isLocked()) {
            nav_menu_sticker_lock_toggle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_lock, 0, 0);
            nav_menu_text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_text_disable, 0, 0);
            nav_menu_sticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_emoction_disable, 0, 0);
            nav_menu_text.setOnClickListener(null);
            nav_menu_sticker.setOnClickListener(null);
        } else {
            nav_menu_sticker_lock_toggle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_lock_open, 0, 0);
            nav_menu_text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_text, 0, 0);
            nav_menu_sticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_insert_emoticon, 0, 0);
            stickersListener();
        }
    }

    /**
     * Swaps the first menu and the blur menu according to the tapped view's id.
     */
    public void blurMenuToggle(View view) {
        View blur_menu_container = findViewById(R.id.blur_menu_container);
        View frist_menu_container = findViewById(R.id.first_menu_container);

        switch (view.getId()) {
            case R.id.nav_menu_blur:
                frist_menu_container.setVisibility(View.GONE);
                blur_menu_container.setVisibility(View.VISIBLE);
                break;
            case R.id.hide_blur_menu:
                frist_menu_container.setVisibility(View.VISIBLE);
                blur_menu_container.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stores the chosen level and blurs again from filteredBackBitmap, so blur levels never stack
     * and the latest filter is kept. An id outside the four cases leaves BLUR_CHOICE unchanged but
     * still blurs again.
     */
    public void blurApply(View view) {
        switch (view.getId()) {
            case R.id.blur_off:
                BLUR_CHOICE = PIPHelper.BLUR_OFF;
                break;
            case R.id.blur_low:
                BLUR_CHOICE = PIPHelper.BLUR_LOW;
                break;
            case R.id.blur_normal:
                BLUR_CHOICE = PIPHelper.BLUR_NORMAL;
                break;
            case R.id.blur_high:
                BLUR_CHOICE = PIPHelper.BLUR_HIGH;
                break;
        }
        new BlurBitmap().execute();
    }

    /**
     * Builds currentBackBitmap from filteredBackBitmap at BLUR_CHOICE on a worker thread and shows
     * it when done. The dialog opened in onPreExecute is closed in onPostExecute.
     */
    private class BlurBitmap extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogSetup("Processing...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Any BLUR_CHOICE other than OFF, LOW or NORMAL falls through to BLUR_HIGH. BLUR_OFF
            // shows the filtered bitmap object itself.
            if (BLUR_CHOICE == PIPHelper.BLUR_OFF) {
                currentBackBitmap = filteredBackBitmap;
            } else if (BLUR_CHOICE == PIPHelper.BLUR_LOW) {
                currentBackBitmap = PIPHelper.getBlurImage(filteredBackBitmap, PIPHelper.BLUR_LOW);
            } else if (BLUR_CHOICE == PIPHelper.BLUR_NORMAL) {
                currentBackBitmap = PIPHelper.getBlurImage(filteredBackBitmap, PIPHelper.BLUR_NORMAL);
            } else
                currentBackBitmap = PIPHelper.getBlurImage(filteredBackBitmap, PIPHelper.BLUR_HIGH);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ivBackImage.setBitmap(currentBackBitmap);
            progressDialog.dismiss();
        }
    }

    /**
     * Dismisses any open dialog first, so only one is open at a time. The dialog cannot be
     * cancelled, so every path that opens one must also dismiss it.
     */
    private void progressDialogSetup(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Decodes the frame and mask assets off the main thread, then sizes and places the mask views
     * on the main thread. It reads frameWidth and frameHeight, so uiUpdate must have run first.
     */
    private class SetupFrame extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialogSetup("Loading...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The MAGAZINE_FRAME check stands apart from the chain below it. The category chooses
            // both the asset folder prefix and the model holding the frame positions.
            model = null;
            AssetManager am = context.getAssets();
            StringBuilder sb = new StringBuilder();

            if (PIPHelper.FRAME_CATEGORY == PIPHelper.MAGAZINE_FRAME) {
                sb.append(PIPHelper.MAGAZINE_PIP);
                model = PIPFrameDimensions.getMagazinePIPModel(PIPHelper.SELECTED_FRAME);
            }
            if (PIPHelper.FRAME_CATEGORY == PIPHelper.SINGLE_FRAME) {
                sb.append(PIPHelper.SINGLE_PIP);
                model = PIPFrameDimensions.getSinglePIPModel(PIPHelper.SELECTED_FRAME);
            } else if (PIPHelper.FRAME_CATEGORY == PIPHelper.SHAPE_FRAME) {
                sb.append(PIPHelper.SHAPE_PIP);
                model = PIPFrameDimensions.getShapePIPModel(PIPHelper.SELECTED_FRAME);
            } else if (PIPHelper.FRAME_CATEGORY == PIPHelper.DOUBLE_FRAME) {
                sb.append(PIPHelper.DOUBLE_PIP);
                model = PIPFrameDimensions.getDoublePIPModel(PIPHelper.SELECTED_FRAME);
            } else if (PIPHelper.FRAME_CATEGORY == PIPHelper.TRIPLE_FRAME) {
                sb.append(PIPHelper.TRIPLE_PIP);
                model = PIPFrameDimensions.getTriplePIPModel(PIPHelper.SELECTED_FRAME);
            }
            // The asset folder is the category prefix followed by SELECTED_FRAME. The frame image
            // path is that folder path with PIPHelper.FRAME_NAME appended, and the masks are read
            // from inside the folder.
            sb.append(PIPHelper.SELECTED_FRAME);
            String pathWithFrame = sb.toString();

            String moby = pathWithFrame + PIPHelper.FRAME_NAME;
            InputStream isMoby = null;
            // On IOException the trace is printed and mobyBitmap keeps its earlier value.
            try {
                isMoby = am.open(moby);
                mobyBitmap = BitmapFactory.decodeStream(isMoby);
                isMoby.close();
                mobyBitmap = Bitmap.createScaledBitmap(mobyBitmap, frameWidth, frameHeight, false);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String mask = pathWithFrame + "/mask.png";
            InputStream is = null;
            try {
                is = am.open(mask);
                maskBitmap1 = BitmapFactory.decodeStream(is);
                is.close();
                int maskWidth = maskBitmap1.getWidth();
                int maskHeight = maskBitmap1.getHeight();
                // Each mask is scaled by frameWidth/1242 across and frameHeight/1923 down. With
                // frameWidth 613 and frameHeight 1111, a 600 by 800 mask becomes 600 * 613 / 1242
                // = 296 by 800 * 1111 / 1923 = 462.
                maskBitmap1 = Bitmap.createScaledBitmap(maskBitmap1, (maskWidth * frameWidth) / 1242, (maskHeight * frameHeight) / 1923, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The second mask loads only for DOUBLE_FRAME and above, and the third only for
            // TRIPLE_FRAME and above, matching the views that onPostExecute places.
            if (PIPHelper.FRAME_CATEGORY >= PIPHelper.DOUBLE_FRAME) {
                String mask1 = pathWithFrame + "/mask1.png";
                InputStream is1 = null;
                try {
                    is1 = am.open(mask1);
                    maskBitmap2 = BitmapFactory.decodeStream(is1);
                    is1.close();
                    int maskWidth1 = maskBitmap2.getWidth();
                    int maskHeight1 = maskBitmap2.getHeight();
                    maskBitmap2 = Bitmap.createScaledBitmap(maskBitmap2, (maskWidth1 * frameWidth) / 1242, maskHeight1 * frameHeight / 1923, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (PIPHelper.FRAME_CATEGORY >= PIPHelper.TRIPLE_FRAME) {
                    String mask2 = pathWithFrame + "/mask2.png";
                    InputStream is2 = null;
                    try {
                        is2 = am.open(mask2);
                        maskBitmap3 = BitmapFactory.decodeStream(is2);
                        is2.close();
                        int maskWidth2 = maskBitmap3.getWidth();
                        int maskHeight2 = maskBitmap3.getHeight();
                        maskBitmap3 = Bitmap.createScaledBitmap(maskBitmap3, (maskWidth2 * frameWidth) / 1242, maskHeight2 * frameHeight / 1923, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            ivBackImage.setImageBitmap(currentBackBitmap);

            ivMaskImage1.setMask(maskBitmap1);
            // Each mask view is sized to its scaled mask, and the model's offsets are scaled by
            // frameWidth/705 and frameHeight/1000. With frameWidth 613 and frameHeight 1111,
            // mask_x1 = 100 and mask_y1 = 200 give margins of 86 and 222.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(maskBitmap1.getWidth(), maskBitmap1.getHeight());
            params1.leftMargin = (model.mask_x1 * frameWidth) / 705;
            params1.topMargin = (model.mask_y1 * frameHeight) / 1000;
            ivMaskImage1.setLayoutParams(params1);
            // A mask view is made visible and given its picture only when that front picture
            // exists. Otherwise only its mask and position are set.
            if (currentFrontBitmap1 != null) {
                ivMaskImage1.setVisibility(View.VISIBLE);
                ivMaskImage1.setImageBitmap(currentFrontBitmap1);
                ivMaskImage1.invalidate();
            }

            if (PIPHelper.FRAME_CATEGORY >= PIPHelper.DOUBLE_FRAME) {
                ivMaskImage2.setMask(maskBitmap2);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(maskBitmap2.getWidth(), maskBitmap2.getHeight());
                params2.leftMargin = (model.mask_x2 * frameWidth) / 705;
                params2.topMargin = (model.mask_y2 * frameHeight) / 1000;
                ivMaskImage2.setLayoutParams(params2);

                if (currentFrontBitmap2 != null) {
                    ivMaskImage2.setVisibility(View.VISIBLE);
                    ivMaskImage2.setImageBitmap(currentFrontBitmap2);
                    ivMaskImage2.invalidate();
                }

                if (PIPHelper.FRAME_CATEGORY >= PIPHelper.TRIPLE_FRAME) {
                    ivMaskImage3.setMask(maskBitmap3);
                    FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(maskBitmap3.getWidth(), maskBitmap3.getHeight());
                    params3.leftMargin = (model.mask_x3 * frameWidth) / 705;
                    params3.topMargin = (model.mask_y3 * frameHeight) / 1000;
                    ivMaskImage3.setLayoutParams(params3);

                    if (currentFrontBitmap3 != null) {
                        ivMaskImage3.setVisibility(View.VISIBLE);
                        ivMaskImage3.setImageBitmap(currentFrontBitmap3);
                        ivMaskImage3.invalidate();
                    }
                }
            }
            // The frame image is set last, and the dialog opened in onPreExecute closes.
            ivMobyImage.setImageBitmap(mobyBitmap);
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared PIPHelper state is reset, so the next editor session does not inherit this
        // session's frame category and images. A screen turn keeps it for the recreated editor.
        if (!isChangingConfigurations()) {
            PIPHelper.defaultConfig();
        }
    }

    /**
     * Each press closes one open panel, checking the second menu, then the filter sheet, then the
     * blur menu, and brings back the first menu. With no panel open, it asks before leaving.
     */
    @Override
    public void onBackPressed() {

        if (findViewById(R.id.second_menu_container).getVisibility() == View.VISIBLE) {
            findViewById(R.id.second_menu_container).setVisibility(View.GONE);
            findViewById(R.id.first_menu_container).setVisibility(View.VISIBLE);
            return;
        }

        if (findViewById(R.id.filter_sheet).getVisibility() == View.VISIBLE) {
            AnimationUtil.slideDownOut(findViewById(R.id.filter_sheet), 300);
            findViewById(R.id.first_menu_container).setVisibility(View.VISIBLE);
            return;
        }

        if (findViewById(R.id.blur_menu_container).getVisibility() == View.VISIBLE) {
            findViewById(R.id.blur_menu_container).setVisibility(View.GONE);
            findViewById(R.id.first_menu_container).setVisibility(View.VISIBLE);
            return;
        }

        exitDialog();
    }

    /**
     * Save-and-exit finishes the editor whatever saveClicked reports. Only the stay choice
     * dismisses the dialog itself.
     */
    private void exitDialog() {
        final EditorExitDialog exitDialog = new EditorExitDialog(this);
        exitDialog.setCallback(new EditorExitDialog.EditorExitDialogListener() {
            @Override
            public void onExitAndSaveClick() {
                saveClicked();
                Editor.this.finish();
            }

            @Override
            public void onStayClick() {
                exitDialog.dismiss();
            }

            @Override
            public void onExitWithoutSaveClick() {
                Editor.this.finish();
            }
        });
        exitDialog.show();
    }

    // Init interstitial ad
    public void InterstitialAd() {
        // The method has the same name as the ad class. onCreate calls it before any ad-gated tap
        // is possible, so interstitialAd is set by the time the listeners use it. The ad unit id
        // comes from resources.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstatial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
