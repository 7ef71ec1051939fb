/*
 * One goods item, shared by the regular and gold goods list requests.
 */
package com.evvovo.responbean;

/**
 * 商品
 */
public class GetGoodsListRsp {
    public int goodsid;
    public String goodsname;
    public String indexpic;
    public int groupprice;
    public int classid;
    /**
     * 1: 家庭账户专享
     */
    public int isfamily;
}
