/*
 * Binds the permission host operations to an Activity. The Activity serves as the context and
 * starts intents, either directly or for a result. It also answers whether a rationale should be
 * shown for a permission.
 */
package permission.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Activity as permission request's host.
 */
public class ActivityPermissionHost extends PermissionHost {

    public Activity activity;

    public ActivityPermissionHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void startIntent(Intent intent) {
        this.activity.startActivity(intent);
    }

    @Override
    public void startIntentForResult(Intent intent, int requestCode) {
        this.activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        // Runtime permissions only exist from Android 6.0 (API 23), so older versions never have a
        // rationale to show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // the version does not support rationale.
            return false;
        } else {
            return this.activity.shouldShowRequestPermissionRationale(permission);
        }
    }

}
