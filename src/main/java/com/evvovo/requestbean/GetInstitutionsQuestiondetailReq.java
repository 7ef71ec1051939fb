/*
 * Request for a single Q&A entry's detail, chosen only by questionid; the overrides give the
 * response type and the literal endpoint name.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsQuestiondetailRsp;

/**
 * 问答详情接口
 */
public class GetInstitutionsQuestiondetailReq extends BaseBeanReq<GetInstitutionsQuestiondetailRsp> {
    /**
     * Left null until the caller sets it; nothing in this class checks it.
     */
    public Object questionid;   //问答id

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsQuestiondetailRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsQuestiondetailRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "get.institutions.questiondetail";
    }
}
