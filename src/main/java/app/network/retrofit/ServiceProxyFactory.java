package app.network.retrofit;

import java.lang.reflect.Proxy;

import retrofit2.Retrofit;

/**
 * Creates proxy instances for API interfaces: the Retrofit service is created first and
 * handed to the TokenRefreshHandler, which then receives every call made on the proxy.
 */
public class ServiceProxyFactory {

    public Retrofit retrofit;
    public TokenRefreshHandler handler;

    public ServiceProxyFactory(Retrofit retrofit, TokenRefreshHandler handler) {
        this.retrofit = retrofit;
        this.handler = handler;
    }

    /**
     * The target must be set before the proxy is returned, because the handler forwards every
     * proxy call to whatever target it holds.
     */
    public <T> T create(Class<T> apiInterface) {
        Object api = retrofit.create(apiInterface);
        handler.setTarget(api);
        return (T) Proxy.newProxyInstance(
                apiInterface.getClassLoader(),
                new Class[] { apiInterface },
                handler);
    }
}
