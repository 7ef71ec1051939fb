/*
 * Parameterless request for the service plugin list. Only the reply type,
 * BaseBeanRsp<GetPlugListRsp>, and the GetData.GetPlugList address set it apart from the other
 * requests.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetPlugListRsp;

/**
 * 获取服务插件列表
 */
public class GetPlugListReq extends BaseBeanReq<GetPlugListRsp> {
    @Override
    public TypeReference<BaseBeanRsp<GetPlugListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetPlugListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetPlugList;
    }
}
