/*
 * Static setters write each dependency directly into one field of LoginPwdFragment, so they can
 * run in any order.
 */
package app.login.inject;

import com.obrefen.gpsapp.ui.login.LoginPwdFragment;

import app.api.UserApi;
import app.user.session.UserSession;
import app.storage.LocationSender;

/**
 * LoginPwdFragment依赖注入
 */
public final class LoginPwdFragmentInjector {
  public static void setPresenter(LoginPwdFragment instance, LocationSender presenter) {
    // The LocationSender lands in the field named prefs.
    instance.prefs = presenter;
  }

  public static void setModel(LoginPwdFragment instance, UserApi model) {
    instance.userApi = model;
  }

  public static void setValidator(LoginPwdFragment instance, UserSession validator) {
    instance.userManager = validator;
  }
}
