package com.evvovo;

public class Contant {
	/** 家庭账户 homeid 的 Intent 参数 */
	public static final String tags = "tags";
}
