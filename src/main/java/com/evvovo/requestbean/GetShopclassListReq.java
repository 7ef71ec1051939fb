/*
 * Request for the merchant categories under one parent category, given by headid. Replies decode
 * into GetShopclassListRsp items, and myAddr returns GetData.ShopclassList.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetShopclassListRsp;

/**
 * 获取商家分类
 */
public class GetShopclassListReq extends BaseBeanReq<GetShopclassListRsp> {
    public Object headid;   //上级分类ID

    @Override
    public TypeReference<BaseBeanRsp<GetShopclassListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetShopclassListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.ShopclassList;
    }
}
