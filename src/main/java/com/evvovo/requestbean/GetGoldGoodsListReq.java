/*
 * Paged list of gold-coin goods. Unlike the Object paging fields elsewhere, these are ints with
 * defaults, so a fresh request asks for page 1 with 20 items. Replies decode into GetGoodsListRsp.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetGoodsListRsp;

/**
 * 金币商品列表
 */
public class GetGoldGoodsListReq extends BaseBeanReq<GetGoodsListRsp> {
    public int pageindex = 1;
    public int pagesize = 20;

    @Override
    public TypeReference<BaseBeanRsp<GetGoodsListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetGoodsListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetGoldGoodsList;
    }
}
