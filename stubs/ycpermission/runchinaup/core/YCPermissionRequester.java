/*
 * Stand-in for ycpermission.runchinaup.core (YCPermission library, not served):
 * YCPermissionRequester asks a fragment's user for the permissions of one RequestPermissionInfo.
 * Permissions already held give onGetAllPermission at once. Otherwise the explaining dialog (when a
 * message is set) leads to the system prompt, or cancelling it reports the missing permissions as
 * denied. The host hands the prompt's answer back through onRequestPermissionsResult; answers to
 * other request codes are not this requester's. checkDeniedPermissionsNeverAskAgain offers the
 * app's settings page for permissions the system will no longer prompt for.
 */
package ycpermission.runchinaup.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ycpermission.runchinaup.core.callback.PermissionCallback;

public class YCPermissionRequester {

    private static final int REQUEST_CODE = 2000;

    private final RequestPermissionInfo permissionInfo;

    public YCPermissionRequester(RequestPermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public RequestPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public void requestPermission(Fragment fragment, PermissionCallback callback) {
        Context context = fragment.requireContext();
        List<String> missing = new ArrayList<>();
        if (permissionInfo.getPermissionArr() != null) {
            for (String permission : permissionInfo.getPermissionArr()) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onGetAllPermission();
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (TextUtils.isEmpty(permissionInfo.getPermissionMessage())) {
            fragment.requestPermissions(asked, REQUEST_CODE);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(permissionInfo.getPermissionTitle())
                .setMessage(permissionInfo.getPermissionMessage())
                .setCancelable(false)
                .setPositiveButton(textOr(permissionInfo.getPermissionSureText(), context, android.R.string.ok),
                        (dialog, which) -> fragment.requestPermissions(asked, REQUEST_CODE))
                .setNegativeButton(textOr(permissionInfo.getPermissionCancelText(), context, android.R.string.cancel),
                        (dialog, which) -> callback.onPermissionsDenied(REQUEST_CODE, missing))
                .show();
    }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults,
                                           PermissionCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
        } else {
            callback.onGetAllPermission();
        }
    }

    /**
     * Of the denied permissions, those the system will not prompt for again (no rationale due)
     * lead to a dialog with the "again" message whose confirm button opens the app's settings.
     * Returns whether there was such a permission.
     */
    public boolean checkDeniedPermissionsNeverAskAgain(Fragment fragment, List<String> deniedPerms) {
        boolean neverAskAgain = false;
        for (String permission : deniedPerms) {
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                neverAskAgain = true;
                break;
            }
        }
        if (!neverAskAgain) {
            return false;
        }
        Context context = fragment.requireContext();
        new AlertDialog.Builder(context)
                .setTitle(permissionInfo.getPermissionTitle())
                .setMessage(permissionInfo.getAgainPermissionMessage())
                .setPositiveButton(textOr(permissionInfo.getAgainPermissionSureText(), context, android.R.string.ok), (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setNegativeButton(textOr(permissionInfo.getAgainPermissionCancelText(), context, android.R.string.cancel), null)
                .show();
        return true;
    }

    private static String textOr(String text, Context context, int fallbackResId) {
        return TextUtils.isEmpty(text) ? context.getString(fallbackResId) : text;
    }
}
