package app.user.session;

import android.content.Context;

import app.storage.LocationSender;

import javax.inject.Provider;

public final class SessionStateProvider implements Provider<SessionState> {
    public final Provider<LocationSender> prefserProvider;
    public final Provider<Context> contextProvider;

    public SessionStateProvider(Provider<LocationSender> prefserProvider, Provider<Context> contextProvider) {
        this.prefserProvider = prefserProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SessionState get() {
        return new SessionState(prefserProvider.get(), contextProvider.get());
    }

    public static SessionStateProvider create(Provider<LocationSender> prefserProvider, Provider<Context> contextProvider) {
        return new SessionStateProvider(prefserProvider, contextProvider);
    }
}
