/*
 * Goods detail, carried as the single data object of BaseBeanObjectRsp.
 */
package com.evvovo.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class GetGoodsDetialRsp implements Serializable {
    public String goodsname;
    public int groupprice;      //兑换积分
    public String marketprice;
    public int stock;
    public List<String> detailimg;
    public String packages;
    public String purchaseinfo;
    public List<ShopmendianBean> shopmendian;

    /**
     * Also Serializable, since Java serialization of the outer object would fail on a
     * non-serializable shopmendian element.
     */
    public static class ShopmendianBean implements Serializable {
        public String address;
    }
}
