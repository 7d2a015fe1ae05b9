/*
 * Launches a permission request against one fixed host, creating a new RequestStarter on every
 * launch call and passing it the request code.
 */
package permission.launcher;

import permission.host.PermissionHost;

/**
 * Default permission launcher use.
 */
public class DefaultPermissionLauncher implements PermissionLauncher {

    public PermissionHost host;

    public DefaultPermissionLauncher(PermissionHost host) {
        this.host = host;
    }

    @Override
    public void launch(int requestCode) {
        RequestStarter starter = new RequestStarter(this.host);
        starter.start(requestCode);
    }

}
