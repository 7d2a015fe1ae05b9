/*
 * Writes the given DeviceApi into the target's public repository field, replacing any earlier
 * value.
 */
package app.device.expire;

import app.api.DeviceApi;

public final class ValidExpireFragmentInjector {
  public static void injectRepository(ValidExpireFragment target, DeviceApi repository) {
    target.repository = repository;
  }
}
