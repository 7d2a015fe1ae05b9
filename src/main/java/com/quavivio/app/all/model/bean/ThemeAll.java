/*
 * Serializable theme bundle that Gson fills from the theme_* JSON keys. getLocIcon and
 * getThemeColor replace a missing part with a fresh default object and store it. logo and appIcon
 * have no such getters and can stay null.
 */
package com.quavivio.app.all.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeAll implements Serializable {
    private static final long serialVersionUID = -3322890878242075000L;

    @SerializedName(value = "theme_color")
    public ThemeColor themeColor;

    @SerializedName(value = "theme_loc_icon")
    public ThemeLocIcon locIcon;

    @SerializedName(value = "theme_logo")
    public ThemeLogo logo;

    @SerializedName(value = "theme_app_icon")
    public ThemeAppIcon appIcon;

    public ThemeLocIcon getLocIcon() {
        if(locIcon == null) {
            locIcon = new ThemeLocIcon();
        }
        return locIcon;
    }

    public ThemeColor getThemeColor() {
        if(themeColor == null) {
            themeColor = new ThemeColor();
        }
        return themeColor;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so missing parts print as
        // null and calling toString creates nothing.
        return "ThemeAll{" +
                "themeColor=" + themeColor +
                ", locIcon=" + locIcon +
                ", logo=" + logo +
                ", appIcon=" + appIcon +
                '}';
    }
}
