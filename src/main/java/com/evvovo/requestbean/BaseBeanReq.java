/*
 * Serializable base for requests whose reply data is a list of T. Subclasses give the full
 * fastjson reply type and the address.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;

import java.io.Serializable;

/**
 * 列表请求基类：公有字段即Params，T为返回data的元素类型
 */
public abstract class BaseBeanReq<T> implements Serializable {

    public abstract TypeReference<BaseBeanRsp<T>> myTypeReference();

    public abstract String myAddr();
}
