/*
 * Reports install, login and logout events to Umeng. Each event carries a map of device
 * identifiers that is built fresh for that call. Login and logout add the user ID to the map, and
 * login also adds the phone number. Because each call gets a new HashMap, extra keys never carry
 * over into later events.
 */
package com.ixtetix.sdk.utils.analytics;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UserEventTracker {
  private static final String DEVICE_ID_KEY = "deviceid";
  private static final String USER_ID_KEY = "userid";
  private static final String IMSI_KEY = "imsi";
  private static final String MAC_KEY = "mac";
  private static final String PHONE_KEY = "phone";
  private static final String PHONE_MODEL_KEY = "phone_model";

  /**
   * 用户安装
   * @param context Context
   */
  public static void reportInstall(Context context) {
    HashMap<String, String> deviceInfo = buildDeviceInfo(context);
    MobclickAgent.onEvent(context, "install", deviceInfo);
  }

  /**
   * 用户登陆
   * @param context Context
   * @param userId 用户ID
   * @param phone 手机号
   */
  public static void reportLogin(Context context, String userId, String phone) {
    HashMap<String, String> deviceInfo = buildDeviceInfo(context);
    // These puts run after buildDeviceInfo, so a key of the same name would overwrite a device
    // value. The user and phone keys differ from all four device keys.
    deviceInfo.put(USER_ID_KEY, userId);
    deviceInfo.put(PHONE_KEY, phone);
    MobclickAgent.onEvent(context, "login", deviceInfo);
  }

  /**
   * 用户登出
   * @param context Context
   * @param userId 用户ID
   */
  public static void reportLogout(Context context, String userId) {
    HashMap<String, String> deviceInfo = buildDeviceInfo(context);
    deviceInfo.put(USER_ID_KEY, userId);
    MobclickAgent.onEvent(context, "logout", deviceInfo);
  }

  /**
   * 构建设备信息
   * @param context Context
   * @return 设备信息Map
   */
  private static HashMap<String, String> buildDeviceInfo(Context context) {
    // Values go in as the utility calls return them. A null return is kept as a null value, which
    // HashMap permits.
    HashMap<String, String> result = new HashMap<>();
    result.put(PHONE_MODEL_KEY, DeviceUtils.getModel());
    result.put(DEVICE_ID_KEY, DeviceUtils.getAndroidID());
    result.put(IMSI_KEY, PhoneUtils.getIMSI());
    result.put(MAC_KEY, DeviceUtils.getMacAddress());

    return result;
  }
}
