/*
 * Supplies the ProgressInterceptor type that HttpClientProvider and ApiClientProvider consume.
 * Each get() asks NetworkModule for a new interceptor, which forwards progress reports to the
 * event bus.
 */
package app.di;

import app.download.progress.ProgressInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// 提供 ProgressInterceptor 的 Dagger Provider，用于统一处理进度回调
public final class CallbackProvider implements Provider<ProgressInterceptor> {
    // 用于生成进度回调的基础模块
    public final NetworkModule module;

    public CallbackProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public ProgressInterceptor get() {
        return provideCallback(this.module);
    }

    public static CallbackProvider create(NetworkModule module) {
        return new CallbackProvider(module);
    }

    public static ProgressInterceptor provideCallback(NetworkModule module) {
        // A null module result is turned into an exception.
        return Preconditions.checkNotNullFromProvides(module.provideLocationCallback());
    }
}
