package com.evvovo.responbean;

/**
 * 问答分类
 */
public class GetInstitutionsQuestionclassRsp {
}
