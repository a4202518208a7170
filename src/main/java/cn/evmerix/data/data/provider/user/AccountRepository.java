/*
 * Keeps the signed-in user's session on the device as static getters and setters over two stores.
 * SpHelper holds tokens, the user, profiles, configs, credentials, the lock, gifts and deep links.
 * SPUtils with DataInterface.context holds the NIM and Ease login flags and the unlock error
 * count. Other repositories read the current user id through getUser. Login state is derived, not
 * stored: isLogin is true only while a non-empty access token is saved, and clearUseData blanks
 * the account keys.
 */
package cn.evmerix.data.data.provider.user;

import android.text.TextUtils;

import cn.evmerix.base.util.SPUtils;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.data.Constants;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.SpHelper;
import cn.evmerix.data.data.bean.CallUserBean;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.deepLink.DeepLinkBean;
import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.bean.host.HostConfigBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AccountRepository {
    /**
     * Saving an empty token, as clearUseData does, makes this return false, and TextUtils.isEmpty
     * also treats null as empty.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return SpHelper.getString(Constants.SP.USER_TOKEN);
    }

    public static void saveToken(String token) {
        SpHelper.saveData(Constants.SP.USER_TOKEN, token);
    }

    public static String getRefreshToken() {
        return SpHelper.getString(Constants.SP.USER_REFRESH_TOKEN);
    }

    public static void saveRefreshToken(String token) {
        SpHelper.saveData(Constants.SP.USER_REFRESH_TOKEN, token);
    }

    public static String getTokenType() {
        return SpHelper.getString(Constants.SP.USER_TOKEN_TYPE);
    }

    public static void saveTokenType(String tokenType) {
        SpHelper.saveData(Constants.SP.USER_TOKEN_TYPE, tokenType);
    }

    /**
     * Returns whatever SpHelper rebuilds from USER_DATA as a UserBean. Callers in the other
     * repositories read .id from it directly.
     */
    public static UserBean getUser() {
        return SpHelper.getData(Constants.SP.USER_DATA, UserBean.class);
    }

    public static void saveUser(UserBean userBean) {
        SpHelper.saveData(Constants.SP.USER_DATA, userBean);
    }

    public static UserProfileBean getUserProfiles() {
        return SpHelper.getData(Constants.SP.USER_PROFILES, UserProfileBean.class);
    }

    /**
     * These two flags and the unlock count use SPUtils with DataInterface.context instead of
     * SpHelper. They read back with the defaults false and 0 when never set.
     */
    public static void saveIsNIMLogin(boolean is) {
        SPUtils.setSP(DataInterface.context, Constants.SP.NIM_LOGIN, is);
    }

    public static void saveLoginEase(boolean is) {
        SPUtils.setSP(DataInterface.context, Constants.SP.EASE_LOGIN, is);
    }

    public static boolean isNIMLogin() {
        // The getSp result is cast to boolean, so the value under NIM_LOGIN must have been stored
        // as a boolean, as saveIsNIMLogin does.
        return (boolean) SPUtils.getSp(DataInterface.context, Constants.SP.NIM_LOGIN, false);
    }

    public static boolean isLoginEase() {
        return (boolean) SPUtils.getSp(DataInterface.context, Constants.SP.EASE_LOGIN, false);
    }

    public static void saveUserProfiles(UserProfileBean userProfileBean) {
        SpHelper.saveData(Constants.SP.USER_PROFILES, userProfileBean);
    }

    public static void setFreeConfig(HostConfigBean hostConfigBean) {
        SpHelper.saveData(Constants.SP.FREE_CONFIG, hostConfigBean);
    }

    public static HostConfigBean getFreConfig() {
        return SpHelper.getData(Constants.SP.FREE_CONFIG,HostConfigBean.class);
    }

    public static void saveAccountInfo(AccountBean accountBean){
        SpHelper.saveData(Constants.SP.USER_ACCOUNT, accountBean);
    }

    public static void saveUserCustom(String json){
        SpHelper.saveData(Constants.SP.USER_CUSTOM, json);
    }

    public static String getUserCustom(){
        return SpHelper.getData(Constants.SP.USER_CUSTOM, String.class);
    }

    public static AccountBean getAccountBean() {
        return SpHelper.getData(Constants.SP.USER_ACCOUNT, AccountBean.class);
    }

    public static String getPassword() {
        return SpHelper.getString(Constants.SP.USER_PASSWORD);
    }

    public static void savePassword(String password) {
        SpHelper.saveData(Constants.SP.USER_PASSWORD, password);
    }

    public static void saveAccount(String account) {
        SpHelper.saveData(Constants.SP.ACCOUNT, account);
    }

    public static String getAccount() {
        return SpHelper.getString(Constants.SP.ACCOUNT);
    }

    public static void saveCallUserBean(CallUserBean callUserBean) {
        SpHelper.saveData(Constants.SP.USER_CALL_BEAN, callUserBean);
    }

    public static CallUserBean getCallUserBean() {
        return SpHelper.getData(Constants.SP.USER_CALL_BEAN, CallUserBean.class);
    }

    /**
     * Overwrites each key with an empty string instead of removing it, then resets the unlock
     * error count to 0. USER_LOCK, LIVE_GIFT, DEEP_LINK and the NIM and Ease flags are not
     * touched, so a lock set by setLock survives this call.
     */
    public static void clearUseData() {
        SpHelper.saveData(Constants.SP.USER_DATA, "");
        SpHelper.saveData(Constants.SP.USER_TOKEN, "");
        SpHelper.saveData(Constants.SP.USER_REFRESH_TOKEN, "");
        SpHelper.saveData(Constants.SP.USER_TOKEN_TYPE, "");
        SpHelper.saveData(Constants.SP.USER_INDIVIDUAL, "");
        SpHelper.saveData(Constants.SP.USER_PROFILES, "");
        SpHelper.saveData(Constants.SP.USER_PHONE, "");
        SpHelper.saveData(Constants.SP.USER_ACCOUNT, "");
        SpHelper.saveData(Constants.SP.FREE_CONFIG, "");
        SpHelper.saveData(Constants.SP.USER_CALL_BEAN, "");
        SpHelper.saveData(Constants.SP.ACCOUNT, "");
        SpHelper.saveData(Constants.SP.USER_PASSWORD, "");
        SpHelper.saveData(Constants.SP.USER_CUSTOM, "");
        setUnLockErrorCount(0);
    }

    public static String getLock() {
        return SpHelper.getString(Constants.SP.USER_LOCK);
    }

    public static void setLock(String password) {
        SpHelper.saveData(Constants.SP.USER_LOCK, password);
    }

    public static void clearLock() {
        SpHelper.saveData(Constants.SP.USER_LOCK, "");
    }

    /**
     * A lock counts as set whenever its stored string is non-empty. clearLock writes an empty
     * string, which turns this false.
     */
    public static boolean hasUserLock() {
        return !StringUtils.isEmpty(getLock());
    }

    public static void setUnLockErrorCount(int count) {
        SPUtils.setSP(DataInterface.context, Constants.SP.USER_UNLOCK_ERROR_COUNT, count);
    }

    public static int getUnLockErrorCount() {
        return (int) SPUtils.getSp(DataInterface.context, Constants.SP.USER_UNLOCK_ERROR_COUNT, 0);
    }

    /**
     * Returns a new empty list when nothing is stored, so callers get no null. Otherwise Gson
     * parses the JSON saved by saveGiftData, and malformed text makes fromJson throw.
     */
    public static List<GiftBean> getGiftData() {
        String gifts = SpHelper.getString(Constants.SP.LIVE_GIFT);
        List<GiftBean> giftList = new ArrayList<>();
        if(TextUtils.isEmpty(gifts)){
            return giftList;
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<GiftBean> element type, which
            // erasure would drop from a plain List.class.
            giftList = gson.fromJson(gifts,new TypeToken<List<GiftBean>>(){}.getType());
            return giftList;
        }
    }

    public static void saveGiftData(String gifts) {
        SpHelper.saveData(Constants.SP.LIVE_GIFT,gifts);
    }

    /**
     * Stored as a Gson JSON string so that getDeepLinkData can read it back with getString.
     */
    public static void saveDeepLinkData(DeepLinkBean deepLinkBean) {
        SpHelper.saveData(Constants.SP.DEEP_LINK,new Gson().toJson(deepLinkBean));
    }

    /**
     * Returns null when no deep link is saved or the stored text is empty.
     */
    public static DeepLinkBean getDeepLinkData() {
        String deepLinkDataStr = SpHelper.getString(Constants.SP.DEEP_LINK);
        if(!StringUtils.isEmpty(deepLinkDataStr)){
            return new Gson().fromJson(deepLinkDataStr,DeepLinkBean.class);
        }
        return null;
    }

}
