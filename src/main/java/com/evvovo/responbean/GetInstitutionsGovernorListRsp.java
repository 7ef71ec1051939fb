/*
 * Holds one leader entry: numeric id, name, position and head image value.
 */
package com.evvovo.responbean;

/**
 * 部委省领导
 */
public class GetInstitutionsGovernorListRsp {
    public int governorid;
    public String name;
    public String position;
    public String headimg;
}
