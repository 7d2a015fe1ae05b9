package com.obrefen.gpsapp.ui.login;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.obrefen.gpsapp.R;

/** Steps the login screen tests share. */
final class LoginScreens {
    private LoginScreens() {
    }

    /** The fragment the login screen's navigation host shows now. */
    static Fragment current(LoginActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_login);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
