/*
 * Request for the first-level list of a user's institution subscriptions, with picture-size and
 * topnum parameters; the overrides supply the response type and the literal endpoint name.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsSubscribeRsp;

/**
 * 机构订阅列表（一级列表）
 */
public class GetInstitutionsSubscribeReq extends BaseBeanReq<GetInstitutionsSubscribeRsp> {
    public Object userid;   //用户id
    public Object picwidth; //图片宽度
    public Object picheight;    //图片高度
    /**
     * Has no comment of its own; like the other fields, it stays null unless set.
     */
    public Object topnum;

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsSubscribeRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsSubscribeRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "get.institutions.subscribe";
    }
}
