package app.di;

import app.api.MessageApi;
import app.network.retrofit.TokenRefreshHandler;

import h.a.b_2;

import q.s;

// 提供消息接口代理的 Dagger Provider
public final class MessageApiProvider {
    // 使用基础模块创建消息 API 代理实例
    public static MessageApi provideMessageApi(NetworkModule module, s retrofit, TokenRefreshHandler apiClient) {
        // This delegates to NetworkModule.createMessageApi, which builds a new proxy factory each
        // call.
        return b_2.c(module.createMessageApi(retrofit, apiClient));
    }
}
