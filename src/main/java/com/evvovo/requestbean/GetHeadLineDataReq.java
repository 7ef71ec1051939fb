/*
 * Headline request with no parameters; only the reply type and the address vary. fastjson reads
 * the captured BaseBeanRsp<GetHeadLineDataRsp> type, and myAddr returns GetData.GetHeadLineData.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetHeadLineDataRsp;

/**
 * 头条
 */
public class GetHeadLineDataReq extends BaseBeanReq<GetHeadLineDataRsp> {

    @Override
    public TypeReference<BaseBeanRsp<GetHeadLineDataRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetHeadLineDataRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetHeadLineData;
    }
}
