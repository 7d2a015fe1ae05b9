/*
 * Builds the networking stack in layers. First an OkHttpClient with header, logging, nested
 * request/response and progress interceptors; then a Retrofit on that client with a base URL
 * chosen from a stored index and custom converters. Next comes a TokenRefreshHandler over that
 * Retrofit, and finally typed API proxies made by wrapping the Retrofit and handler in a
 * ServiceProxyFactory. The Provider classes call these methods in that dependency order. Progress
 * from the interceptor is posted as a LocationEvent on the RxBus singleton. The module keeps no
 * instance state.
 */
package app.di;

import android.app.Application;

import app.Constant;
import app.api.ApiMarker;
import app.api.ApiHolder;
import app.api.AppUpdateApi;
import app.api.DepartmentApi;
import app.api.DeviceApi;
import app.api.ApiTypeMarker;
import app.api.UserMessageApi;
import app.api.ProductApi;
import app.api.UserApi;
import app.download.progress.LocationEvent;
import app.download.progress.ProgressInterceptor;
import app.network.retrofit.DateConverterFactory;
import app.network.retrofit.FileConverterFactory;
import app.network.retrofit.HeaderInterceptor;
import app.network.retrofit.ResponseTypeAdapterFactory;
import app.network.retrofit.ServiceProxyFactory;
import app.network.retrofit.TokenRefreshHandler;
import app.core.RxBus;
import app.user.session.SessionState;
import app.storage.LocationSender;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// 网络基础模块负责创建 Retrofit、OkHttp 与各类接口代理
public final class NetworkModule {
    // 服务器地址解析器
    public static final ServerUrlResolver urlResolver = new ServerUrlResolver();

    // 进度回调：把进度事件写入事件总线
    private void publishLocation(long current, long total) {
        // Each report posts a new LocationEvent carrying current and total unchanged, so
        // subscribers compute the fraction themselves; for example, 512 of 2048 is 25%.
        RxBus.getInstance().post(new LocationEvent(current, total));
    }

    // 创建通用接口代理
    public final AppUpdateApi createCommonApi(Retrofit retrofit, TokenRefreshHandler apiClient) {
        // A new ServiceProxyFactory is built per call, so each call returns a separate proxy over
        // the given Retrofit and handler.
        return new ServiceProxyFactory(retrofit, apiClient).create(AppUpdateApi.class);
    }

    // 通用 OkHttp 配置，注册请求头、日志、进度等拦截器并设置超时
    public final OkHttpClient providerOkHttpClient(HeaderInterceptor headerInterceptor, ProgressInterceptor callback, SessionState sessionState) {
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines, not headers or bodies.
        log.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // OkHttp runs application interceptors in the order added on the way out and in reverse on
        // the way back. So the logger sees the request after headerInterceptor but before the two
        // nested interceptors, and callback is innermost, seeing each response first. Connect
        // timeout is 50 s; read and write use 60 * 1000 ms, which is 60 s each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(log)
                .addInterceptor(new HeaderInterceptor.GzipRequestInterceptor(sessionState))
                .addInterceptor(new HeaderInterceptor.GzipResponseInterceptor())
                .addInterceptor(callback)
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    // 提供接口调用器
    public final TokenRefreshHandler provideAPIInvoker(Retrofit retrofit, LocationSender prefser, ProgressInterceptor locationCallback) {
        // Builds a new handler per call, tied to the given Retrofit, storage and progress
        // interceptor.
        return new TokenRefreshHandler(retrofit, prefser, locationCallback);
    }

    // 封装 Retrofit 实例，注册自定义转换器以便兼容各类响应格式
    public final Retrofit provideRetrofitInstance(Application application, OkHttpClient httpClient, LocationSender prefser) {
        NoExclusionStrategy exclusionStrategy = new NoExclusionStrategy();
        // The exclusion strategy never skips anything, so only Gson's default modifier-based
        // exclusions apply.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ResponseTypeAdapterFactory(prefser))
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .setExclusionStrategies(exclusionStrategy)
                .create();

        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is fixed when this Retrofit is built; a later change to the stored server
        // index only affects instances built afterwards.
        builder.baseUrl(urlResolver.resolveBaseUrl(prefser));
        // Retrofit uses the first converter factory that returns a converter, so the Gson factory,
        // which accepts any type, must stay last.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(new DateConverterFactory())
                // Before Gson, which would claim File too
                .addConverterFactory(new FileConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient);
        return builder.build();
    }

    // 创建进度回调，统一往事件总线发送进度
    public final ProgressInterceptor provideLocationCallback() {
        // Each call makes a new interceptor whose listener captures this module and forwards every
        // report to publishLocation.
        return new ProgressInterceptor((current, total) -> publishLocation(current, total));
    }

    // 创建用户接口代理
    public final UserApi createUserApi(Retrofit retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.create(UserApi.class);
    }

    // 创建 GPS 接口代理
    public final DeviceApi createGpsApi(Retrofit retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.create(DeviceApi.class);
    }

    // 创建车辆接口代理
    public final ApiHolder createCarApi(Retrofit retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.create(ApiHolder.class);
    }

    // 创建部门接口代理
    public final DepartmentApi createDepartmentApi(Retrofit retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.create(DepartmentApi.class);
    }

    // 创建消息接口代理
    public final UserMessageApi createMessageApi(Retrofit retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.create(UserMessageApi.class);
    }

    // 创建广告接口代理
    public final ApiMarker createAdApi(Retrofit retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.create(ApiMarker.class);
    }

    // 创建资讯接口代理
    public final ApiTypeMarker createInformationApi(Retrofit retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.create(ApiTypeMarker.class);
    }

    // 创建商品接口代理
    public final ProductApi createProductApi(Retrofit retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.create(ProductApi.class);
    }

    // 服务器地址解析器，统一维护不同环境的地址
    public static final class ServerUrlResolver {
        // 根据本地存储的服务器编号获取最终的基础 URL
        public final String resolveBaseUrl(LocationSender prefser) {
            String url = "https://server.example/api/";
            // The stored index defaults to 0. The null check guards the unboxing in the switch,
            // leaving the default URL if storage yields null.
            Integer position = prefser.get(Constant.noServer, Integer.class, 0);
            if (position != null) {
                // Index 0 gives the default URL and 1 a fixed alternative. Indexes 2 and 3 read a
                // URL saved under TEST_SERVER1 or TEST_SERVER2, with the default URL as fallback.
                // Any other index, for example 7, keeps the default.
                switch (position) {
                    case 0:
                        url = "https://server.example/api/";
                        break;
                    case 1:
                        url = "https://test-server.example:8090/api/";
                        break;
                    case 2:
                        url = prefser.get(Constant.TEST_SERVER1, String.class, "https://server.example/api/");
                        break;
                    case 3:
                        url = prefser.get(Constant.TEST_SERVER2, String.class, "https://server.example/api/");
                        break;
                    default:
                        break;
                }
            }
            return url;
        }
    }

    // Gson 排除策略，不过滤任何字段
    private static final class NoExclusionStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
