/*
 * Serializable holder pairing an interaction column id with its display name.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 互动栏目
 */
public class GetInteractColumnlistRsp implements Serializable {
    public int columnid;
    public String columnname;
}
