// Stand-in for com.tencent.mm.opensdk.modelmsg.WXMediaMessage of the WeChat OpenSDK (see README "Stand-ins").
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
