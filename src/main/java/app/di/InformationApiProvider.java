package app.di;

import app.api.InformationApi;
import app.network.retrofit.TokenRefreshHandler;

import h.a.b_2;

import q.s;

// 提供资讯接口代理的 Dagger Provider
public final class InformationApiProvider {
    // 使用基础模块创建资讯 API 代理实例
    public static InformationApi provideInformationApi(NetworkModule module, s retrofit, TokenRefreshHandler apiClient) {
        // This delegates to NetworkModule.createInformationApi, which builds a new proxy factory
        // on each call.
        return b_2.c(module.createInformationApi(retrofit, apiClient));
    }
}
