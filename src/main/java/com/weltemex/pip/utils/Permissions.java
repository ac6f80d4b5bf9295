/*
 * Requests storage read and write permissions through EasyPermissions with a fixed request code,
 * showing a rationale string and a toast on each request.
 */
package com.weltemex.pip.utils;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.weltemex.pip.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class Permissions {


    private static final String[] storagePermission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The activity's permission result callbacks receive 195 to identify this request.
     */
    private static final int RC_STORAGE_READ_WRITE_PERMISSION = 195;


    public static String[] getStoragePermissionList() {
        // The shared array itself is returned, so changing its elements also changes what later
        // requests ask for.
        return storagePermission;
    }

    public static void requestStoragePermission(Activity activity) {
        List<String> list = new ArrayList<>();
        list.add(storagePermission[0]);
        list.add(storagePermission[1]);

        EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, RC_STORAGE_READ_WRITE_PERMISSION, storagePermission)
                .setRationale(R.string.rationale_ask)
                .setPositiveButtonText("Ok")
                .setNegativeButtonText("Later")
                .build());
        // The toast appears as soon as the request is made, before the user has answered.
        Toast.makeText(activity, "Storage Permission Requird", Toast.LENGTH_SHORT).show();

    }
}
