/*
 * Request for an institution's paged information list, with a recommend flag and picture size; the
 * overrides give the response type and the literal endpoint name.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetinstitutionsInfolistRsp;

public class GetinstitutionsInfolistReq extends  BaseBeanReq<GetinstitutionsInfolistRsp> {
    public Object institutionid;//机构id
    /**
     * The defaults of 1 here and 0 below are only noted in comments; both fields stay null unless
     * assigned.
     */
    public Object isrecommend;//资讯是否推荐，默认1
    public Object pageIndex;//第几页，默认0
    public Object pageSize;//每页显示多少
    public Object picwidth;//图片宽度
    public Object picheight;//图片高度

    @Override
    public TypeReference<BaseBeanRsp<GetinstitutionsInfolistRsp>> myTypeReference() {
        return new  TypeReference<BaseBeanRsp<GetinstitutionsInfolistRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "get.institutions.infolist";
    }
}
