/*
 * Gallery request for one column, addressed by GetData.GetNewsPicture. Its T is itself
 * ArrayList<GetNewsPictureRsp>, so data is a list of lists: data.get(0) and data.get(1) are each
 * an ArrayList<GetNewsPictureRsp>.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetNewsPictureRsp;

import java.util.ArrayList;

/**
 * 广场图集，data[0]滚动图，data[1]头条
 */
public class SquareFindBannerListReq extends BaseBeanReq<ArrayList<GetNewsPictureRsp>> {
    public Object catid;    //栏目ID

    @Override
    public TypeReference<BaseBeanRsp<ArrayList<GetNewsPictureRsp>>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<ArrayList<GetNewsPictureRsp>>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetNewsPicture;
    }
}
