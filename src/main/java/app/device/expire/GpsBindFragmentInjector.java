/*
 * Static setters that each write one dependency, an ApiHolder, a DeviceApi or a SessionManager,
 * into the matching public field of a GpsBindFragment, overwriting it without checks.
 */
package app.device.expire;

import app.api.ApiHolder;
import app.api.DeviceApi;
import app.session.SessionManager;

public final class GpsBindFragmentInjector {
  public static void injectCarLoader(GpsBindFragment target, ApiHolder carLoader) {
    target.carLoader = carLoader;
  }

  public static void injectRepository(GpsBindFragment target, DeviceApi repository) {
    target.repository = repository;
  }

  public static void injectPermissions(GpsBindFragment target, SessionManager permissions) {
    target.permissions = permissions;
  }
}
