/*
 * Goods detail request for a user and a goods id. It extends the single-object base, so the
 * reply's data is one GetGoodsDetialRsp inside BaseBeanObjectRsp, not a list. The address is
 * GetData.GetGoodsDetial.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanObjectRsp;
import com.evvovo.responbean.GetGoodsDetialRsp;

/**
 * 获取商品详情
 */
public class GetGoodsDetialReq extends BaseBeanObjectReq<GetGoodsDetialRsp> {
    public Object userid;   //用户ID
    public Object goodsid;  //商品ID

    @Override
    public TypeReference<BaseBeanObjectRsp<GetGoodsDetialRsp>> myTypeReference() {
        return new TypeReference<BaseBeanObjectRsp<GetGoodsDetialRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetGoodsDetial;
    }
}
