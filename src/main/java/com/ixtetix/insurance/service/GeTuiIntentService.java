/*
 * Receives callbacks from the push SDK's intent service. Only the client-id callback does
 * anything: it stores the id under AppConstants.clientIdKey through SPUtils and logs it, while the
 * pid, message, online-state, command and notification callbacks are left empty.
 */
package com.ixtetix.insurance.service;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.sdk.utils.LogUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiIntentService extends GTIntentService{
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        // Each new id overwrites the stored one, so the key holds the most recent id the SDK
        // reported.
        SPUtils.getInstance().put(AppConstants.clientIdKey, s);
        LogUtils.debug("onReceiveClientId -> " + "clientid = " + s);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
