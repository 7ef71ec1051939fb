/*
 * Paged request for interaction square posts for a user, with the requested image dimensions. All
 * five fields are Object and null until set. myAddr returns GetData.GetInteractList, and data
 * elements decode into GetShowListRsp.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetShowListRsp;

/**
 * 获取互动广场列表
 */
public class GetShowListReq extends BaseBeanReq<GetShowListRsp> {
    public Object userid;   //用户ID
    public Object pageindex; //第几页
    public Object pagesize; //每页数量
    public Object picwidth; //返回图片宽
    public Object picheight; //返回图片高

    @Override
    public TypeReference<BaseBeanRsp<GetShowListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetShowListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetInteractList;
    }
}
