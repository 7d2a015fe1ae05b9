/*
 * Static setters write dependencies directly into SmscodeFragment fields: a UserApi into userApi
 * and a UserSession into userManager.
 */
package app.login.inject;

import com.obrefen.gpsapp.ui.login.SmscodeFragment;

import app.api.UserApi;
import app.user.session.UserSession;

public final class SmscodeFragmentInjector {
  public static void setModel(SmscodeFragment instance, UserApi model) {
    instance.userApi = model;
  }

  public static void setValidator(SmscodeFragment instance, UserSession validator) {
    instance.userManager = validator;
  }
}
