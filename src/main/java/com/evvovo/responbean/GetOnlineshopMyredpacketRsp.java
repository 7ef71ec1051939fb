package com.evvovo.responbean;

/**
 * 红包
 */
public class GetOnlineshopMyredpacketRsp {
}
