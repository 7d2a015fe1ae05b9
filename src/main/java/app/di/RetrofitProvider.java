/*
 * Supplies the Retrofit instance the API proxies are created from. get() resolves the Application,
 * the configured OkHttpClient and the LocationSender. NetworkModule.provideRetrofitInstance then
 * builds a Retrofit whose base URL comes from the stored server index and whose Gson reads dates
 * through DateTypeAdapter.
 */
package app.di;

import android.app.Application;

import app.storage.LocationSender;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

// 定义 Retrofit 的 Dagger Provider，负责从 NetworkModule 获取最终实例
public final class RetrofitProvider implements Provider<Retrofit> {
    // 外部模块，负责组装 Retrofit 配置
    public final NetworkModule module;
    // 全局 Application
    public final Provider<Application> applicationProvider;
    // 统一配置好的 OkHttpClient
    public final Provider<OkHttpClient> clientProvider;
    // 本地存储工具，用于解析基础地址
    public final Provider<LocationSender> prefserProvider;

    public RetrofitProvider(NetworkModule module, Provider<Application> applicationProvider, Provider<OkHttpClient> clientProvider, Provider<LocationSender> prefserProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.clientProvider = clientProvider;
        this.prefserProvider = prefserProvider;
    }

    @Override
    public Retrofit get() {
        // Each call builds a new Retrofit, so the base URL is read from storage again at that
        // moment; an instance built earlier keeps its old URL.
        return provideRetrofit(this.module, this.applicationProvider.get(), this.clientProvider.get(), this.prefserProvider.get());
    }

    public static RetrofitProvider create(NetworkModule module, Provider<Application> applicationProvider, Provider<OkHttpClient> clientProvider, Provider<LocationSender> prefserProvider) {
        return new RetrofitProvider(module, applicationProvider, clientProvider, prefserProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule module, Application application, OkHttpClient httpClient, LocationSender locationSender) {
        // Throws via Dagger's null check if the module yields null.
        return Preconditions.checkNotNullFromProvides(module.provideRetrofitInstance(application, httpClient, locationSender));
    }
}
