/*
 * Serializable win detail, so it can be stored or passed with Java serialization.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 用户中奖详情
 */
public class GetDrawAwarddetailRsp implements Serializable {
    public String awardname;
    public String intro;
    public String validperiod;
    public String winnernumber;
}
