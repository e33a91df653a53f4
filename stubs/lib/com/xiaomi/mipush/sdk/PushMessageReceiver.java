// Stand-in for MiPush's PushMessageReceiver: a BroadcastReceiver that turns the received intent
// into a MiPushMessage or MiPushCommandMessage and calls the subclass's callbacks.
// Actions: MESSAGE_ARRIVED -> onNotificationMessageArrived; RECEIVE_MESSAGE -> onCommandResult
// when it carries EXTRA_COMMAND (and onReceiveRegisterResult first for "register"), else
// onNotificationMessageClicked when EXTRA_CLICKED is true, else onReceivePassThroughMessage;
// ERROR -> onCommandResult. Message extras: EXTRA_CONTENT, EXTRA_TOPIC, EXTRA_ALIAS,
// EXTRA_USER_ACCOUNT (strings), EXTRA_EXTRA (a Bundle of strings); command extras: EXTRA_COMMAND,
// EXTRA_COMMAND_ARGUMENTS (ArrayList<String>), EXTRA_RESULT_CODE (long, 0 = success).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TOPIC = "topic";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_USER_ACCOUNT = "user_account";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_CLICKED = "clicked";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
    public static final String EXTRA_RESULT_CODE = "result_code";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, new MiPushMessage(intent));
        } else if (ACTION_ERROR.equals(action) || intent.hasExtra(EXTRA_COMMAND)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent);
            if (ACTION_RECEIVE_MESSAGE.equals(action) && "register".equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
        } else if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
                onNotificationMessageClicked(context, new MiPushMessage(intent));
            } else {
                onReceivePassThroughMessage(context, new MiPushMessage(intent));
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
