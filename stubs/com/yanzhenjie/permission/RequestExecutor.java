// Stand-in for com.yanzhenjie:permission (RequestExecutor), which no registry serves.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
