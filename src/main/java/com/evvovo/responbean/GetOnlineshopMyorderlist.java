package com.evvovo.responbean;

/**
 * 订单
 */
public class GetOnlineshopMyorderlist {
}
