/*
 * Sets the DeviceApi that ExpireFragment uses for prices, lists and renewal orders.
 */
package app.device.expire;

import app.api.DeviceApi;

public final class ExpireFragmentInjector {
  public static void setApi(ExpireFragment instance, DeviceApi fragmentApi) {
    instance.api = fragmentApi;
  }
}
