/*
 * Stand-in for ycpermission.runchinaup.core (YCPermission library, not served): results of a
 * permission request. onGetAllPermission comes when every asked permission is held;
 * onPermissionsGranted and onPermissionsDenied list the permissions granted and refused in one
 * answer of the system prompt.
 */
package ycpermission.runchinaup.core.callback;

import java.util.List;

public interface PermissionCallback {
    void onGetAllPermission();

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
