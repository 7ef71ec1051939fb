/*
 * Request for one information item's detail, chosen by user and info id, with the picture size the
 * caller wants back; its endpoint name is a literal string, not a GetData constant.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsInfodetailRsp;

/**
 * 资讯详情接口
 */
public class GetInstitutionsInfodetailReq extends BaseBeanReq<GetInstitutionsInfodetailRsp> {
    public Object userid;       //用户id
    public Object infoid;       //资讯ID
    public Object picwidth;      //宽度
    public Object picheight;    //高度

    /**
     * The braces create an anonymous subclass that records the generic argument, so fastjson can
     * parse the wrapped body.
     */
    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsInfodetailRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "get.institutions.infodetail";
    }
}
