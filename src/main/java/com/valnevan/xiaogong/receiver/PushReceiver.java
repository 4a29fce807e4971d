package com.valnevan.xiaogong.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.valnevan.xiaogong.activity.MainActivity;

/**
 * 极光推送自定义消息接收器。
 * A custom message's extras (the JPushInfo JSON: mtype and the order) are handed to
 * MainActivity.MessageReceiver through a local broadcast; MainActivity turns them into the same
 * events as the server's own pushes. Messages without extras carry nothing to act on.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extras)) {
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, extras);
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
