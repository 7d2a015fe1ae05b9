package permission.launcher;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import permission.host.PermissionHost;

/**
 * Opens the app's details page in the system settings, where permissions can be granted by hand.
 */
public class RequestStarter {

    public PermissionHost host;

    public RequestStarter(PermissionHost host) {
        this.host = host;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", host.getContext().getPackageName(), null));
        host.startIntentForResult(intent, requestCode);
    }
}
