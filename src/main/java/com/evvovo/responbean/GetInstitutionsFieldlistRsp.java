/*
 * Serializable holder for one field choice: a numeric id and a class name.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 所在领域
 */
public class GetInstitutionsFieldlistRsp implements Serializable {
    public int fieldid;
    public String classname;
}
