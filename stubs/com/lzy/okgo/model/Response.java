// Stand-in for OkGo's Response: the body, or the error that ended the request.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body, Throwable exception) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
