// Stand-in for OkGo (com.lzy.okgo, not served): only the GET file download that the app calls.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
