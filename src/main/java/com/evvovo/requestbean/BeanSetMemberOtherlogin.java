/*
 * Login request built from a third-party account; unlike most requests here, its fields are typed
 * String, not Object. The reply's data list decodes into SetMemberLoginRsp items through the
 * TypeReference below, and the address is GetData.SetMemberOtherlogin.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SetMemberLoginRsp;

/**
 * 第三方登陆
 */
public class BeanSetMemberOtherlogin extends BaseBeanReq<SetMemberLoginRsp> {
    public String app;      //sina/weixin/qq
    public String realname; //昵称
    public String icon;     //头像
    public String openid;   //第三方用户ID

    @Override
    public TypeReference<BaseBeanRsp<SetMemberLoginRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMemberLoginRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetMemberOtherlogin;
    }
}
