package com.evvovo.responbean;

/**
 * 部委省领导新闻
 */
public class GetInstitutionsDetailNewsRsp {
}
