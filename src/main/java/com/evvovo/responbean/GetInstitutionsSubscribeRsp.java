package com.evvovo.responbean;

/**
 * 机构订阅
 */
public class GetInstitutionsSubscribeRsp {
}
