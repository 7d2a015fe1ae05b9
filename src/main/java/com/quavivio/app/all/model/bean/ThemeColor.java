/*
 * Holds one theme's settings as read from JSON through Gson's @SerializedName keys: a theme type
 * number, four colour strings and a set of icon strings. The three int colour getters turn their
 * strings into Android colour ints with Color.parseColor. Each falls back to a fixed default when
 * the string is empty or does not parse. The icon getters return the stored strings unchanged.
 * Java serialization relies on the field names, and the JSON mapping relies on the keys, so both
 * must stay stable.
 */
package com.quavivio.app.all.model.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeColor implements Serializable {

    /**
     * Fixed so that already serialized instances still load; changing it makes previously
     * serialized objects unreadable.
     */
    private static final long serialVersionUID = -2827580358175667675L;

    /**
     * Gson fills these public fields by their JSON keys, and any key missing from the response
     * leaves its field at the Java default, 0 here and null for the strings.
     */
    @SerializedName("theme_color_type")
    public int colorType;
    @SerializedName("color_whole")
    public String wholeColor;
    /**
     * Unlike the three colours with int getters, untouchableBtnColor has no parsing getter here,
     * so readers get the raw string with no fallback.
     */
    @SerializedName("color_untouchable_btn")
    public String untouchableBtnColor;
    @SerializedName("color_navibar_text")
    public String navibarTextColor;
    @SerializedName("color_searchbar_bg")
    public String searchBarBgColor;

    /**
     * The icon_* values are kept as plain strings; only cardCharge, charge, magnifyGlass,
     * satellite and satelliteTouched have getters, and the rest are read through the public
     * fields.
     */
    @SerializedName("icon_profile")
    public String profile;
    @SerializedName("icon_alarm")
    public String alarm;
    @SerializedName("icon_list")
    public String list;
    @SerializedName("icon_satellite")
    public String satellite;
    @SerializedName("icon_satellite_touched")
    public String satelliteTouched;
    @SerializedName("icon_street")
    public String street;
    @SerializedName("icon_account_info")
    public String accountInfo;
    @SerializedName("icon_sp_info")
    public String spInfo;
    @SerializedName("icon_activity")
    public String activity;
    @SerializedName("icon_charge")
    public String charge;
    @SerializedName("icon_card_charge")
    public String cardCharge;
    @SerializedName("icon_barcode_adddev")
    public String barcode;
    @SerializedName("icon_setting")
    public String setting;
    @SerializedName("icon_magnify_glass")
    public String magnifyGlass;

    public String getCardCharge() {
        return cardCharge;
    }

    public String getCharge() {
        return charge;
    }

    /**
     * Returns the navigation bar text colour as a colour int; an empty or null string is first
     * replaced in the field itself by white, so later toString output shows the default.
     */
    public int getNavibarTextColor() {
        //优先判断，防止颜色错误导致崩溃
        if(TextUtils.isEmpty(this.navibarTextColor)){
            this.navibarTextColor = "#FFFFFF";
        }
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on others; for
        // example "#FFF" fails, so this returns white and leaves the bad string in the field.
        try {
            return Color.parseColor(this.navibarTextColor);
        }catch (Exception e){
            return Color.parseColor("#FFFFFF");
        }
    }

    /**
     * Same pattern as the navigation bar text colour: empty input is overwritten with white in the
     * field, while unparsable input yields white without touching the field.
     */
    public int getSearchBarBgColor() {
        if(TextUtils.isEmpty(this.searchBarBgColor)){
            this.searchBarBgColor = "#FFFFFF";
        }
        try {
            return Color.parseColor(this.searchBarBgColor);
        }catch (Exception e){
            return Color.parseColor("#FFFFFF");
        }
    }

    /**
     * Same fallback scheme, but the default here is #0C00FF rather than white, and the field is
     * rewritten only when it is empty.
     */
    public int getWholeColor() {
        if(TextUtils.isEmpty(this.wholeColor)){
            this.wholeColor = "#0C00FF";
        }
        try {
            return Color.parseColor(this.wholeColor);
        }catch (Exception e){
            return Color.parseColor("#0C00FF");
        }
    }

    public String getMagnifyGlass() {
        return magnifyGlass;
    }

    public String getSatellite() {
        return satellite;
    }

    public String getSatelliteTouched() {
        return satelliteTouched;
    }

    /**
     * Labels use JSON-style names rather than field names, and strings print exactly as stored, so
     * an empty colour shows its default only after its colour getter has run.
     */
    @Override
    public String toString() {
        return "ThemeColor{" +
                "colorType=" + colorType +
                ", colorWhole='" + wholeColor + '\'' +
                ", colorUntouchableBtn='" + untouchableBtnColor + '\'' +
                ", colorNavibarText='" + navibarTextColor + '\'' +
                ", colorSearchBarBg='" + searchBarBgColor + '\'' +
                ", profile='" + profile + '\'' +
                ", alarm='" + alarm + '\'' +
                ", list='" + list + '\'' +
                ", satellite='" + satellite + '\'' +
                ", satelliteTouched='" + satelliteTouched + '\'' +
                ", street='" + street + '\'' +
                ", accountInfo='" + accountInfo + '\'' +
                ", spInfo='" + spInfo + '\'' +
                ", activity='" + activity + '\'' +
                ", charge='" + charge + '\'' +
                ", card_charge='" + cardCharge + '\'' +
                ", barcode='" + barcode + '\'' +
                ", setting='" + setting + '\'' +
                ", magnifyGlass='" + magnifyGlass + '\'' +
                '}';
    }
}
