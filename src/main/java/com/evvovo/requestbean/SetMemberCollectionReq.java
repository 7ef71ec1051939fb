/*
 * Adds a news item to a user's collection. The reply list decodes into SmsSendcodeRsp items, the
 * same type the request that removes a collection entry uses.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SmsSendcodeRsp;

/**
 * 新建收藏
 */
public class SetMemberCollectionReq extends BaseBeanReq<SmsSendcodeRsp> {
    public Object userid;   //用户ID
    public Object newsid;   //新闻ID

    @Override
    public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetMemberCollection;
    }
}
