package app.di;

import android.app.Application;

import app.Constant;
import app.api.AdApi;
import app.api.CarApi;
import app.api.CommonApi;
import app.api.DepartmentApi;
import app.api.GpsApi;
import app.api.InformationApi;
import app.api.MessageApi;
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

import f.l.b.b_2;
import f.l.b.c_2;
import f.l.b.e_2;
import f.l.b.f_2;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import n.y;

import okhttp3.logging.HttpLoggingInterceptor;

import q.s;
import q.x.a.g_2;
import q.y.a.a;

// 网络基础模块负责创建 Retrofit、OkHttp 与各类接口代理
public final class NetworkModule {
    // 服务器地址解析器
    public static final ServerUrlResolver urlResolver = new ServerUrlResolver();

    // 进度回调：把进度事件写入事件总线
    private void publishLocation(long current, long total) {
        // Every progress update posts a new event, and current and total are passed on unchanged.
        RxBus.getInstance().post(new LocationEvent(current, total));
    }

    // 创建通用接口代理
    public final CommonApi createCommonApi(s retrofit, TokenRefreshHandler apiClient) {
        // A new ServiceProxyFactory is made on every call, bound to the given Retrofit and
        // handler. The other create methods follow the same pattern.
        return new ServiceProxyFactory(retrofit, apiClient).getProxy(CommonApi.class);
    }

    // 通用 OkHttp 配置，注册请求头、日志、进度等拦截器并设置超时
    public final y providerOkHttpClient(HeaderInterceptor headerInterceptor, ProgressInterceptor callback, SessionState sessionState) {
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        log.d(HttpLoggingInterceptor.Level.BASIC);

        // Timeouts are 50 s, then 60 * 1000 ms = 60 s twice. Only the request gzip interceptor
        // takes the session state.
        y.a builder = new y.a()
                .a(headerInterceptor)
                .a(log)
                .a(new HeaderInterceptor.GzipRequestInterceptor(sessionState))
                .a(new HeaderInterceptor.GzipResponseInterceptor())
                .a(callback)
                .M(50, TimeUnit.SECONDS)
                .K(60 * 1000, TimeUnit.MILLISECONDS)
                .c(60 * 1000, TimeUnit.MILLISECONDS);
        // Every call builds a new client, so sharing one instance depends on how the caller scopes
        // it.
        return builder.b();
    }

    // 提供接口调用器
    public final TokenRefreshHandler provideAPIInvoker(s retrofit, LocationSender prefser, ProgressInterceptor locationCallback) {
        return new TokenRefreshHandler(retrofit, prefser, locationCallback);
    }

    // 封装 Retrofit 实例，注册自定义转换器以便兼容各类响应格式
    public final s provideRetrofitInstance(Application application, y httpClient, LocationSender prefser) {
        NoExclusionStrategy exclusionStrategy = new NoExclusionStrategy();
        // Dates go through DateTypeAdapter. They are read from epoch millis or the two string
        // patterns, and always written as epoch millis.
        e_2 gson = new f_2()
                .d(new ResponseTypeAdapterFactory(prefser))
                .c(Date.class, new DateTypeAdapter())
                .f(exclusionStrategy)
                .b();

        s.b_2 builder = new s.b_2();
        // The stored server choice is read only here, when this instance is built. A later change
        // does not reach an instance that already exists.
        builder.c(urlResolver.resolveBaseUrl(prefser));
        builder.a(g_2.d())
                .b(new DateConverterFactory())
                .b(a.f(gson))
                .b(new FileConverterFactory())
                .g(httpClient);
        return builder.e();
    }

    // 创建进度回调，统一往事件总线发送进度
    public final ProgressInterceptor provideLocationCallback() {
        // The lambda forwards current and total unchanged, so each interceptor made here posts to
        // the same bus.
        return new ProgressInterceptor((current, total) -> publishLocation(current, total));
    }

    // 创建用户接口代理
    public final UserApi createUserApi(s retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.getProxy(UserApi.class);
    }

    // 创建 GPS 接口代理
    public final GpsApi createGpsApi(s retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.getProxy(GpsApi.class);
    }

    // 创建车辆接口代理
    public final CarApi createCarApi(s retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.getProxy(CarApi.class);
    }

    // 创建部门接口代理
    public final DepartmentApi createDepartmentApi(s retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.getProxy(DepartmentApi.class);
    }

    // 创建消息接口代理
    public final MessageApi createMessageApi(s retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.getProxy(MessageApi.class);
    }

    // 创建广告接口代理
    public final AdApi createAdApi(s retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.getProxy(AdApi.class);
    }

    // 创建资讯接口代理
    public final InformationApi createInformationApi(s retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.getProxy(InformationApi.class);
    }

    // 创建商品接口代理
    public final ProductApi createProductApi(s retrofit, TokenRefreshHandler apiClient) {
        ServiceProxyFactory proxy = new ServiceProxyFactory(retrofit, apiClient);
        return proxy.getProxy(ProductApi.class);
    }

    // 服务器地址解析器，统一维护不同环境的地址
    public static final class ServerUrlResolver {
        // 根据本地存储的服务器编号获取最终的基础 URL
        public final String resolveBaseUrl(LocationSender prefser) {
            // Starting from the first URL means a position outside 0 to 3 keeps it.
            String url = "https://server.example/api/";
            // 0 is passed as the fallback argument. The null check below still guards the unboxing
            // in the switch, which would throw on null.
            Integer position = prefser.get(Constant.noServer, int.class, 0);
            if (position != null) {
                switch (position) {
                    case 0:
                        url = "https://server.example/api/";
                        break;
                    case 1:
                        url = "https://test-server.example:8090/api/";
                        break;
                    case 2:
                        // Positions 2 and 3 read a stored custom URL and pass the first URL as the
                        // fallback argument.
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
    private static final class NoExclusionStrategy implements b_2 {
        /**
         * Both checks return false, so no field and no class is excluded.
         */
        @Override
        public boolean a(c_2 f) {
            return false;
        }

        @Override
        public boolean b(Class<?> clazz) {
            return false;
        }
    }
}
