/*
 * Request for the institution list, filtered by category, hot flag and keyword and paged by
 * pageIndex and pagesize; the overrides give the response type and the literal endpoint name.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsListRsp;

/**
 * 机构列表数据接口
 */
public class GetInstitutionsListReq  extends BaseBeanReq<GetInstitutionsListRsp> {
    public Object cid;	//机构分类ID.
    public Object userid;	//用户ID
    public Object ishot;	//是否热门机构
    public Object name;	//机构关键字
    public Object pageIndex;	//第几页
    public Object pagesize;	//每页显示多少
    public Object picwidth;	//图片宽度
    public Object picheight;	//图片高度

    /**
     * Each call returns a new anonymous TypeReference; the subclass is what carries the generic
     * argument.
     */
    @Override
    public TypeReference<BaseBeanRsp<GetInstitutionsListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "get.institutions.list";
    }
}
