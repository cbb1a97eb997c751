/*
 * Handles custom push messages: it parses the JSON payload into a NoticeBean with Gson and posts
 * it on the default EventBus inside an android Message with what 7. Payloads that parse to null or
 * have no type are dropped.
 */
package cn.valnonor.lszyapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.valnonor.lszyapp.bean.NoticeBean;

import com.google.gson.Gson;
import com.zendabex.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送的自定义消息: 后台发来的开锁、关锁通知 {"type":..., "data":..., "locktype":...},
 * 转成 NoticeBean 以 Message(what=7) 发给首页
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        Logger.d("推送消息:" + json);
        NoticeBean noticeBean = new Gson().fromJson(json, NoticeBean.class);
        // A null payload makes Gson return null, and a payload with no type field leaves type
        // null; both end here.
        if (noticeBean == null || noticeBean.getType() == null) {
            return;
        }
        Message message = new Message();
        // EventBus subscribers get every posted Message, so what 7 tells this notice apart from
        // other posts, such as the what 1 problem clicks.
        message.what = 7;
        message.obj = noticeBean;
        EventBus.getDefault().post(message);
    }
}
