// Stand-in for OkGo's GetRequest: runs the GET on OkHttp and reports to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest<T> {
    public final String url;
    public Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(FileCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(url).tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    Progress progress = new Progress();
                    progress.url = url;
                    File file = callback.convertResponse(response, progress, p -> main.post(() -> callback.downloadProgress(p)));
                    main.post(() -> callback.onSuccess(new Response<>(file, null)));
                } catch (IOException e) {
                    main.post(() -> callback.onError(new Response<>(null, e)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
