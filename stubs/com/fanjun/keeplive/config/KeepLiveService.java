// Stand-in for com.fanjun:keeplive (KeepLiveService), which no registry serves: the app's work while kept alive.
package com.fanjun.keeplive.config;

public interface KeepLiveService {
    void onWorking();

    void onStop();
}
