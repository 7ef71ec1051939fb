/*
 * Request for one draw's details by drawid. It uses the list envelope, so the detail arrives as
 * GetDrawDetailRsp elements of data. The address is GetData.GetDrawDetail.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetDrawDetailRsp;

/**
 * 获取抽奖详情
 */
public class GetDrawDetailReq extends BaseBeanReq<GetDrawDetailRsp> {
    public Object drawid;   //抽奖ID

    @Override
    public TypeReference<BaseBeanRsp<GetDrawDetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDrawDetailRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetDrawDetail;
    }
}
