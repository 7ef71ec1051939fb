/*
 * Request for one page of an elite member's news; it has the same fields and endpoint as
 * GetinstitutionsDatailLvLiReq but parses into GetInstitutionsDetailNewsRsp.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsDetailNewsRsp;

public class GetinstitutionsDatailNewReq  extends  BaseBeanReq<GetInstitutionsDetailNewsRsp> {

    public Object governorid;//精英ID
    /**
     * Selects which category the shared endpoint returns; the value must match the news response
     * type parsed here.
     */
    public Object option;//信息类别
    public Object pageIndex;//页码
    public Object pageSize;//每页条数

    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsDetailNewsRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsDetailNewsRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetInstitutionsGovernorDetail;
    }
}
