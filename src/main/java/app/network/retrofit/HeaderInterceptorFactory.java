/*
 * Supplies HeaderInterceptor instances by constructing one with no arguments and then assigning
 * its context and tokenStore through HeaderInterceptorInjector.
 */
package app.network.retrofit;

import android.content.Context;

import app.session.SessionManager;

import javax.inject.Provider;

/**
 * The fields are filled after construction. An instance from newInstance alone has a null
 * tokenStore, so its intercept() fails at getToken.
 */
public final class HeaderInterceptorFactory implements Provider<HeaderInterceptor> {
  public final Provider<Context> contextProvider;

  public final Provider<SessionManager> tokenStoreProvider;

  public HeaderInterceptorFactory(Provider<Context> contextProvider,
      Provider<SessionManager> tokenStoreProvider) {
    this.contextProvider = contextProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Each get call builds a fresh interceptor and pulls fresh values from both providers, so
    // nothing is cached here.
    HeaderInterceptor instance = newInstance();
    HeaderInterceptorInjector.injectContext(instance, contextProvider.get());
    // Both fields are set before the instance is returned, so intercept does not see a null
    // tokenStore.
    HeaderInterceptorInjector.injectTokenStore(instance, tokenStoreProvider.get());
    return instance;
  }

  public static HeaderInterceptorFactory create(Provider<Context> contextProvider,
      Provider<SessionManager> tokenStoreProvider) {
    return new HeaderInterceptorFactory(contextProvider, tokenStoreProvider);
  }

  public static HeaderInterceptor newInstance() {
    return new HeaderInterceptor();
  }
}
