/*
 * Transformer for compose(): upstream work subscribes on the io scheduler, while emissions and
 * disposal happen on the Android main thread.
 */
package app.util;

public class RxSchedulers {
    public static <T> io.reactivex.rxjava3.core.ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }
}
