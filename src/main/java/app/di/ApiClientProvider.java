/*
 * Supplies the TokenRefreshHandler that the API proxies are built with. get() takes a Retrofit, a
 * LocationSender and a ProgressInterceptor from its providers and hands them to
 * NetworkModule.provideAPIInvoker, which constructs a new handler. create() and the static
 * provideApiClient let generated code build either the factory or the value directly.
 */
package app.di;

import app.download.progress.ProgressInterceptor;
import app.network.retrofit.TokenRefreshHandler;
import app.storage.LocationSender;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

// 提供 TokenRefreshHandler 的 Dagger Provider
public final class ApiClientProvider implements Provider<TokenRefreshHandler> {
    // 生成 API 处理器的基础模块
    public final NetworkModule module;
    // Retrofit 实例，用于构建接口代理
    public final Provider<Retrofit> retrofitProvider;
    // 本地存储工具，传递到 API 层使用
    public final Provider<LocationSender> locationSenderProvider;
    // 进度回调拦截器
    public final Provider<ProgressInterceptor> callbackProvider;

    public ApiClientProvider(NetworkModule module, Provider<Retrofit> retrofitProvider, Provider<LocationSender> locationSenderProvider, Provider<ProgressInterceptor> callbackProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.locationSenderProvider = locationSenderProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override
    public TokenRefreshHandler get() {
        // Nothing is cached here: every call resolves all three providers again and returns
        // whatever the module builds from them.
        return provideApiClient(this.module, this.retrofitProvider.get(), this.locationSenderProvider.get(), this.callbackProvider.get());
    }

    public static ApiClientProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider, Provider<LocationSender> locationSenderProvider, Provider<ProgressInterceptor> callbackProvider) {
        return new ApiClientProvider(module, retrofitProvider, locationSenderProvider, callbackProvider);
    }

    public static TokenRefreshHandler provideApiClient(NetworkModule module, Retrofit retrofit, LocationSender locationSender, ProgressInterceptor locationCallback) {
        // A null from the module becomes a NullPointerException here rather than a null binding.
        return Preconditions.checkNotNullFromProvides(module.provideAPIInvoker(retrofit, locationSender, locationCallback));
    }
}
