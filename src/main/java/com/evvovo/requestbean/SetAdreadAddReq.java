/*
 * Request that adds to an ad slot's read count and carries only userid; the response parses into
 * StateSuccessRsp and the endpoint name comes from GetData.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

/**
 * 广告位追加阅读数量数据接口
 */
public class SetAdreadAddReq extends BaseBeanReq<StateSuccessRsp> {
    /**
     * The only parameter; it stays null unless set.
     */
    public Object userid;           //用户ID

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetAdreadAdd;
    }
}
