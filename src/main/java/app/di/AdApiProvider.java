package app.di;

import app.api.AdApi;
import app.network.retrofit.TokenRefreshHandler;

import h.a.b_2;

import q.s;

// 提供广告接口代理的 Dagger Provider
public final class AdApiProvider {
    // 通过基础模块创建广告 API 代理
    public static AdApi provideAdApi(NetworkModule module, s retrofit, TokenRefreshHandler apiClient) {
        // This delegates to NetworkModule.createAdApi, which builds a new proxy factory each call.
        return b_2.c(module.createAdApi(retrofit, apiClient));
    }
}
