/*
 * Pins or unpins one interaction post for a user, with settop choosing the direction. The reply
 * decodes as StateSuccessRsp items, and myAddr returns GetData.SetInteractDetial for both
 * directions.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

/**
 * 互动置顶/取消置顶
 */
public class SetInteractDetialReq extends BaseBeanReq<StateSuccessRsp> {
    public Object showid;   //互动ID
    public Object userid;   //用户ID
    public Object settop;   //1-置顶 0-取消

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetInteractDetial;
    }
}
