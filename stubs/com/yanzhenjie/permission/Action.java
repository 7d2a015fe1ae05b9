// Stand-in for com.yanzhenjie:permission (Action), which no registry serves.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
