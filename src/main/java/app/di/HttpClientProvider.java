/*
 * Supplies the OkHttpClient that Retrofit is built on. get() resolves a HeaderInterceptor, a
 * ProgressInterceptor and the SessionState. NetworkModule.providerOkHttpClient then chains them
 * with a logger and two nested HeaderInterceptor interceptors and applies timeouts. create() and
 * the static provideHttpClient serve generated code.
 */
package app.di;

import app.download.progress.ProgressInterceptor;
import app.network.retrofit.HeaderInterceptor;
import app.user.session.SessionState;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

// 定义 OkHttpClient 的 Dagger Provider
public final class HttpClientProvider implements Provider<OkHttpClient> {
    // 外部模块，负责实际构造 OkHttpClient
    public final NetworkModule module;
    // 请求头拦截器
    public final Provider<HeaderInterceptor> headerInterceptorProvider;
    // 进度拦截器
    public final Provider<ProgressInterceptor> progressInterceptorProvider;
    // 当前会话状态
    public final Provider<SessionState> sessionStateProvider;

    public HttpClientProvider(NetworkModule module, Provider<HeaderInterceptor> headerInterceptorProvider, Provider<ProgressInterceptor> progressInterceptorProvider, Provider<SessionState> sessionStateProvider) {
        this.module = module;
        this.headerInterceptorProvider = headerInterceptorProvider;
        this.progressInterceptorProvider = progressInterceptorProvider;
        this.sessionStateProvider = sessionStateProvider;
    }

    @Override
    public OkHttpClient get() {
        // No caching happens here: each call resolves the three providers again and returns a
        // newly built client, since providerOkHttpClient calls build() every time.
        return provideHttpClient(this.module, this.headerInterceptorProvider.get(), this.progressInterceptorProvider.get(), this.sessionStateProvider.get());
    }

    public static HttpClientProvider create(NetworkModule module, Provider<HeaderInterceptor> headerInterceptorProvider, Provider<ProgressInterceptor> progressInterceptorProvider, Provider<SessionState> sessionStateProvider) {
        return new HttpClientProvider(module, headerInterceptorProvider, progressInterceptorProvider, sessionStateProvider);
    }

    public static OkHttpClient provideHttpClient(NetworkModule module, HeaderInterceptor headerInterceptor, ProgressInterceptor callback, SessionState sessionState) {
        // The module's client passes through Dagger's null check, which throws if it is null.
        return Preconditions.checkNotNullFromProvides(module.providerOkHttpClient(headerInterceptor, callback, sessionState));
    }
}
