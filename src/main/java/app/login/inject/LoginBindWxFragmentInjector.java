/*
 * Static setters write dependencies directly into LoginBindWxFragment fields: a UserApi into
 * userApi and a UserSession into wxBindApi.
 */
package app.login.inject;

import com.obrefen.gpsapp.ui.login.LoginBindWxFragment;

import app.api.UserApi;
import app.user.session.UserSession;

public final class LoginBindWxFragmentInjector {
  public static void setModel(LoginBindWxFragment instance, UserApi model) {
    instance.userApi = model;
  }

  public static void setWxModel(LoginBindWxFragment instance, UserSession wxModel) {
    instance.wxBindApi = wxModel;
  }
}
