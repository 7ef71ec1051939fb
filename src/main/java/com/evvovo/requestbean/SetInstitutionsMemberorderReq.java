/*
 * Request that adds a user to an institution or removes them, with the direction chosen by type;
 * the overrides give the response type and the literal endpoint name.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SetInstitutionsMemberorderRsp;

/**
 * 加入/退出机构接口
 */
public class SetInstitutionsMemberorderReq extends BaseBeanReq<SetInstitutionsMemberorderRsp> {

    public Object userid;
    public Object institutionid;
    /**
     * Per its comment, 0 joins and 1 leaves; it stays null unless set.
     */
    public Object type;                 // 0-加入，1-退出

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "set.institutions.memberorder";
    }
}
