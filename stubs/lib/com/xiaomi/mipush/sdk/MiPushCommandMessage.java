// Stand-in for MiPush's MiPushCommandMessage (see PushMessageReceiver for the intent it is read from).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

/**
 * Unlike MiPush's class, this stub has no getReason or getCategory; it is filled only from intent
 * extras.
 */
public class MiPushCommandMessage {
    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    MiPushCommandMessage(Intent intent) {
        command = intent.getStringExtra(PushMessageReceiver.EXTRA_COMMAND);
        commandArguments = intent.getStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS);
        resultCode = intent.getLongExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    /** 0 is success. */
    public long getResultCode() {
        return resultCode;
    }
}
