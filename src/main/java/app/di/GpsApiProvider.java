package app.di;

import app.api.GpsApi;
import app.network.retrofit.TokenRefreshHandler;

import h.a.b_2;

import q.s;

// 提供 GPS 接口代理的 Dagger Provider
public final class GpsApiProvider {
    // 使用基础模块创建 GPS API 代理实例
    public static GpsApi provideGpsApi(NetworkModule module, s retrofit, TokenRefreshHandler apiClient) {
        // This delegates to NetworkModule.createGpsApi, which builds a new proxy factory each
        // call.
        return b_2.c(module.createGpsApi(retrofit, apiClient));
    }
}
