/*
 * Carries a location-icon theme: a type number plus six icon strings for the moving, moving fast,
 * overspeed, still, offline and expired states, each filled by Gson from its own key.
 */
package com.quavivio.app.all.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeLocIcon implements Serializable {

    private static final long serialVersionUID = -5634481223973886161L;

    @SerializedName("theme_locicon_type")
    public int locType;
    @SerializedName("icon_moving")
    public String moving;
    @SerializedName("icon_moving_fast")
    public String movingFast;
    @SerializedName("icon_overspeed")
    public String overSpeed;
    @SerializedName("icon_still")
    public String still;
    @SerializedName("icon_offline")
    public String offline;
    @SerializedName("icon_expired")
    public String expired;

    /**
     * The movingFast value is labelled fast in this output, which matters when matching logged
     * text back to fields.
     */
    @Override
    public String toString() {
        return "ThemeLocIcon{" +
                "locType=" + locType +
                ", moving='" + moving + '\'' +
                ", fast='" + movingFast + '\'' +
                ", overSpeed='" + overSpeed + '\'' +
                ", still='" + still + '\'' +
                ", offline='" + offline + '\'' +
                ", expired='" + expired + '\'' +
                '}';
    }
}
