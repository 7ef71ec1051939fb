/*
 * Holds version information: version string, bewrite text, url and the isupdate int.
 */
package com.evvovo.responbean;

/**
 * 版本
 */
public class GetMobileVersion {
    public String versions;
    public String bewrite;
    public String url;
    public int isupdate;
}
