/*
 * Static setters that write a DeviceApi or a SessionManager into the matching public field of a
 * GpsUnbindFragment, replacing any earlier value without checks.
 */
package app.device.expire;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class GpsUnbindFragmentInjector {
  public static void injectRepository(GpsUnbindFragment target, DeviceApi repository) {
    target.repository = repository;
  }

  public static void injectPermissions(GpsUnbindFragment target, SessionManager permissions) {
    target.permissions = permissions;
  }
}
