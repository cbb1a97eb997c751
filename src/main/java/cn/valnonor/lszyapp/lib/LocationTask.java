/*
 * Singleton wrapper around the AMap location client. startLocate lazily builds a high-accuracy
 * client that reports every 2000 ms and starts it. Each successful fix is stored on App and passed
 * to a single listener as a PositionEntity, and onDestroy tears the client down. The client and
 * the listener are shared state, so a later setOnLocationGetListener replaces the earlier
 * listener.
 */
package cn.valnonor.lszyapp.lib;

import android.content.Context;

import cn.valnonor.lszyapp.App;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位: 连续定位, 每次定位结果存入App.amapLocation并回调给监听者
 */
public class LocationTask implements AMapLocationListener {
    private static LocationTask mLocationTask;
    private Context mContext;
    private AMapLocationClient mLocationClient;
    private OnLocationGetListener mOnLocationGetListener;

    private LocationTask(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity that was
        // passed in.
        mContext = context.getApplicationContext();
    }

    public static LocationTask getInstance(Context context) {
        if (mLocationTask == null) {
            mLocationTask = new LocationTask(context);
        }
        return mLocationTask;
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    /**
     * 开始定位
     */
    public void startLocate() {
        // The client is built only once. onDestroy sets it back to null, so the next call rebuilds
        // it with the same options.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(false);
            option.setInterval(2000);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes with a non-zero error code are dropped, leaving the last good location in place on
        // App.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            return;
        }
        App.getApp().amapLocation = amapLocation;
        if (mOnLocationGetListener != null) {
            mOnLocationGetListener.onLocationGet(new PositionEntity(amapLocation.getLatitude(), amapLocation.getLongitude()));
        }
    }

    /**
     * 停止定位并释放, 下次startLocate重新开始
     */
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mOnLocationGetListener = null;
    }
}
