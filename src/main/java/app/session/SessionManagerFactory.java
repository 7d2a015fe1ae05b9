/*
 * A Provider that builds a new SessionManager on each get(), pulling the store and the Context
 * from their own providers at that moment. create and newInstance are static shortcuts for the two
 * constructor calls.
 */
package app.session;

import android.content.Context;

import app.storage.LocationSender;

import javax.inject.Provider;

public final class SessionManagerFactory implements Provider {
    public final Provider<LocationSender> prefserProvider;
    public final Provider<Context> contextProvider;

    @Override
    public SessionManager get() {
        // Nothing is cached: two get() calls give two separate managers, each reading the store
        // anew.
        return newInstance(this.prefserProvider.get(), this.contextProvider.get());
    }

    public SessionManagerFactory(Provider<LocationSender> prefserProvider, Provider<Context> contextProvider) {
        this.prefserProvider = prefserProvider;
        this.contextProvider = contextProvider;
    }

    public static SessionManagerFactory create(Provider<LocationSender> prefserProvider, Provider<Context> contextProvider) {
        return new SessionManagerFactory(prefserProvider, contextProvider);
    }

    public static SessionManager newInstance(LocationSender prefser, Context context) {
        return new SessionManager(prefser, context);
    }
}
