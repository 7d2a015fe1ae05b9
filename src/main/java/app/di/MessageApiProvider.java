/*
 * Static Dagger factory that delegates to NetworkModule.createMessageApi for the message API proxy
 * and turns a null result into an exception.
 */
package app.di;

import app.api.UserMessageApi;
import app.network.retrofit.TokenRefreshHandler;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

// 提供消息接口代理的 Dagger Provider
public final class MessageApiProvider {
    // 使用基础模块创建消息 API 代理实例
    public static UserMessageApi provideMessageApi(NetworkModule module, Retrofit retrofit, TokenRefreshHandler apiClient) {
        return Preconditions.checkNotNullFromProvides(module.createMessageApi(retrofit, apiClient));
    }
}
