/*
 * Serializable holder pairing a circle category id with its name.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 圈子分类
 */
public class GetSquareCategoryRsp implements Serializable {
    public int categoryid;
    public String name;
}
