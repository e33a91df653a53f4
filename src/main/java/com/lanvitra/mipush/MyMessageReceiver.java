/*
 * Receives Xiaomi MiPush callbacks and turns a clicked notification into in-app navigation. Each
 * message callback copies the content, plus the first non-empty of topic, alias or user account,
 * into instance fields. Command and registration results store the registration id, alias, topic
 * or accepted time window when the result code is 0. On a click, the intent_uri and intent_flag
 * extras are parsed by StringUtils.getMessage into mpush. If MainActivity has an instance, the
 * first map's "type" picks a fragment to post on EventBus. Otherwise SplashActivity is started
 * with the maps as an extra.
 */
package com.lanvitra.mipush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.SplashActivity;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem1AstockMoreDetailFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoBreakUpSymbolFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.OperationSwipeFragment;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.WatchListDictionary;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the SDK's PushMessageReceiver and overrides its callbacks. All state lives in instance
 * fields, so it lasts only as long as this receiver object.
 */
public class MyMessageReceiver extends PushMessageReceiver {

    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mAccount;
    Bundle data = new Bundle(); //MiPush数据

    /**
     * Parsed click payload: element 0 chooses the screen and supplies its arguments, while the
     * whole list goes to Evaluationfragment for STOCK and to SplashActivity on a cold start.
     */
    private List<Map<String, String>> mpush = new ArrayList<Map<String, String>>();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only one of topic, alias or user account is stored per message, chosen in that order.
        // For example, a message with both a topic and an alias updates mTopic and leaves mAlias
        // unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        //通知栏点击
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        // Cleared before addAll so that entries from an earlier click cannot sit at index 0, which
        // is the only element the navigation reads.
        mpush.clear();
        Map messageMap = message.getExtra();
        // The raw Map's values are cast to String, which assumes the SDK delivers both extras as
        // strings.
        String joStr = (String) messageMap.get("intent_uri");
        String type = (String) messageMap.get("intent_flag");
        mpush.addAll(StringUtils.getMessage(joStr, type));

        //跳转到相关页面
        if (null != MainActivity.getInstance()) {
            if (mpush != null) {
                if (!StringUtils.isEmpty(mpush.get(0).get("type"))) {
                    // A type that matches no case posts nothing, but the mark-read request below
                    // still runs.
                    switch (mpush.get(0).get("type")) {
                        case "OUTLOOK":
                            // The commentary and market ids are cached before the detail fragment
                            // is opened with the same two values.
                            CustomListCache.cacheOutlook(mpush.get(0).get("CommentaryId"), mpush.get(0).get("MarketId"));
                            EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance(mpush.get(0).get("CommentaryId"), mpush.get(0).get("MarketId"))));
                            break;
                        case "WEB":
                            EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(mpush.get(0).get("Url"), mpush.get(0).get("title"))));
                            break;
                        case "INDEX":
                            EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(mpush.get(0).get("SecurityId"))));
                            break;
                        case "STOCK":
                            EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(mpush.get(0).get("SecurityId"), mpush.get(0).get("MIC"), mpush)));
                            break;
                        case "MODELPORTFOLIO":
                            EventBus.getDefault().post(new StartBrotherEvent(OperationSwipeFragment.newInstance(mpush.get(0).get("CommentaryId"), null)));
                            break;
                        case "BREAKOUT":
                            // Opens the breakout list for the market, date and notification,
                            // passing empty strings for the last two arguments.
                            EventBus.getDefault().post(new StartBrotherEvent(MyInfoBreakUpSymbolFragment.newInstance(mpush.get(0).get("MarketId"), mpush.get(0).get("Date"), mpush.get(0).get("NotificationId"), "", "")));
                            break;
                    }
                }
            }
        } else {
            Intent intent = new Intent(context, SplashActivity.class);
            if (mpush != null) {
                // The cast works because mpush is created as an ArrayList, which is Serializable.
                intent.putExtra("maps", (Serializable) mpush);
            }
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
            // Context such as this receiver's.
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Returning here means a cold-start click never reaches the mark-read call below.
            return;
        }

        // Reached only when MainActivity existed, and only when the first map has a
        // NotificationId.
        if (!StringUtils.isEmpty(mpush.get(0).get("NotificationId"))) {
            // The response is not used, and a failed request is ignored.
            WatchListDictionary.retrofitUtil.postNotificationMarkRead(mpush.get(0).get("NotificationId")).compose(RxSchedulersHelper.io_main()).subscribe(result -> { }, throwable -> { });
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        // Clears mpush as well as data, so the arrival of a new notification drops the previous
        // click's parsed maps.
        mpush.clear();
        data.clear();
        Map messageMap = message.getExtra();
        // The raw extras are stored unparsed under actionType and actionValue, rather than going
        // through StringUtils.getMessage as on a click.
        data.putString("actionType", (String) messageMap.get("intent_uri"));
        data.putString("actionValue", (String)messageMap.get("intent_flag"));
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing argument becomes null. For example, accept-time carries the start time as the
        // first argument and the end time as the second.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only a result code of 0 updates a field; any other code keeps the previous value.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // Unsetting also writes the command's argument into mAlias, the same as set-alias
            // does.
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the register command is handled here, setting mRegId from the first argument when
        // the result code is 0.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }
}
