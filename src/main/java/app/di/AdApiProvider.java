/*
 * Static Dagger factory that asks NetworkModule to build the ad API proxy from a Retrofit and a
 * TokenRefreshHandler, throwing instead of returning null.
 */
package app.di;

import app.api.ApiMarker;
import app.network.retrofit.TokenRefreshHandler;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

// 提供广告接口代理的 Dagger Provider
public final class AdApiProvider {
    // 通过基础模块创建广告 API 代理
    public static ApiMarker provideAdApi(NetworkModule module, Retrofit retrofit, TokenRefreshHandler apiClient) {
        return Preconditions.checkNotNullFromProvides(module.createAdApi(retrofit, apiClient));
    }
}
