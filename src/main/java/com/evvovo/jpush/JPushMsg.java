package com.evvovo.jpush;

import java.io.Serializable;

/**
 * 推送消息：点开后按 connecttype 打开 connid 指向的内容。
 */
public class JPushMsg implements Serializable {
	public String connid;
	public int connecttype;
}
