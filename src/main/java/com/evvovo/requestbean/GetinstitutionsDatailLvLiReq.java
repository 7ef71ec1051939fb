/*
 * Request for one page of an elite member's records, chosen by governorid and option; it shares
 * the GetInstitutionsGovernorDetail endpoint with GetinstitutionsDatailNewReq and differs from it
 * only in response type.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsDetailLvLiRsp;

public class GetinstitutionsDatailLvLiReq   extends BaseBeanReq<GetInstitutionsDetailLvLiRsp> {

    public Object governorid;//精英ID
    /**
     * Picks the information category, so the value set here must fit the response type this class
     * parses into.
     */
    public Object option;//信息类别
    public Object pageIndex;//页码
    public Object pageSize;//每页条数
    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsDetailLvLiRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsDetailLvLiRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetInstitutionsGovernorDetail;
    }
}
