/*
 * Request for an enterprise's Q&A list, filtered by user, institution, review flag and recommend
 * flag and paged by pageindex and pagesize; the overrides supply the response type and the literal
 * endpoint name.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsQuestionlistRsp;

/**
 * 企业问答列表数据接口
 */
public class GetInstitutionsQuestionlistReq extends BaseBeanReq<GetInstitutionsQuestionlistRsp> {

    public Object userid;       //用户id
    public Object institutionid;    //企业机构id
    public Object pageindex;    //第几页
    public Object pagesize;     //每页多少条数据
    /**
     * The review and recommend flags are untyped Objects, so the caller decides how each flag
     * value is written.
     */
    public Object ischecked;     //是否审核通过
    public Object isrecommend;  //是否推荐

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsQuestionlistRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "get.institutions.questionlist";
    }
}
