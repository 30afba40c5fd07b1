// Stand-in for the GeTui push SDK (com.igexin.sdk) because no registry serves it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Delivers one event per start: EXTRA_ACTION names the callback, EXTRA_PAYLOAD carries its
 * argument (int pid, a message object, String client id, or boolean online state).
 */
public abstract class GTIntentService extends Service {

    public static final String EXTRA_ACTION = "com.igexin.sdk.extra.ACTION";
    public static final String EXTRA_PAYLOAD = "com.igexin.sdk.extra.PAYLOAD";

    public static final String ACTION_SERVICE_PID = "servicePid";
    public static final String ACTION_MESSAGE_DATA = "messageData";
    public static final String ACTION_CLIENT_ID = "clientId";
    public static final String ACTION_ONLINE_STATE = "onlineState";
    public static final String ACTION_COMMAND_RESULT = "commandResult";
    public static final String ACTION_NOTIFICATION_ARRIVED = "notificationArrived";
    public static final String ACTION_NOTIFICATION_CLICKED = "notificationClicked";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getStringExtra(EXTRA_ACTION);
        if (action != null) {
            switch (action) {
                case ACTION_SERVICE_PID:
                    onReceiveServicePid(this, intent.getIntExtra(EXTRA_PAYLOAD, 0));
                    break;
                case ACTION_MESSAGE_DATA:
                    onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_PAYLOAD));
                    break;
                case ACTION_CLIENT_ID:
                    onReceiveClientId(this, intent.getStringExtra(EXTRA_PAYLOAD));
                    break;
                case ACTION_ONLINE_STATE:
                    onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_PAYLOAD, false));
                    break;
                case ACTION_COMMAND_RESULT:
                    onReceiveCommandResult(this, (GTCmdMessage) intent.getSerializableExtra(EXTRA_PAYLOAD));
                    break;
                case ACTION_NOTIFICATION_ARRIVED:
                    onNotificationMessageArrived(this, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_PAYLOAD));
                    break;
                case ACTION_NOTIFICATION_CLICKED:
                    onNotificationMessageClicked(this, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_PAYLOAD));
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
