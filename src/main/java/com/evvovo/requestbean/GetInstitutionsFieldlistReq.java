/*
 * Parameterless request for the field list. Unlike the other requests shown, myAddr returns a
 * string literal rather than a constant. Replies decode into GetInstitutionsFieldlistRsp items.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsFieldlistRsp;

/**
 * 所在领域列表
 */
public class GetInstitutionsFieldlistReq extends BaseBeanReq<GetInstitutionsFieldlistRsp> {
    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsFieldlistRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsFieldlistRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "get.institutions.fieldlist";
    }
}
