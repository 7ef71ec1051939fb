/*
 * Holds one disclosure entry: head image, locke, notes and add time strings.
 */
package com.evvovo.responbean;

/**
 * 报料
 */
public class GetSourceListRsp {
    public String headimg;
    public String locke;
    public String notes;
    public String addtime;
}
