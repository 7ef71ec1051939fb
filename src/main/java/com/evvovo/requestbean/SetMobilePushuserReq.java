/*
 * Binds a device to a user for push messages, sending the platform type, the device model and the
 * uid. It uses uid where most requests name the user field userid. Replies decode into
 * SetMobilePushuserRsp.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SetMobilePushuserRsp;

/**
 * 手机推送用户绑定
 */
public class SetMobilePushuserReq extends BaseBeanReq<SetMobilePushuserRsp> {
    public Object type;     //1-安卓
    public Object model;    //设备型号
    public Object uid;      //用户ID

    @Override
    public TypeReference<BaseBeanRsp<SetMobilePushuserRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetMobilePushuserRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetMobilePushuser;
    }
}
