/*
 * Request for the enterprise Q&A category list; it has no parameters of its own, only the response
 * type and the literal endpoint name.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsQuestionclassRsp;

/**
 * 企业问答分类数据接口
 */
public class GetInstitutionsQuestionclassReq extends BaseBeanReq<GetInstitutionsQuestionclassRsp> {
    /**
     * With no fields in this class, these two overrides alone define the call.
     */
    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsQuestionclassRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsQuestionclassRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "get.institutions.questionclass";
    }
}
