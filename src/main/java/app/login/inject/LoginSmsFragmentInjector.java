/*
 * Static setters write a LocationSender, a UserApi and a UserSession directly into
 * LoginSmsFragment fields; each setter touches one field.
 */
package app.login.inject;

import com.obrefen.gpsapp.ui.login.LoginSmsFragment;

import app.api.UserApi;
import app.user.session.UserSession;
import app.storage.LocationSender;

public final class LoginSmsFragmentInjector {
  public static void setPresenter(LoginSmsFragment instance, LocationSender presenter) {
    // The LocationSender lands in the field named prefser.
    instance.prefser = presenter;
  }

  public static void setModel(LoginSmsFragment instance, UserApi model) {
    instance.userApi = model;
  }

  public static void setValidator(LoginSmsFragment instance, UserSession validator) {
    instance.userManager = validator;
  }
}
