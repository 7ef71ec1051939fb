/*
 * Holds one circle column entry; JumpurlBean mirrors the JSON form of jumpurl by its type key.
 */
package com.evvovo.responbean;

/**
 * 圈子栏目
 */
public class SquareCoulmnlistRsp {
    public String icon;
    public String title;
    public String jumpurl;      //网址，或{"type":"showlist"}等

    public static class JumpurlBean {
        public String type;
    }
}
