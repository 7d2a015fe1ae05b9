/*
 * Implements the permission host over a plain Context, which has no activity stack and cannot
 * receive results. Intents are started in a new task, and starting for a result is refused. The
 * rationale check is reached by reflection on the context's PackageManager and falls back to
 * false.
 */
package permission.host;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Context as permission request's host.
 */
public class ContextPermissionHost extends PermissionHost {

    public Context context;

    public ContextPermissionHost(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void startIntent(Intent intent) {
        // current is context, so should add new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    @Override
    public void startIntentForResult(Intent intent, int requestCode) {
        // A Context cannot deliver activity results, so any flow that needs a request code must
        // use an Activity-backed host.
        throw new UnsupportedOperationException("Unsupported operation.");
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // the version does not support rationale.
            return false;
        }
        // android6.0+
        PackageManager packageManager = this.context.getPackageManager();
        Class<? extends PackageManager> pkClass = packageManager.getClass();
        try {
            // The method is looked up by name on the concrete PackageManager class at runtime. A
            // missing method, an access or invocation error, or a null result that fails to unbox
            // all fall into the catch below, which leads to false.
            Method method = pkClass.getMethod("shouldShowRequestPermissionRationale",
                    String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return (Boolean) method.invoke(packageManager, permission);
        } catch (Exception e) {
            // ignore.
        }
        return false;
    }

}
