// Stand-in for cn.jpush.android.api.JPushInterface of the JPush SDK (see README "Stand-ins"). There is no push
// server here: the stand-in keeps the alias that the app sets and answers the callback (code 0); the backend
// stand-in hands it each notice for an alias through deliver(), and it broadcasts the notice to the app's own
// push receiver as the push service does with a custom message.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static volatile Context context;
    private static volatile String alias;

    public static void setAlias(Context ctx, final String newAlias, final TagAliasCallback callback) {
        context = ctx.getApplicationContext();
        alias = newAlias == null || newAlias.isEmpty() ? null : newAlias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Always reports success (code 0) with no tags, unlike the JPush SDK, which
                    // gives a nonzero code when setting the alias fails.
                    callback.gotResult(0, newAlias, null);
                }
            });
        }
    }

    /**
     * Stand-in only, called by the backend stand-in: a custom message for {@code toAlias}. When that is the alias
     * set on this device, it is broadcast on the main looper to the app's receivers of
     * {@link #ACTION_MESSAGE_RECEIVED} (category: the app's package), with the message in {@link #EXTRA_MESSAGE}.
     */
    public static void deliver(String toAlias, final String message) {
        final Context ctx = context;
        if (ctx == null || toAlias == null || !toAlias.equals(alias)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
                intent.addCategory(ctx.getPackageName());
                intent.setPackage(ctx.getPackageName());
                intent.putExtra(EXTRA_MESSAGE, message);
                ctx.sendBroadcast(intent);
            }
        });
    }
}
