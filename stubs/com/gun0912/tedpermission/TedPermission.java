/*
 * Not a stand-in: a shim onto the served TedPermission library (tedpermission-normal 3.4.2), which
 * no longer has the with(Context) that the app calls. Its builder takes its context from
 * TedPermissionProvider, which this build's host may not have started: the shim sets it first.
 */
package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

public class TedPermission {

    public static com.gun0912.tedpermission.normal.TedPermission.Builder with(Context context) {
        if (TedPermissionProvider.context == null) {
            TedPermissionProvider.context = context.getApplicationContext();
        }
        return com.gun0912.tedpermission.normal.TedPermission.create();
    }
}
