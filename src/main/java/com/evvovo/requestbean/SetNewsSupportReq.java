/*
 * Records a member's like on a news item. The data list in the reply decodes into
 * SetNewsSupportRsp items through the captured generic type, and myAddr returns
 * GetData.SetNewsSupport.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SetNewsSupportRsp;

/**
 * 新闻会员点赞
 */
public class SetNewsSupportReq extends BaseBeanReq<SetNewsSupportRsp> {
    public Object newsid;   //新闻ID
    public Object userid;   //用户ID

    @Override
    public TypeReference<BaseBeanRsp<SetNewsSupportRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetNewsSupportRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetNewsSupport;
    }
}
