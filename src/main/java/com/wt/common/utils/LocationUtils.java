/*
 * Keeps the last fetched latitude and longitude in static fields, refreshes them from the location
 * service on a background AsyncTask, and computes great-circle distances between coordinate pairs.
 * Public isLocationOK first checks the fine-location permission, then tests the stored values
 * against the valid ranges. Out-of-range values start a fetch and give false; valid ones give true
 * and start a fetch only if the last fix is over a minute old. Fetches land later through
 * updateLocation, so each answer reflects values already stored, and until a fetch succeeds both
 * coordinates keep 999.999, which fails the range test.
 */
package com.wt.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.wt.dzxapp.SingletonGlobal;

/**
 * 获取经纬度：从LocationUtils.getLatitude()、LocationUtils.getLongitude()获取
 *
 * 计算两个坐标的距离：LocationUtils.getDistance(double longt1, double lat1,double longt2, double lat2)
 *
 */

public class LocationUtils {

    private static final String TAG = "LocationUtils";

    /**
     * Time of the last stored fix in epoch milliseconds. -99999 makes the elapsed time in
     * checkLocationTimeOut far above a minute, which forces a fetch.
     */
    private static long lastGetGpsTime = -99999;

    /**
     * 999.999 is outside both valid ranges, so values that were never fetched fail the range test
     * in isLocationOK.
     */
    private static double latitude = 999.999;
    private static double longitude = 999.999;
    private static final double EARTH_RADIUS = 6378137;

