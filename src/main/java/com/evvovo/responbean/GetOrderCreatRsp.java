/*
 * Serializable holder for the order id returned after placing an order.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 下单结果
 */
public class GetOrderCreatRsp implements Serializable {
    public String orderid;
}
