/*
 * Static Dagger factory that asks NetworkModule to build the information API proxy from a Retrofit
 * and a TokenRefreshHandler, throwing on a null result.
 */
package app.di;

import app.api.ApiTypeMarker;
import app.network.retrofit.TokenRefreshHandler;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

// 提供资讯接口代理的 Dagger Provider
public final class InformationApiProvider {
    // 使用基础模块创建资讯 API 代理实例
    public static ApiTypeMarker provideInformationApi(NetworkModule module, Retrofit retrofit, TokenRefreshHandler apiClient) {
        return Preconditions.checkNotNullFromProvides(module.createInformationApi(retrofit, apiClient));
    }
}
