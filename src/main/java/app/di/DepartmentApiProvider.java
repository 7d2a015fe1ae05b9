/*
 * Static Dagger factory that builds the department API proxy through NetworkModule from a Retrofit
 * and a TokenRefreshHandler, throwing instead of returning null.
 */
package app.di;

import app.api.DepartmentApi;
import app.network.retrofit.TokenRefreshHandler;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

// 提供部门接口代理的 Dagger Provider
public final class DepartmentApiProvider {
    // 使用基础模块创建部门 API 代理实例
    public static DepartmentApi provideDepartmentApi(NetworkModule module, Retrofit retrofit, TokenRefreshHandler apiClient) {
        return Preconditions.checkNotNullFromProvides(module.createDepartmentApi(retrofit, apiClient));
    }
}
