// Stand-in for com.tencent.mm.opensdk.modelbase.BaseReq of the WeChat OpenSDK (see README "Stand-ins").
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
