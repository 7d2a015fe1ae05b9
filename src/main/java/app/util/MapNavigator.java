/*
 * Checks whether the Baidu Maps or Amap app is installed and starts navigation in it through a
 * custom-scheme URI. The Baidu path converts the destination with CoordinateConverter2.gcj02ToBd09
 * and opens a navi URI at the converted point. The Amap path builds an androidamap navi URI from
 * the app name, an optional destination name and the destination coordinates, and addresses it
 * only to the Amap package.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.obrefen.gpsapp.R;

import app.location.CoordinateConverter2;

import java.net.URLEncoder;

/**
 * 拼装高德/百导航URL，调用高德/百度导航接口。
 */
public class MapNavigator {


    // 是否安装百度地图
    public static boolean isBaiduMapInstalled(Context context) {
        // Delegates to the PackageManager lookup below with the Baidu Maps package name.
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    // 是否安装高德地图
    public static boolean isAmapInstalled(Context context) {
        // Checks through utilcode's AppUtils instead of the PackageManager lookup below.
        return com.blankj.utilcode.util.AppUtils.isAppInstalled("com.autonavi.minimap");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // empty catch turns that into false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    public static void openBaiduNavigation(final Context context, final double lat, final double lon, final String mTitle) {

        Intent intent = new Intent();
        // gcj02ToBd09 returns a two-element array, and its elements go into the URI in index
        // order.
        double loc[] = CoordinateConverter2.gcj02ToBd09(lat, lon);
        String uri = "baidumap://map/direction?destination=name:" + mTitle + "|latlng:" + loc[0] + "," + loc[1] + "&mode=transit&sy=3&index=0&target=1";
        // No package is set, so any app handling the baidumap scheme can receive the intent; if
        // none does, startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse("baidumap://map/navi?location=" + loc[0] + "," + loc[1]));
        context.startActivity(intent);
    }


    /**
     * 启动高德App进行导航
     *
     * @param slat   起点纬度
     * @param slon   起点经度
     * @param dlat   终点纬度
     * @param dlon   终点经度
     * @param mTitle 终点名称
     */
    public static void openAmapNavigation(final Context context, double slat, double slon, double dlat, double dlon, String mTitle) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("androidamap://navi?");
        try {
            // URLEncoder with utf-8 escapes the app name and destination name, so spaces and
            // non-ASCII text survive in the query; the coordinates are appended as plain doubles.
            stringBuilder.append("sourceApplication=" + URLEncoder.encode(context.getResources().getString(R.string.app_name),"utf-8"));
            if (!TextUtils.isEmpty(mTitle)) {
                stringBuilder.append("&poiname=" + URLEncoder.encode(mTitle,"utf-8"));
            }
            stringBuilder.append("&lat=" + dlat);
            stringBuilder.append("&lon=" + dlon);
            stringBuilder.append("&dev=0&style=2");
        } catch (Exception e) {
            // If encoding fails, the URI keeps only what was appended before the failure, and the
            // intent is still sent.
            e.printStackTrace();
        }

        String uri = "androidamap://route?sourceApplication=amap&slat="+slat+"&slon="+slon+"&dlat="+dlat+"&dlon="+dlon+"&dname="+mTitle+"&dev=0&t=1";
        intent.setData(Uri.parse(stringBuilder.toString()));
        // setPackage limits the intent to the Amap app. If it is absent, startActivity throws
        // ActivityNotFoundException, which isAmapInstalled can rule out beforehand.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }


}
