/*
 * Holds one information detail for an institution; commentNum and releasetime are kept as strings,
 * not numbers.
 */
package com.evvovo.responbean;

/**
 * 资讯详情
 */
public class GetInstitutionsInfodetailRsp {
    public int infoid;
    public int institutionid;
    public String institutionname;
    public String title;
    public String releasetime;
    public String description;
    public String commentNum;
    public String gift;
    public String shareurl;
}
