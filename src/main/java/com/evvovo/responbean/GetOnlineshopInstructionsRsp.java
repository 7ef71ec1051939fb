package com.evvovo.responbean;

/**
 * 积分说明
 */
public class GetOnlineshopInstructionsRsp {
}
