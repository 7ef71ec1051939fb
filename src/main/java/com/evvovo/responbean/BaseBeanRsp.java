/*
 * Reply envelope whose data is an ArrayList of T, filled by fastjson.
 */
package com.evvovo.responbean;

import java.util.ArrayList;

/**
 * 列表返回：{"state":1,"msg":"…","gift":"…","data":[…]}
 */
public class BaseBeanRsp<T> {
    public int state;
    public String msg;
    public String gift;
    public ArrayList<T> data;
}
