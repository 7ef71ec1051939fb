/*
 * Request that joins or leaves an exhibition; it works like the institution membership request but
 * is keyed by mediaid and uses its own endpoint, and it reuses SetInstitutionsMemberorderRsp as
 * its response type.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SetInstitutionsMemberorderRsp;

/**
 * 加入/退出会展接口
 */
public class SetMediaUserorderReq extends BaseBeanReq<SetInstitutionsMemberorderRsp> {
    public Object userid;
    public Object mediaid;
    /**
     * Per its comment, 0 joins and 1 leaves.
     */
    public Object type;                 // 0-加入，1-退出

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsMemberorderRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return "set.media.userorder";
    }
}
