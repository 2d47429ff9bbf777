/*
 * Reports which runtime permissions an activity still lacks by asking the activity about each one
 * in turn. verifyPermissions is only the empty-result check on getDenyPermissions, so both methods
 * come down to the same single pass over the array.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 敏感权限检查：小米账号登录和防沉迷检测需要的权限（清单中同样声明）。
 */
public class PermissionUtil
{
    /**
     * Callers can pass this array on unchanged, so its order is the order a permission request
     * built from it will list the permissions in.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The activity argument is ignored and nothing is stored; every method is static, so instances
     * carry no state.
     */
    public PermissionUtil(Activity activity)
    {
    }

    //所有权限均已获得许可时返回true
    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        return getDenyPermissions(activity, permissions).length == 0;
    }

    //返回未被许可的权限
    public static String[] getDenyPermissions(Activity activity, String[] permissions) {
        List<String> deny = new ArrayList<>();
        for (String permission : permissions) {
            // Input order is kept and nothing is de-duplicated, so a permission listed twice and
            // denied appears twice. An empty array gives an empty result, which makes
            // verifyPermissions return true.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) deny.add(permission);
        }
        return deny.toArray(new String[0]);
    }
}
