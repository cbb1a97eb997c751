// Stand-in for com.tencent.mm.opensdk.modelmsg.SendMessageToWX of the WeChat OpenSDK (see README "Stand-ins").
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** 0 会话, 1 朋友圈 */
        public int scene;
    }
}
