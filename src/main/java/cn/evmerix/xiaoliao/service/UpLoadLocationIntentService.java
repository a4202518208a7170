/*
 * Takes one location fix with AMap, stores its coordinates in the cached user profile, and sends
 * them to the server. onHandleIntent only starts the AMap client; the service itself is the
 * listener. onLocationChanged ignores failed fixes, releases the client on the first other result,
 * saves the coordinates and posts LocationSucessEvent. It then calls toUpdateLocation, which posts
 * the new lon/lat for the cached profile's id and calls stopSelf once the request completes.
 */
package cn.evmerix.xiaoliao.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.profiles.postBean.UserProfilePostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.event.LocationSucessEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传经纬度
 */
public class UpLoadLocationIntentService extends IntentService implements AMapLocationListener {

    public static void start(Context context) {
        context.startService(new Intent(context, UpLoadLocationIntentService.class));
    }

    /**
     * Assigned in startLocation and released in onLocationChanged; the callback relies on
     * startLocation having run first.
     */
    private AMapLocationClient mLocationClient = null;

    public UpLoadLocationIntentService() {
        super("UpLoadLocationIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Only starts the client. The result comes later through onLocationChanged, after this
        // service has been destroyed, so the client takes the application's context.
        startLocation(getApplicationContext());
    }

    /**
     * 启动定位
     */
    public void startLocation(Context context) {
        // Each call creates a new client and overwrites the field.
        mLocationClient = new AMapLocationClient(context);

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);

        //高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setInterval(0);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 定位结果回调：保存经纬度到本地资料并上报
     *
     * @param location
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed attempt (nonzero error code) keeps nothing: the client, still locating,
        // reports again. The first other result releases it, as the service is long destroyed.
        if (location != null && location.getErrorCode() != 0) {
            return;
        }
        // Released before the profile checks, so the client stops even when nothing is saved.
        mLocationClient.onDestroy();
        UserProfileBean userProfileBean = AccountRepository.getUserProfiles();
        //判断是否已经完善个人资料
        if(location != null && userProfileBean != null) {
            userProfileBean.lon = location.getLongitude();
            userProfileBean.lat = location.getLatitude();
            AccountRepository.saveUserProfiles(userProfileBean);

            Log.i("location", String.format("错误码：%s 错误信息：%s", location.getErrorCode(), location.getErrorInfo()));
            Log.i("location", String.format("经度：%s 纬度：%s", location.getLongitude(), location.getLatitude()));

            // Posted once the local save is done but before the upload, so subscribers see the
            // saved coordinates regardless of the server's reply.
            EventBus.getDefault().post(new LocationSucessEvent());
            toUpdateLocation(location);
        } else {
            stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends only lon and lat in a new post bean, keyed by the cached profile's id; it reads the
     * profile again from AccountRepository instead of reusing the saved one.
     */
    private void toUpdateLocation(AMapLocation location) {
        UserProfilePostBean userProfilePostBean = new UserProfilePostBean();
        userProfilePostBean.lon = location.getLongitude();
        userProfilePostBean.lat = location.getLatitude();
        UserProfilesRepository repository = new UserProfilesRepository();
        repository.editUserProfiles(AccountRepository.getUserProfiles().id, userProfilePostBean, new DataCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean userProfileBean) {
                Log.i("location", "经纬度已上报");
            }

            @Override
            public void onComplete() {
                stopSelf();
            }

            @Override
            public void onError(ApiErrorBean error) {

            }
        });
    }
}
