/*
 * Agreement request, selected by atype. The reply arrives in the list envelope, so results are
 * GetSystemArgementRsp elements of data. The address is GetData.GetSystemArgement.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetSystemArgementRsp;

/**
 * 协议
 */
public class GetSystemArgementReq extends BaseBeanReq<GetSystemArgementRsp> {
    public Object atype;    //协议类型

    @Override
    public TypeReference<BaseBeanRsp<GetSystemArgementRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetSystemArgementRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetSystemArgement;
    }
}
