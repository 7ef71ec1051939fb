/*
 * News detail request for a news id and a user. Its reply uses the list envelope, so the detail
 * comes back as GetNewsDetialRsp elements of data. myAddr returns GetData.GetNewssDetial.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetNewsDetialRsp;

/**
 * 获取新闻详情
 */
public class GetNewsDetialReq extends BaseBeanReq<GetNewsDetialRsp> {
    public Object newsid;   //新闻ID
    public Object userid;   //用户ID

    @Override
    public TypeReference<BaseBeanRsp<GetNewsDetialRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetNewsDetialRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetNewssDetial;
    }
}
