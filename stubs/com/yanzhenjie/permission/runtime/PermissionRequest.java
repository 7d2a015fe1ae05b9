// Stand-in for com.yanzhenjie:permission (runtime.PermissionRequest), which no registry serves: asks Android
// (through the activity's result registry) for the permissions not yet granted, after the rationale where
// Android says one should be shown, and reports onGranted(all) or onDenied(those still denied).
package com.yanzhenjie.permission.runtime;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import permission.host.PermissionHost;

public class PermissionRequest {

    private static int nextKey;
    private final PermissionHost host;
    private final List<String> permissions;
    private Rationale<List<String>> rationale;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    public PermissionRequest(PermissionHost host, String... permissions) {
        this.host = host;
        this.permissions = Arrays.asList(permissions);
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = denied();
        if (missing.isEmpty()) {
            report();
            return;
        }
        List<String> explain = new ArrayList<>();
        for (String permission : missing) {
            if (host.shouldShowRationale(permission)) explain.add(permission);
        }
        if (rationale != null && !explain.isEmpty()) {
            rationale.showRationale(host.getContext(), explain, new RequestExecutor() {
                @Override
                public void execute() {
                    request(missing);
                }

                @Override
                public void cancel() {
                    report();
                }
            });
        } else {
            request(missing);
        }
    }

    private void request(List<String> missing) {
        if (!(host.getContext() instanceof ComponentActivity)) {
            report();
            return;
        }
        ComponentActivity activity = (ComponentActivity) host.getContext();
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("AndPermission#" + nextKey++,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    report();
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private List<String> denied() {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (!AndPermission.hasPermissions(host.getContext(), permission)) result.add(permission);
        }
        return result;
    }

    private void report() {
        List<String> missing = denied();
        if (missing.isEmpty()) {
            if (granted != null) granted.onAction(permissions);
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }
}
