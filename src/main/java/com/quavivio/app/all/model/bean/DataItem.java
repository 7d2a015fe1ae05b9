/*
 * Serializable holder of two integers read from JSON. Gson fills bundleSize from the key
 * bundle_size, while size uses its own field name.
 */
package com.quavivio.app.all.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataItem implements Serializable {
    private static final long serialVersionUID = 2305063272611996634L;

    public int size;

    @SerializedName(value = "bundle_size")
    public int bundleSize;

    public int getSize() {
        return size;
    }

    public int getBundleSize() {
        return bundleSize;
    }
}
