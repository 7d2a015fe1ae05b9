package app.di;

import app.api.DepartmentApi;
import app.network.retrofit.TokenRefreshHandler;

import h.a.b_2;

import q.s;

// 提供部门接口代理的 Dagger Provider
public final class DepartmentApiProvider {
    // 使用基础模块创建部门 API 代理实例
    public static DepartmentApi provideDepartmentApi(NetworkModule module, s retrofit, TokenRefreshHandler apiClient) {
        // This delegates to NetworkModule.createDepartmentApi, which builds a new proxy factory on
        // each call.
        return b_2.c(module.createDepartmentApi(retrofit, apiClient));
    }
}
