// Stand-in for com.yanzhenjie:permission (Rationale), which no registry serves: explains a request before it
// is made again, then executes or cancels it.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
