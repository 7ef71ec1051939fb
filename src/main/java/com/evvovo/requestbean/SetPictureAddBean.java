/*
 * Plain holder for one uploaded picture's path; it extends no request base.
 */
package com.evvovo.requestbean;

/**
 * 图片上传返回
 */
public class SetPictureAddBean {
    public String path;     //图片地址
}
