/*
 * Deletes one interaction post, identified by showid, for the given user. Replies decode into a
 * list of StateSuccessRsp, and the address is the GetData.SetInteractList constant.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

/**
 * 删除互动广场圈子
 */
public class SetInteractListReq extends BaseBeanReq<StateSuccessRsp> {
    public Object showid;   //互动ID
    public Object userid;   //用户ID

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetInteractList;
    }
}
