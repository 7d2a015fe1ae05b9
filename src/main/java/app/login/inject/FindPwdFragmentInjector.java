/*
 * Assigns a UserApi instance directly to FindPwdFragment's userApi field.
 */
package app.login.inject;

import com.obrefen.gpsapp.ui.login.FindPwdFragment;

import app.api.UserApi;

public final class FindPwdFragmentInjector {
  public static void setModel(FindPwdFragment instance, UserApi model) {
    instance.userApi = model;
  }
}
