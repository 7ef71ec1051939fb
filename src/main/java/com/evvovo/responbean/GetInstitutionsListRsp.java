/*
 * Serializable holder for one institution: id, icon, name and the isjoin int.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 机构
 */
public class GetInstitutionsListRsp implements Serializable {
    public int id;
    public String icon;
    public String name;
    public int isjoin;
}
