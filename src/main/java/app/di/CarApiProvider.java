/*
 * Static Dagger factory that delegates to NetworkModule.createCarApi with the given Retrofit and
 * TokenRefreshHandler, turning a null result into an exception.
 */
package app.di;

import app.api.ApiHolder;
import app.network.retrofit.TokenRefreshHandler;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

// 提供车辆接口代理的 Dagger Provider
public final class CarApiProvider {
    // 使用基础模块创建车辆 API 代理实例
    public static ApiHolder provideCarApi(NetworkModule module, Retrofit retrofit, TokenRefreshHandler apiClient) {
        return Preconditions.checkNotNullFromProvides(module.createCarApi(retrofit, apiClient));
    }
}
