/*
 * Request for one draw merchant's details, selected by MerchantID. Replies decode as a BaseBeanRsp
 * list of GetDrawShopDetailRsp, and myAddr returns GetData.GetDrawShopdetail.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetDrawShopDetailRsp;

/**
 * 获取抽奖商家详情
 */
public class GetDrawShopDetailReq extends BaseBeanReq<GetDrawShopDetailRsp> {
    public Object MerchantID; //商家ID

    @Override
    public TypeReference<BaseBeanRsp<GetDrawShopDetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDrawShopDetailRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetDrawShopdetail;
    }
}
