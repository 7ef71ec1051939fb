/*
 * Base for requests whose reply carries one T. Subclasses supply the fastjson reply type and the
 * address.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanObjectRsp;

/**
 * 对象请求基类：返回的data为单个T
 */
public abstract class BaseBeanObjectReq<T> {

    public abstract TypeReference<BaseBeanObjectRsp<T>> myTypeReference();

    public abstract String myAddr();
}
