package com.evvovo.responbean;

/**
 * 问答详情
 */
public class GetInstitutionsQuestiondetailRsp {
}
