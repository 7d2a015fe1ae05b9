package app.di;

import app.api.DeviceApi;
import app.network.retrofit.TokenRefreshHandler;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

// 提供 GPS 接口代理的 Dagger Provider
public final class GpsApiProvider {
    // 使用基础模块创建 GPS API 代理实例
    public static DeviceApi provideGpsApi(NetworkModule module, Retrofit retrofit, TokenRefreshHandler apiClient) {
        // This delegates to NetworkModule.createGpsApi, which builds a new proxy factory each
        // call.
        return Preconditions.checkNotNullFromProvides(module.createGpsApi(retrofit, apiClient));
    }
}
