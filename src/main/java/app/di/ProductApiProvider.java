package app.di;

import app.api.ProductApi;
import app.network.retrofit.TokenRefreshHandler;

import h.a.b_2;

import q.s;

// 提供商品接口代理的 Dagger Provider
public final class ProductApiProvider {
    // 使用基础模块创建商品 API 代理实例
    public static ProductApi provideProductApi(NetworkModule module, s retrofit, TokenRefreshHandler apiClient) {
        // This delegates to NetworkModule.createProductApi, which builds a new proxy factory each
        // call.
        return b_2.c(module.createProductApi(retrofit, apiClient));
    }
}
