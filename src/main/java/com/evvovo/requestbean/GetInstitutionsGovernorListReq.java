/*
 * Describes the elite member list request: public Object fields hold paging and picture-size
 * parameters, while the two overrides give the response type and the endpoint name taken from
 * GetData.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsGovernorListRsp;

/**
 * 精英会员列表
 */
public class GetInstitutionsGovernorListReq extends BaseBeanReq<GetInstitutionsGovernorListRsp> {
    /**
     * The fields are untyped, so callers may assign numbers or strings; any field left unset stays
     * null.
     */
    public Object pageIndex;    //第几页
    public Object pageSize;     //每页显示数量，默认10
    public Object picwidth;     //返回图片宽
    public Object picheight;    //返回图片高

    /**
     * The anonymous subclass keeps the full generic type at runtime, which fastjson needs to build
     * the nested response.
     */
    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsGovernorListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsGovernorListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetInstitutionsGovernorList;
    }

}
