/*
 * Holds one merchant category: its numeric class id and name.
 */
package com.evvovo.responbean;

/**
 * 商家分类
 */
public class GetShopclassListRsp {
    public int classid;
    public String name;
}
