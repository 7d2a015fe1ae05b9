/*
 * Abstracts where a permission request runs: the context to use, how to start intents with or
 * without a result, and the rationale check.
 */
package permission.host;

import android.content.Context;
import android.content.Intent;

/**
 * Permission request's host.
 */
public abstract class PermissionHost {

    public abstract Context getContext();

    public abstract void startIntent(Intent intent);

    public abstract void startIntentForResult(Intent intent, int requestCode);

    public abstract boolean shouldShowRationale(String permission);

}
