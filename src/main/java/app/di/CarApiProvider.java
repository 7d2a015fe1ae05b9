package app.di;

import app.api.CarApi;
import app.network.retrofit.TokenRefreshHandler;

import h.a.b_2;

import q.s;

// 提供车辆接口代理的 Dagger Provider
public final class CarApiProvider {
    // 使用基础模块创建车辆 API 代理实例
    public static CarApi provideCarApi(NetworkModule module, s retrofit, TokenRefreshHandler apiClient) {
        // This delegates to NetworkModule.createCarApi, which builds a new proxy factory each
        // call.
        return b_2.c(module.createCarApi(retrofit, apiClient));
    }
}