    /**
     * Below API 23 permissions are granted at install time, so only newer versions are checked at
     * runtime.
     */
    private static
    boolean havePermissionACCESS_FINE_LOCATION(Context ctx){
        // 是否有定位权限
        return Build.VERSION.SDK_INT<23 || PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static
    void checkLocationTimeOut(int funCode, final Context theContext) {
        // 防止GPS超时
        final String CURTAG = TAG + "-checkLocationTimeOut-" + "<" + funCode + ">-";
        // Refreshes only when the stored fix is more than 60000 ms old; the fetch is asynchronous,
        // so the caller keeps using the old values.
        long lTimeHS = System.currentTimeMillis() - lastGetGpsTime;
        SingletonGlobal.showMSG(false, CURTAG + "lTimeHS = " + lTimeHS);
        if (lTimeHS > 1000* 60) {
            getLocation(10010, theContext);
        }
    }

    private static void getLocation(int funCode, final Context theContext) {
        // 获取GPS信息
        final String CURTAG = TAG + "-getLocation-" + "<" + funCode + ">-";
        new AsyncTask<Void,Void,Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                //获取定位服务
                LocationManager locationManager = (LocationManager) theContext.getSystemService(Context.LOCATION_SERVICE);
                //创建位置查询条件对象
                Criteria criteria = new Criteria();
                //查询精度：粗略
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                //是否查询海拨：否
                criteria.setAltitudeRequired(false);
                //是否查询方位角:否
                criteria.setBearingRequired(false);
                //是否允许付费：是
                criteria.setCostAllowed(true);
                //电量要求：低
                criteria.setPowerRequirement(Criteria.POWER_LOW);

                // Picks the best enabled provider for the coarse, low-power criteria. This is null
                // when none is enabled, and then no location is read below, so the stored values
                // stay.
                String provider = locationManager.getBestProvider(criteria, true);


                // Permission check
                if (ActivityCompat.checkSelfPermission(theContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(theContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    SingletonGlobal.showMSG(false, CURTAG + "没有获取位置信息的权限");
                    // This request is raised when neither location permission is granted and needs
                    // theContext to be an Activity; the code then carries on to read the last
                    // known location.
                    ActivityCompat.requestPermissions(((Activity) theContext),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
                }
                // 获取可用位置信息
                Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
                SingletonGlobal.showMSG(false, CURTAG + "没有获取位置信息的权限");
                // getLastKnownLocation can return null, for example when no provider has a cached
                // fix; updateLocation then keeps the stored coordinates and time.
                updateLocation(location);
                return null;
            }
            @Override
            protected void onPostExecute(Void v) {}
        }.execute();
    }

    private static void updateLocation(Location location){
        if(location != null){
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            SingletonGlobal.showMSG(false, TAG + "-updateLocation-" + "纬度：" + latitude+" - 经度"+longitude);
            lastGetGpsTime = System.currentTimeMillis();
        }else{
            SingletonGlobal.showMSG(false, TAG + "-updateLocation-" + "无法获取到位置信息");
        }
    }

    /**
     * 对于有权限拒绝gps功能则会重新尝试获取经纬度的情况可以判断是否获取到有用的经纬度
     * @return true-有效的经纬度，false-无效的经纬度
     */
    public static
    boolean isLocationOK(int funCode, Context theContext) {
        // 有关Location的数据是否可用，可用-true，不可用-false
        final String CURTAG = TAG + "-isLocationOK-" + "<" + funCode + ">-";

        if (!havePermissionACCESS_FINE_LOCATION(theContext)) {
            String msg = CURTAG + "没有定位权限";
            SingletonGlobal.showMSG(false, msg);
            return false;
        }

        return isLocationOK(CURTAG, theContext, latitude, longitude);
    }

    private static
    boolean isLocationOK(String CURTAG, Context theContext, double theLatitude, double theLongitude) {
        // 有关Location的数据是否可用，可用-true，不可用-false
        boolean isTimeOut = false;
        boolean isValue1 = false;
        boolean isValue2 = false;
        // Out-of-range values, such as the initial 999.999, reset lastGetGpsTime and start a
        // fetch. The fetch completes later, so this call still returns false.
        if (theLatitude < -90 || theLatitude > 90 || theLongitude < -180 || theLongitude > 180) {
            isValue1 = true;
            SingletonGlobal.showMSG(false, CURTAG + "check2-" + "纬度：" + latitude+" - 经度"+longitude);
            lastGetGpsTime = -99999;
            getLocation(10030, theContext);
        }

        if (theLatitude < -90 || theLatitude > 90) {
            // 当前纬度值超出有效范围
            isValue2 = true;
        } else if (theLongitude < -180 || theLongitude > 180) {
            // 当前经度值超出有效范围
            isValue2 = true;
        }

        // For valid values the freshness check may start a background refresh, but true is
        // returned for the values held now.
        isTimeOut = isValue1 || isValue2;
        if (!isTimeOut) {
            // 经纬度有效
            SingletonGlobal.showMSG(false, CURTAG + "true-" + "纬度：" + latitude+" - 经度"+longitude);
            checkLocationTimeOut(10010, theContext);
            return true;
        } else {
            // 经纬度无效
            SingletonGlobal.showMSG(false, CURTAG + "false2-" + "纬度：" + latitude+" - 经度"+longitude);
            lastGetGpsTime = -99999;
            return false;
        }
    }


    public static double getLatitude(){
        return latitude;
    }
    public static double getLongitude(){
        return longitude;
    }

    /**
     * 根据两点间经纬度坐标，计算两点间距离，单位为米
     * @param lng1 经度
     * @param lat1 纬度
     * @param lng2 经度
     * @param lat2 纬度
     * @return 距离：单位为米
     */
    public static
    double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double difference = radLat1 - radLat2;
        double mdifference = rad(lng1) - rad(lng2);
        // Haversine distance on a sphere of EARTH_RADIUS metres, rounded to four decimal places;
        // note that longitude comes before latitude in each pair. Points one degree of latitude
        // apart on the same meridian give 6378137 * pi / 180, about 111319.4908 m.
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(difference / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(mdifference / 2), 2)));
        distance = Math.round(distance * EARTH_RADIUS * 10000) / 10000.0;
        return distance;
    }

    private static double rad(double d) {
        // Converts degrees to radians: 180 gives pi.
        return d * Math.PI / 180.0;
    }

}
