/*
 * Static setters that assign HeaderInterceptor's public context and tokenStore fields;
 * HeaderInterceptorFactory.get calls both right after construction.
 */
package app.network.retrofit;

import android.content.Context;

import app.session.SessionManager;

public final class HeaderInterceptorInjector {
  public static void injectContext(HeaderInterceptor instance, Context context) {
    instance.context = context;
  }

  public static void injectTokenStore(HeaderInterceptor instance, SessionManager tokenStore) {
    instance.tokenStore = tokenStore;
  }
}
