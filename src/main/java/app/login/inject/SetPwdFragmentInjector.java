/*
 * Static setters write dependencies directly into SetPwdFragment fields: a UserApi into userApi
 * and a UserSession into userManager.
 */
package app.login.inject;

import com.obrefen.gpsapp.ui.login.SetPwdFragment;

import app.api.UserApi;
import app.user.session.UserSession;

public final class SetPwdFragmentInjector {
  public static void setModel(SetPwdFragment instance, UserApi model) {
    instance.userApi = model;
  }

  public static void setValidator(SetPwdFragment instance, UserSession validator) {
    instance.userManager = validator;
  }
}
