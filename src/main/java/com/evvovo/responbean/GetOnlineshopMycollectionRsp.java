package com.evvovo.responbean;

/**
 * 收藏
 */
public class GetOnlineshopMycollectionRsp {
}
