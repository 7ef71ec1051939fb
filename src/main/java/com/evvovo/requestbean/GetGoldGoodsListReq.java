package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetGoldGoodsListRsp;

/**
 * 金币商品列表
 */
public class GetGoldGoodsListReq extends BaseBeanReq<GetGoldGoodsListRsp> {
    public int pageindex = 1;
    public int pagesize = 20;

    @Override
    public TypeReference<BaseBeanRsp<GetGoldGoodsListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetGoldGoodsListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetGoldGoodsList;
    }
}
