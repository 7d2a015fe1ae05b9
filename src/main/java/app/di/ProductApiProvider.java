/*
 * Static Dagger factory that delegates to NetworkModule.createProductApi for the product API
 * proxy, throwing if the result is null.
 */
package app.di;

import app.api.ProductApi;
import app.network.retrofit.TokenRefreshHandler;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

// 提供商品接口代理的 Dagger Provider
public final class ProductApiProvider {
    // 使用基础模块创建商品 API 代理实例
    public static ProductApi provideProductApi(NetworkModule module, Retrofit retrofit, TokenRefreshHandler apiClient) {
        return Preconditions.checkNotNullFromProvides(module.createProductApi(retrofit, apiClient));
    }
}
