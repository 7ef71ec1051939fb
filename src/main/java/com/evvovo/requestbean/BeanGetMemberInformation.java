/*
 * Request for member information, keyed by userid. myTypeReference returns an anonymous
 * TypeReference subclass so fastjson keeps BaseBeanRsp<GetMemberInformation> past erasure; myAddr
 * returns the GetData constant.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetMemberInformation;

/**
 * 获取会员信息
 */
public class BeanGetMemberInformation extends BaseBeanReq<GetMemberInformation> {
    public Object userid;   //用户ID

    @Override
    public TypeReference<BaseBeanRsp<GetMemberInformation>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMemberInformation>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetMemberInformation;
    }
}
