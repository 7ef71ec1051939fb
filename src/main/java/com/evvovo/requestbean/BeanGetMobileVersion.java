/*
 * Parameterless request for the version data. Each myTypeReference call builds a fresh
 * TypeReference naming BaseBeanRsp<GetMobileVersion>, and myAddr returns the
 * GetData.GetMobileVersion constant.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetMobileVersion;

/**
 * 获取版本号
 */
public class BeanGetMobileVersion extends BaseBeanReq<GetMobileVersion> {
    @Override
    public TypeReference<BaseBeanRsp<GetMobileVersion>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMobileVersion>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetMobileVersion;
    }
}
