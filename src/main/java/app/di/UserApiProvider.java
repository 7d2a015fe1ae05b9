/*
 * Supplies the user API proxy. get() takes a Retrofit and a TokenRefreshHandler from its
 * providers, and NetworkModule wraps them in a ServiceProxyFactory that creates UserApi. Unlike
 * the other API proxy factories in this package, it also implements Provider, so it can be
 * injected as one.
 */
package app.di;

import app.api.UserApi;
import app.network.retrofit.TokenRefreshHandler;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

// 定义用户相关 API 的 Dagger Provider
public final class UserApiProvider implements Provider<UserApi> {
    // 提供具体实现的基础模块
    public final NetworkModule module;
    // Retrofit 实例，用于构造接口代理
    public final Provider<Retrofit> retrofitProvider;
    // 接口调用器
    public final Provider<TokenRefreshHandler> tokenRefresherProvider;

    public UserApiProvider(NetworkModule module, Provider<Retrofit> retrofitProvider, Provider<TokenRefreshHandler> tokenRefresherProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.tokenRefresherProvider = tokenRefresherProvider;
    }

    @Override
    public UserApi get() {
        // Each call builds a new ServiceProxyFactory and proxy in the module; nothing is kept
        // here.
        return provideUserApi(this.module, this.retrofitProvider.get(), this.tokenRefresherProvider.get());
    }

    public static UserApiProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider, Provider<TokenRefreshHandler> tokenRefresherProvider) {
        return new UserApiProvider(module, retrofitProvider, tokenRefresherProvider);
    }

    public static UserApi provideUserApi(NetworkModule module, Retrofit retrofit, TokenRefreshHandler tokenRefresher) {
        return Preconditions.checkNotNullFromProvides(module.createUserApi(retrofit, tokenRefresher));
    }
}
