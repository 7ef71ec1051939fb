/*
 * Request for the ad-slot list of one column; siteid is preset to 10000, userid and adcolumnid are
 * set by the caller, and the endpoint name comes from GetAdData.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetAdData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetNewsadListRsp;

/**
 * 广告位列表数据接口
 */
public class GetNewsadListReq extends BaseBeanReq<GetNewsadListRsp> {
    /**
     * Preset as a boxed Integer; assigning another value replaces it.
     */
    public Object siteid = 10000;   //站点ID
    public Object userid;           //用户ID
    public Object adcolumnid;       //栏目类型

    @Override
    public TypeReference<BaseBeanRsp<GetNewsadListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetNewsadListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetAdData.GetNewsadList;
    }
}
