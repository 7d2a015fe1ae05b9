package app.user.session;

import app.api.UserApi;
import app.session.SessionManager;
import app.storage.LocationSender;

import javax.inject.Provider;

public final class UserSessionProvider implements Provider<UserSession> {
    public final Provider<UserApi> userApiProvider;
    public final Provider<LocationSender> prefserProvider;
    public final Provider<SessionManager> sessionManagerProvider;

    public UserSessionProvider(Provider<UserApi> userApiProvider, Provider<LocationSender> prefserProvider, Provider<SessionManager> sessionManagerProvider) {
        this.userApiProvider = userApiProvider;
        this.prefserProvider = prefserProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public UserSession get() {
        return new UserSession(userApiProvider.get(), prefserProvider.get(), sessionManagerProvider.get());
    }

    public static UserSessionProvider create(Provider<UserApi> userApiProvider, Provider<LocationSender> prefserProvider, Provider<SessionManager> sessionManagerProvider) {
        return new UserSessionProvider(userApiProvider, prefserProvider, sessionManagerProvider);
    }
}
