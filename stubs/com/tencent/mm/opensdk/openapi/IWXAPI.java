// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI of the WeChat OpenSDK (see README "Stand-ins").
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
