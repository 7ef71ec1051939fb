/*
 * Parameterless request for the square column list. It differs from the similar empty requests
 * only in its reply type, SquareCoulmnlistRsp, and its GetData.SquareCoulmnlist address.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SquareCoulmnlistRsp;

/**
 * 圈子栏目列表
 */
public class SquareCoulmnlistReq extends BaseBeanReq<SquareCoulmnlistRsp> {
    @Override
    public TypeReference<BaseBeanRsp<SquareCoulmnlistRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SquareCoulmnlistRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SquareCoulmnlist;
    }
}
