/*
 * Paged goods list, filtered by category and position. Its paging fields use camel case (pageSize,
 * pageIndex), unlike the lower-case names in the other paged requests. Items decode into
 * GetGoodsListRsp, which the gold goods list also uses.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetGoodsListRsp;

/**
 * 商品列表
 */
public class GetGoodsListReq extends BaseBeanReq<GetGoodsListRsp> {
    public Object coulmntype; //分类ID
    public Object pageSize; //每页数量
    public Object pageIndex; //第几页
    public Object lat;      //纬度
    public Object lng;      //经度

    @Override
    public TypeReference<BaseBeanRsp<GetGoodsListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetGoodsListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetGoodsList;
    }
}
