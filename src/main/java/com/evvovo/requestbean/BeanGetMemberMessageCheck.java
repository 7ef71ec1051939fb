/*
 * Request checking a member's messages. It carries userid and the last notice-view time as Object,
 * so any value type can be set. The reply decodes as a list of GetMemberMessageCheckBean, and the
 * address comes from GetData.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetMemberMessageCheckBean;

/**
 * 获取信息数据
 */
public class BeanGetMemberMessageCheck extends BaseBeanReq<GetMemberMessageCheckBean> {
    public Object userid;   //用户ID
    public Object notifylasttime; //上次查看通知的时间

    @Override
    public TypeReference<BaseBeanRsp<GetMemberMessageCheckBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberMessageCheckBean>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetMemberMessageCheck;
    }
}
