/*
 * Request for a user's paged collection list in the online shop; siteid is an int preset to 10000,
 * the other fields are Objects left null until set, and the endpoint comes from GetOnlineshopData.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetOnlineshopData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetOnlineshopMycollectionRsp;

/**
 * 收藏列表
 */
public class GetOnlineshopMycollectionReq extends BaseBeanReq<GetOnlineshopMycollectionRsp> {
    public int siteid = 10000;  //站点ID
    public Object userid;       //用户ID
    public Object pagesize;     //每页显示多少
    public Object pageindex;    //第几页

    /**
     * Each call builds a new TypeReference; its anonymous subclass carries the generic argument
     * for parsing.
     */
    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopMycollectionRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopMycollectionRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.GetOnlineshopMycollection;
    }
}
