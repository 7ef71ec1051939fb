/*
 * Serializable holder for a picture-set or headline entry, so it can go through ObjectOutputStream
 * or Intent extras.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 广场图集/头条
 */
public class GetNewsPictureRsp implements Serializable {
    public String newsid;
    public String connectid;
    public int linktype;
    public String articletype;
    public String connecturl;
    public String breviaryimges;
    public String title;
}
