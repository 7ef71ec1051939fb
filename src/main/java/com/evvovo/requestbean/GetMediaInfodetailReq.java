/*
 * Request for an exhibition's detail, with the same fields as the institution info detail request;
 * it differs in its endpoint name and reuses GetInstitutionsInfodetailRsp as its response type.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsInfodetailRsp;

/**
 * 会展详情接口
 */
public class GetMediaInfodetailReq extends BaseBeanReq<GetInstitutionsInfodetailRsp> {
    public Object userid;       //用户id
    public Object infoid;       //资讯ID
    public Object picwidth;      //宽度
    public Object picheight;    //高度

    /**
     * The response parses into the institution info detail type, so any change to that class
     * affects this request too.
     */
    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return "get.media.infodetail";
    }
}
