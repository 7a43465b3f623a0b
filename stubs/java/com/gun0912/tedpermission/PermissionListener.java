package com.gun0912.tedpermission;

import java.util.List;

/** Part of the TedPermission 2.x stand-in (see TedPermission): told the outcome of a check. */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
