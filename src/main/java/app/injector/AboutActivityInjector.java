/*
 * Two static setters fill AboutActivity's dependency fields from outside the activity. They are
 * independent and may run in either order, and a null activity throws NullPointerException.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.AboutActivity;

import app.api.ApiMarker;
import app.api.ApiTypeMarker;

/**
 * Stores ApiMarker in apiMarker and ApiTypeMarker in apiTypeMarker, without checks.
 */
public final class AboutActivityInjector {
    public static void injectAboutPresenter(AboutActivity instance, ApiMarker aboutPresenter) {
        instance.apiMarker = aboutPresenter;
    }

    public static void injectAboutViewModel(AboutActivity instance, ApiTypeMarker aboutViewModel) {
        instance.apiTypeMarker = aboutViewModel;
    }
}
