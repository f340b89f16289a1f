/*
 * Each request first checks the permissions already held and calls the grant at once when none is
 * missing. Otherwise it asks the system, whose answer the activity must pass to
 * requestPermissionsResult, which calls the grant only on full success. The request code sent to
 * the system is the code handed back to the grant, so one PermissionGrant can tell single and
 * multi answers apart.
 */
package com.telsaro.baselib.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. A single request names its permission by code, an index into PERMISSIONS;
 * the multi request asks for all of them and reports CODE_MULTI_PERMISSION.
 */
public class PermissionUtil {
    /**
     * The three single codes equal their indexes in PERMISSIONS; reordering one without the other
     * asks for the wrong permission.
     */
    public static final int CODE_CAMERA = 0;
    public static final int CODE_READ_EXTERNAL_STORAGE = 1;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 2;
    /**
     * 100 lies outside the index range, so it cannot be taken for a single code.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        // A code outside 0 to 2, such as CODE_MULTI_PERMISSION, is ignored and the grant is never
        // called.
        if (requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        String permission = PERMISSIONS[requestCode];
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            // Only the missing permissions are asked for: with the camera already held, the
            // request lists the two storage permissions.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]),
                    CODE_MULTI_PERMISSION);
        }
    }

    /**
     * Calls the grant only when every permission of the answer was granted (an interrupted request
     * answers with none).
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }
}
