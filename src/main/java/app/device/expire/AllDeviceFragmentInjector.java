/*
 * Static setters that write a DeviceApi or a SessionManager into the matching public field of an
 * AllDeviceFragment, replacing any earlier value without checks.
 */
package app.device.expire;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class AllDeviceFragmentInjector {
  public static void injectRepository(AllDeviceFragment target, DeviceApi repository) {
    target.repository = repository;
  }

  public static void injectPermissions(AllDeviceFragment target, SessionManager permissions) {
    target.permissions = permissions;
  }
}
