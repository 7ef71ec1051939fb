package com.evvovo.responbean;

/**
 * 优惠卷
 */
public class GetOnlineshopMycouponRsp {
}
