/*
 * Holds a project's header fields plus its columns, each a named list of news entries.
 */
package com.evvovo.responbean;

import java.util.List;

/**
 * 专题信息
 */
public class GetProjectDetialRsp {
    public String projectid;
    public String projectname;
    public String projectimage;
    public String notes;
    public List<Column> column;

    /**
     * 专题栏目及其新闻
     */
    public static class Column {
        public String name;
        public List<GetNewsListRsp> newslist;
    }
}
