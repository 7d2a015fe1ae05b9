package app.base.net.di;

import app.di.AppComponent2;

// The name Gps180App builds the component by; the component itself is app.di.AppComponent2.
public final class DaggerAppComponent {
    public static AppComponent2.Builder builder() {
        return AppComponent2.builder();
    }
}
