package app.di;

import app.download.progress.ProgressInterceptor;
import app.network.retrofit.HeaderInterceptor;
import app.user.session.SessionState;

import h.a.b_2;

import j.a.a;

import n.y;

// 定义 OkHttpClient 的 Dagger Provider
public final class HttpClientProvider implements a<y> {
    // 外部模块，负责实际构造 OkHttpClient
    public final NetworkModule module;
    // 请求头拦截器
    public final a<HeaderInterceptor> headerInterceptorProvider;
    // 进度拦截器
    public final a<ProgressInterceptor> progressInterceptorProvider;
    // 当前会话状态
    public final a<SessionState> sessionStateProvider;

    /**
     * Only providers are held here, and nothing is resolved until get() runs.
     */
    public HttpClientProvider(NetworkModule module, a<HeaderInterceptor> headerInterceptorProvider, a<ProgressInterceptor> progressInterceptorProvider, a<SessionState> sessionStateProvider) {
        this.module = module;
        this.headerInterceptorProvider = headerInterceptorProvider;
        this.progressInterceptorProvider = progressInterceptorProvider;
        this.sessionStateProvider = sessionStateProvider;
    }

    @Override
    public y get() {
        // Every get() asks each upstream provider again and builds a fresh OkHttpClient through
        // the module. Any reuse of one client has to come from the caller's scoping.
        return provideHttpClient(this.module, this.headerInterceptorProvider.get(), this.progressInterceptorProvider.get(), this.sessionStateProvider.get());
    }

    public static HttpClientProvider create(NetworkModule module, a<HeaderInterceptor> headerInterceptorProvider, a<ProgressInterceptor> progressInterceptorProvider, a<SessionState> sessionStateProvider) {
        return new HttpClientProvider(module, headerInterceptorProvider, progressInterceptorProvider, sessionStateProvider);
    }

    /**
     * This static form is for callers that already hold all three dependencies.
     */
    public static y provideHttpClient(NetworkModule module, HeaderInterceptor headerInterceptor, ProgressInterceptor callback, SessionState sessionState) {
        return b_2.c(module.providerOkHttpClient(headerInterceptor, callback, sessionState));
    }
}
