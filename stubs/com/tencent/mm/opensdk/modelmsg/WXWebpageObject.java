// Stand-in for com.tencent.mm.opensdk.modelmsg.WXWebpageObject of the WeChat OpenSDK (see README "Stand-ins").
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
