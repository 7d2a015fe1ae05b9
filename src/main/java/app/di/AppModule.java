/*
 * Holds the application object and the RxBus instance, and supplies the Context, Application and
 * LocationSender that the factories in this package hand out.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.obrefen.gpsapp.Gps180App;

import java.util.Objects;

import app.core.RxBus;
import app.storage.LocationSender;

public final class AppModule {

    public final Gps180App app;
    public final RxBus store;

    public AppModule(@NonNull Gps180App app) {
        this.app = app;
        this.store = RxBus.getInstance();
    }

    public final Context getContext() {
        return app;
    }

    public final Application getApplication() {
        return (Application) app;
    }

    public final LocationSender createHelper(Context context) {
        // Throws NullPointerException before any LocationSender is built from a null context.
        Objects.requireNonNull(context);
        return new LocationSender(context);
    }
}
