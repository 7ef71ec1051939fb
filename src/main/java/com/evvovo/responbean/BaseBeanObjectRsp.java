/*
 * Reply envelope holding a single T in data, with an integer state.
 */
package com.evvovo.responbean;

/**
 * 对象返回：{"state":1,"msg":"…","data":{…}}
 */
public class BaseBeanObjectRsp<T> {
    public int state;
    public T data;
}
