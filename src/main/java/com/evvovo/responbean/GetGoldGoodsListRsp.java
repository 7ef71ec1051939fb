package com.evvovo.responbean;

/**
 * 金币商品
 */
public class GetGoldGoodsListRsp {
    public int goodsid;
    public String goodsname;
    public String indexpic;
    public int groupprice;
    /**
     * 1: 家庭账户专享
     */
    public int isfamily;
}
