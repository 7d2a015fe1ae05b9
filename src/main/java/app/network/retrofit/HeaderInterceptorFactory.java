package app.network.retrofit;

import android.content.Context;

import app.session.SessionManager;

import j.a.a;

/**
 * The fields are filled after construction. An instance from newInstance alone has a null
 * tokenStore, so its a() fails at getToken.
 */
public final class HeaderInterceptorFactory implements a {
  public final a<Context> contextProvider;

  public final a<SessionManager> tokenStoreProvider;

  public HeaderInterceptorFactory(a<Context> contextProvider,
      a<SessionManager> tokenStoreProvider) {
    this.contextProvider = contextProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public HeaderInterceptor get() {
    HeaderInterceptor instance = newInstance();
    HeaderInterceptorInjector.injectContext(instance, contextProvider.get());
    HeaderInterceptorInjector.injectTokenStore(instance, tokenStoreProvider.get());
    return instance;
  }

  public static HeaderInterceptorFactory create(a<Context> contextProvider,
      a<SessionManager> tokenStoreProvider) {
    return new HeaderInterceptorFactory(contextProvider, tokenStoreProvider);
  }

  public static HeaderInterceptor newInstance() {
    return new HeaderInterceptor();
  }
}
