package com.evvovo.responbean;

/**
 * 提问结果
 */
public class SetInstitutionsQuestionaddRsp {
}
