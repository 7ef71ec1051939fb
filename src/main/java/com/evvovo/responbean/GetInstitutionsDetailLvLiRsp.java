package com.evvovo.responbean;

/**
 * 部委省领导履历
 */
public class GetInstitutionsDetailLvLiRsp {
}
