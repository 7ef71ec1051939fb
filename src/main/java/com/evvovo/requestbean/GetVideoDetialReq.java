/*
 * Request for one video's detail by videoid; its endpoint name is a GetData constant and its
 * response parses into GetVideoDetialRsp.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetVideoDetialRsp;

/**
 * 视频详情模块网路接口
 */

public class GetVideoDetialReq extends BaseBeanReq<GetVideoDetialRsp> {
    /**
     * The only parameter; it stays null unless the caller sets it.
     */
    public Object videoid;

    @Override
    public TypeReference<BaseBeanRsp<GetVideoDetialRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetVideoDetialRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetVideoDetial;
    }
}
