/*
 * Registers an ARouter interceptor at priority 1. It logs each route path, adds the extra string
 * "sp" when the path is /login/login, and lets every navigation continue.
 */
package app.route;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * ARouter登录拦截器
 */

@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {
        Log.e("LoginInterceptor", "路由登录拦截器初始化成功");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String path = postcard.getPath();
        Log.e("LoginInterceptor 路径", path);
        // Only the exact path /login/login gets the extra; every other route passes through
        // unchanged.
        if (path.equals("/login/login")) {
            postcard.withString("sp", "我是在拦截器中附加的参数");
        }
        // 放行路由(拦截之后仍然会进入标注的activity中)
        callback.onContinue(postcard);
    }


}
