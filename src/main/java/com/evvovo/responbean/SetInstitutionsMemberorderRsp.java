package com.evvovo.responbean;

/**
 * 加入/退出机构
 */
public class SetInstitutionsMemberorderRsp {
}
