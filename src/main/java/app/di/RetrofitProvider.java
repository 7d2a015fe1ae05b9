package app.di;

import android.app.Application;

import app.storage.LocationSender;

import h.a.b_2;

import j.a.a;

import n.y;

import q.s;

// 定义 Retrofit 的 Dagger Provider，负责从 NetworkModule 获取最终实例
public final class RetrofitProvider implements a<s> {
    // 外部模块，负责组装 Retrofit 配置
    public final NetworkModule module;
    // 全局 Application
    public final a<Application> applicationProvider;
    // 统一配置好的 OkHttpClient
    public final a<y> clientProvider;
    // 本地存储工具，用于解析基础地址
    public final a<LocationSender> prefserProvider;

    /**
     * Only providers are stored here, and the client and storage are resolved in get().
     */
    public RetrofitProvider(NetworkModule module, a<Application> applicationProvider, a<y> clientProvider, a<LocationSender> prefserProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.clientProvider = clientProvider;
        this.prefserProvider = prefserProvider;
    }

    @Override
    public s get() {
        // Each get() builds a new Retrofit, and that re-reads the stored server choice for the
        // base URL.
        return provideRetrofit(this.module, this.applicationProvider.get(), this.clientProvider.get(), this.prefserProvider.get());
    }

    public static RetrofitProvider create(NetworkModule module, a<Application> applicationProvider, a<y> clientProvider, a<LocationSender> prefserProvider) {
        return new RetrofitProvider(module, applicationProvider, clientProvider, prefserProvider);
    }

    /**
     * The Application argument is forwarded to the module along with the client and storage.
     */
    public static s provideRetrofit(NetworkModule module, Application application, y httpClient, LocationSender locationSender) {
        return b_2.c(module.provideRetrofitInstance(application, httpClient, locationSender));
    }
}
