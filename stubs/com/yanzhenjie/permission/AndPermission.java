// Stand-in for com.yanzhenjie:permission (AndPermission 2.x), which no registry serves: checks and asks Android
// for runtime permissions and reports granted or denied. Built on the app's copy of its hosts and setting-page
// launcher (permission.host, permission.launcher).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

import permission.host.ActivityPermissionHost;
import permission.host.ContextPermissionHost;
import permission.host.PermissionHost;
import permission.launcher.DefaultPermissionLauncher;

public final class AndPermission {

    public static Option with(Context context) {
        return new Option(context instanceof Activity ? new ActivityPermissionHost((Activity) context)
                : new ContextPermissionHost(context));
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** true if the user chose "don't ask again" for one of the denied permissions */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        PermissionHost host = with(context).host;
        for (String permission : deniedPermissions) {
            if (!host.shouldShowRationale(permission)) return true;
        }
        return false;
    }

    public static final class Option {
        final PermissionHost host;

        Option(PermissionHost host) {
            this.host = host;
        }

        public Option runtime() {
            return this;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(host, permissions);
        }

        public SettingRequest setting() {
            return new SettingRequest(host);
        }
    }

    /** opens the app's settings page, where the user can grant what was always denied */
    public static final class SettingRequest {
        private final PermissionHost host;

        SettingRequest(PermissionHost host) {
            this.host = host;
        }

        public void start(int requestCode) {
            new DefaultPermissionLauncher(host).launch(requestCode);
        }
    }
}
