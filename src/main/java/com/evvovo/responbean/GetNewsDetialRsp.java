/*
 * News detail bean that is also an ORMLite row in the "newsdetail" table; every annotated field
 * becomes a column, keyed by newsid.
 */
package com.evvovo.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 新闻详情，按newsid缓存在本地数据库
 */
@DatabaseTable(tableName = "newsdetail")
public class GetNewsDetialRsp {
    /**
     * newsid is the id column, so the table holds at most one row per news id.
     */
    @DatabaseField(id = true)
    public String newsid;
    @DatabaseField
    public String title;
    @DatabaseField
    public String notes;
    @DatabaseField
    public String breviaryimges;
    @DatabaseField
    public String bodys;
    @DatabaseField
    public String newsorigin;
    @DatabaseField
    public String releasetime;
    @DatabaseField
    public String connectid;
    @DatabaseField
    public int linktype;
    @DatabaseField
    public int showreadbtn;
    @DatabaseField
    public int setcomment;      //1-允许评论
    @DatabaseField
    public int supportnum;
    @DatabaseField
    public int commentnum;
    @DatabaseField
    public int iscollection;
    @DatabaseField
    public String url;          //调查页面
    @DatabaseField
    public String shareurl;
    @DatabaseField
    public String gift;
    public List<GetNewsListRsp> relatenews;
}
