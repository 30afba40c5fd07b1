/*
 * Wraps static Umeng MobclickAgent and UMConfigure calls. init turns off automatic activity
 * tracking and starts the SDK. The lifecycle hooks then report session and page spans, named by
 * the context's class. onResume/onPause do both session and page calls at once, so a screen should
 * use either them or the separate session and page methods, not both.
 */
package com.ixtetix.sdk.utils.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengAnalytics {

  public static void init(Context context) {
    // Pages are reported by hand (startPage/endPage), which the SDK records only with its own
    // activity tracking off.
    MobclickAgent.openActivityDurationTrack(false);
    MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

    // Arguments follow the UMConfigure.init signature: app key, channel, device type and push
    // secret.
    UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", 1, "");
    UMConfigure.setLogEnabled(true);
    UMConfigure.setEncryptEnabled(true);
  }

  public static void onResume(Context context) {
    // The page name is the runtime class of the context. The page starts before the session
    // resumes, and onPause ends it before the session pauses.
    MobclickAgent.onPageStart(context.getClass().getName());
    MobclickAgent.onResume(context);
  }

  public static void onPause(Context context) {
    MobclickAgent.onPageEnd(context.getClass().getName());
    MobclickAgent.onPause(context);
  }

  public static void resumeSession(Context context) {
    MobclickAgent.onResume(context);
  }

  public static void pauseSession(Context context) {
    MobclickAgent.onPause(context);
  }

  public static void startPage(Context context) {
    MobclickAgent.onPageStart(context.getClass().getName());
  }

  public static void endPage(Context context) {
    MobclickAgent.onPageEnd(context.getClass().getName());
  }

  public static void trackEvent(String key) {
    // The key is passed as the signed-in profile's account ID. flushEvents ends that profile.
    MobclickAgent.onProfileSignIn(key);
  }

  public static void flushEvents() {
    MobclickAgent.onProfileSignOff();
  }

  public static void onKillProcess(Context context) {
    MobclickAgent.onKillProcess(context);
  }
}
