/*
 * Runs Android runtime permission requests on behalf of an activity or, when no activity is set, a
 * fragment. Callers set permissions and listeners with the chained setters, then call execute.
 * Execute requires the success and denied listeners, reports success at once below API 23, and
 * otherwise requests only the permissions not yet granted, showing the rationale dialog first when
 * one is configured. The host must forward onRequestPermissionsResult here. The helper then runs
 * the success, denied or never-ask listener and calls reset, so listeners must be set again before
 * the next execute.
 */
package app.permission2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public Activity activity;
    public Fragment fragment;
    public Runnable successListener,
            deniedListener,
            neverAskListener;
    public String[] permissions;
    public AlertDialog.Builder rationaleDialog;
    public int positiveButtonTextId,
            positiveButtonColor = 0;
    /**
     * Result callbacks carrying any other code are ignored.
     */
    private final static int PERMISSION_REQUEST_CODE = 98;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }


    @SuppressLint("NewApi")
    public final void requestPermissions(String[] permissions) {
        // The activity takes precedence, and the fragment is used only when activity is null;
        // every host-dependent method below follows this same rule.
        if (activity != null) {
            activity.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        } else {
            fragment.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    public PermissionHelper withPermission(String permission) {
        // Replaces any earlier list with a one-element array, so it does not add to previously set
        // permissions.
        permissions = new String[]{permission};
        return this;
    }

    public PermissionHelper withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }


    @SuppressLint("NewApi")
    public final void requestWithRationale(String[] permissions) {
        // The rationale is shown only when a dialog builder is set and none of the permissions
        // counts as permanently denied. Otherwise the system prompt is requested directly.
        if (rationaleDialog != null && canShowRationale(permissions)) {
            showRationale(permissions);
        } else {
            requestPermissions(permissions);
        }
    }


    public final void requestMissing() {

        // Only ungranted permissions are requested, for example [CAMERA, LOCATION] with CAMERA
        // already granted becomes [LOCATION].
        String[] permissions = getDeniedPermissions();

        if (permissions.length > 0) {
            requestWithRationale(permissions);
        } else {
            // Every permission is already held, so success runs with no system prompt and no
            // result callback.
            successListener.run();
        }

    }

    public final Context getContext() {
        return (activity == null) ? fragment.getContext() : activity;
    }


    public final String[] getDeniedPermissions() {

        List<String> deniedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (!isNotGranted(permission)) continue;

            deniedPermissions.add(permission);
        }


        // Keeps the order of the configured permissions array.
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);

    }

    public final boolean hasListeners() {
        return successListener != null && deniedListener != null;
    }

    public final boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @SuppressLint("NewApi")
    public final boolean isPermanentlyDenied(String permission) {
        // A false shouldShowRequestPermissionRationale is read as permanent denial. Android also
        // returns false for a permission never asked before.
        return (activity != null) ? !activity.shouldShowRequestPermissionRationale(permission)
                : !fragment.shouldShowRequestPermissionRationale(permission);
    }

    public final boolean canShowRationale(String[] permissions) {
        for (String permission : permissions) {
            // One permanently denied permission suppresses the rationale for the whole batch.
            if (isPermanentlyDenied(permission)) return false;
        }
        return true;
    }


    public final boolean isNotGranted(String permission) {
        if (activity != null) {
            return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED;
        }
    }

    public PermissionHelper setDeniedListener(Runnable deniedListener) {
        this.deniedListener = deniedListener;
        return this;
    }

    public PermissionHelper setNeverAskListener(Runnable neverAskListener) {
        this.neverAskListener = neverAskListener;
        return this;
    }

    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grandResults) {

        // Results for other request codes are ignored, and so are empty result arrays, which
        // Android delivers when the request is interrupted.
        if (requestCode != PERMISSION_REQUEST_CODE || grandResults.length == 0) {
            return;
        }
        // Grant state is checked again instead of reading grandResults. The first ungranted
        // permission decides the outcome and stops the loop.
        for (String permission : permissions) {
            if (isNotGranted(permission)) {
                onPermissionDenied(permission);
                return;
            }
        }

        successListener.run();
        // Clearing after success makes the listeners single-use.
        reset();
    }

    public PermissionHelper setSuccessListener(Runnable successListener) {
        this.successListener = successListener;
        return this;
    }

    public void execute() {
        // Only the success and denied listeners are required; the never-ask listener may stay
        // null.
        if (!hasListeners()) {
            throw new RuntimeException("permissionSuccessListener or permissionDeniedListener have null reference. You must realize onSuccess and onDenied methods");
        }
        dispatchRequest();

    }

    @SuppressLint("NewApi")
    public final void onPermissionDenied(String permission) {
        if (isPermanentlyDenied(permission)) {
            runNeverAskListener();
        } else {
            deniedListener.run();
        }

        reset();
    }

    public final void runNeverAskListener() {
        if (neverAskListener != null)
            neverAskListener.run();
    }

    public final void dispatchRequest() {
        // Below API 23 permissions are granted at install time, so success is reported
        // immediately.
        if (isMarshmallowOrLater()) {
            requestMissing();
        } else {
            successListener.run();
        }
    }

    public final void showRationale(final String[] permissions) {

        // The button is bound again on each call so that it requests this batch of permissions.
        rationaleDialog.setPositiveButton(positiveButtonTextId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(permissions);
            }
        });

        AlertDialog dialog = rationaleDialog.create();

        dialog.show();

        // The button is fetched after show because it exists only once the dialog is shown. A
        // value of 0 keeps the default text color.
        if (positiveButtonColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(positiveButtonColor);
        }
    }

    /**
     * Opens the system details screen for this app's package, where the user can grant permissions
     * that can no longer be requested.
     */
    public void openAppSettings() {
        Context context = getContext();
        Intent intent = new Intent();
        Uri uri;
        uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Clears the listeners and rationale state; permissions and positiveButtonColor are kept for
     * later use.
     */
    public final void reset() {
        deniedListener = null;
        successListener = null;
        if (rationaleDialog != null) {
            rationaleDialog = null;
            positiveButtonTextId = 0;
        }
        if (neverAskListener != null) {
            neverAskListener = null;
        }
    }
}
