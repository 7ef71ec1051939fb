/*
 * Holds one institution news entry: id, title, institution name and release time.
 */
package com.evvovo.responbean;

/**
 * 机构资讯
 */
public class GetinstitutionsInfolistRsp {
    public int infoid;
    public String title;
    public String institutionname;
    public String releasetime;
}
