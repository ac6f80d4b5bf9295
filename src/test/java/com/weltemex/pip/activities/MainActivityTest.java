/*
 * Drives MainActivity under Robolectric through three flows: the storage-permission request, the
 * app-settings screen after a refusal, and the exit dialog opened by back. Permission answers are
 * not produced by the platform here; the tests deliver them by hand through
 * onRequestPermissionsResult with request code 195. A tap made while the permission is missing is
 * held and replayed once the permission is granted, whether the grant arrives through that
 * callback or on return from the settings screen. The @Before step resets the static state the
 * activity and PIPHelper keep, so one test's held tap or frame category cannot carry into the
 * next.
 */
package com.weltemex.pip.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.weltemex.pip.R;
import com.weltemex.pip.TestSupport;
import com.weltemex.pip.pipmodel.PIPHelper;
import com.weltemex.pip.utils.Permissions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import pub.devrel.easypermissions.AppSettingsDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Results passed alongside Permissions.getStoragePermissionList() to
     * onRequestPermissionsResult, all granted or all denied.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Before
    public void nothingChosenYet() throws Exception {
        // menuClick is read with a null target, so it is a static field and outlives each activity
        // instance; writing 0 stands for no menu tap held, which the first grant in each test
        // relies on to open nothing.
        Field menuClick = MainActivity.class.getDeclaredField("menuClick");
        menuClick.setAccessible(true);
        menuClick.setInt(null, 0);
        // Resets PIPHelper's static configuration, including FRAME_CATEGORY, which the tests
        // assert after a tap has been replayed.
        PIPHelper.defaultConfig();
    }

    /**
     * Grants storage on the shadow application first and then delivers the result for request 195,
     * so any check the activity makes while handling the result sees the permission held.
     */
    private void grantAndAnswer(MainActivity main) {
        TestSupport.grantStorage();
        main.onRequestPermissionsResult(195, Permissions.getStoragePermissionList(), GRANTED);
    }

    @Test
    public void permissionIsAskedAndAGrantRunsTheTapThatAsked() {
        // setup() runs create, start and resume; the first resume is what issues the request
        // checked below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Asked on the first resume; nothing chosen yet, so the grant opens nothing.
        assertEquals(195, shadow.getLastRequestedPermission().requestCode);
        // The toast text is matched exactly as the activity spells it.
        assertEquals("Storage Permission Requird", ShadowToast.getTextOfLatestToast());
        grantAndAnswer(main);
        // Nothing was tapped before this grant, so no activity is started.
        assertNull(TestSupport.nextStarted(main));

        // A tap without the permission asks again and opens nothing until the grant.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Permissions.getStoragePermissionList());
        // The count is taken before the tap so that exactly one new toast shows the tap went down
        // the missing-permission path.
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.btn_pip_two).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(TestSupport.nextStarted(main));
        grantAndAnswer(main);
        // The held tap on the two-image button is replayed after the grant: the picker intent
        // carries a minimum and maximum of 2, and FRAME_CATEGORY becomes 4.
        Intent picker = TestSupport.nextStarted(main);
        assertEquals(2, picker.getIntExtra("fishbun_min", 0));
        assertEquals(2, picker.getIntExtra("fishbun_max", 0));
        assertEquals(4, PIPHelper.FRAME_CATEGORY);
    }

    @Test
    public void neverAskAgainShowsTheSettingsDialogAndItsReturnRunsTheTap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // With the permission still not held, this denial makes the activity open the settings
        // screen for a result under AppSettingsDialog's default request code.
        main.onRequestPermissionsResult(195, Permissions.getStoragePermissionList(), DENIED);
        ShadowActivity.IntentForResult settings = TestSupport.nextForResult(main);
        assertEquals(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, settings.requestCode);
        // Coming back from settings while the permission is still missing shows "Permission
        // Denied" and starts nothing.
        shadow.receiveResult(settings.intent, 0, null);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(main));

        // Granted in the settings before any tap: nothing opens.
        TestSupport.grantStorage();
        // The same return after a grant shows the "Let's Enjoy" toast, but with no tap held
        // nothing is started.
        shadow.receiveResult(settings.intent, 0, null);
        assertEquals("Let's Enjoy", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(main));

        // Shape PIP tapped, refused for good, then granted in the settings: the single picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Permissions.getStoragePermissionList());
        // The shape button is tapped while the permission is denied, so this tap is the one held.
        main.findViewById(R.id.btn_shape).performClick();
        main.onRequestPermissionsResult(195, Permissions.getStoragePermissionList(), DENIED);
        settings = TestSupport.nextForResult(main);
        TestSupport.grantStorage();
        shadow.receiveResult(settings.intent, 0, null);
        // Returning from settings with the permission granted replays the held shape tap: the
        // single-image picker is started for a result with request code 54, and FRAME_CATEGORY
        // becomes 2.
        ShadowActivity.IntentForResult pick = TestSupport.nextForResult(main);
        assertEquals(54, pick.requestCode);
        assertEquals(2, PIPHelper.FRAME_CATEGORY);
    }

    @Test
    public void backShowsTheExitDialog() {
        // Back opens the exit dialog; "stay" closes the dialog and leaves the activity running.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_dilog_stay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Rate us: the store app when one handles market:, else the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo web = new ResolveInfo();
        web.activityInfo = new android.content.pm.ActivityInfo();
        web.activityInfo.packageName = "browser";
        web.activityInfo.name = "Browser";
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.weltemex.pip"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(webIntent, web);
        // Only the web intent resolves at this point, so "rate us" opens the web page.
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_dilog_rate_us).performClick();
        assertEquals(webIntent.getData(), TestSupport.nextStarted(main).getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.weltemex.pip"));
        // Once the market intent also resolves, it takes precedence over the web page, and the
        // dialog stays showing after the click.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, web);
        dialog.findViewById(R.id.exit_dilog_rate_us).performClick();
        assertEquals(market.getData(), TestSupport.nextStarted(main).getData());
        assertTrue(dialog.isShowing());

        // "Exit" is the only one of the three buttons that finishes the activity.
        dialog.findViewById(R.id.exit_dialog_exit).performClick();
        assertTrue(main.isFinishing());
    }
}
