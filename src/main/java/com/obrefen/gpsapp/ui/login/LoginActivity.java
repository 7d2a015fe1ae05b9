/*
 * Hosts the login flow under the "/login/login" route: onCreate sets the login layout, injects the
 * activity when an AppComponent is available, and looks up the NavController of the
 * nav_host_fragment_login host.
 */
package com.obrefen.gpsapp.ui.login;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.di.AppComponent;
import app.ui.base.BaseActivity;

@Route(path = "/login/login")
public final class LoginActivity extends BaseActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.obrefen.gpsapp.R.layout.activity_login);

    // inject
    AppComponent component = getAppComponent();
    // Injection is skipped if getAppComponent returns null.
    if (component != null) {
      component.injectLoginActivity(this);
    }
    androidx.navigation.Navigation.findNavController(this, com.obrefen.gpsapp.R.id.nav_host_fragment_login);
  }
}
