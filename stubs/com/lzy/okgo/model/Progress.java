// Stand-in for OkGo's Progress: the download's sizes.
package com.lzy.okgo.model;

public class Progress {
    public String url;
    public float fraction;
    public long totalSize;
    public long currentSize;
}
