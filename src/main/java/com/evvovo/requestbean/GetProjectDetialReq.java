/*
 * Request for one topic by id, also passing the image size the reply should use. The reply uses
 * the list envelope, with data elements decoded into GetProjectDetialRsp. The address is
 * GetData.GetProjectDetial.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetProjectDetialRsp;

/**
 * 获取专题信息
 */
public class GetProjectDetialReq extends BaseBeanReq<GetProjectDetialRsp> {
    public Object id;       //专题ID
    public Object picheight; //返回图片高
    public Object picwidth; //返回图片宽

    @Override
    public TypeReference<BaseBeanRsp<GetProjectDetialRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetProjectDetialRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetProjectDetial;
    }
}
