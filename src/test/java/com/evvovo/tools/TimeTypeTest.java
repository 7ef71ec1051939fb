/*
 * Checks TimeType's relative time words and its date formatting against timestamps written the way
 * the server writes them. serverTime builds such a stamp for the moment the given number of
 * milliseconds ago.
 */
package com.evvovo.tools;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class TimeTypeTest {
	private static final long MIN = 60000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

	/** The server writes China time with a literal Z; TimeType takes 8 hours off. */
	private static String serverTime(long agoMs) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		// A negative agoMs gives a stamp in the future.
		return f.format(new Date(System.currentTimeMillis() - agoMs + 8 * HOUR));
	}

	@Test
	public void timeGivesRelativeWordsAtTheCutOffs() {
		assertEquals("", TimeType.time(""));
		assertEquals("刚刚", TimeType.time(serverTime(30 * 1000L)));
		// A stamp an hour ahead also reads as 刚刚.
		assertEquals("刚刚", TimeType.time(serverTime(-HOUR)));
		assertEquals("5分钟前", TimeType.time(serverTime(5 * MIN + 5000)));
		// The 5-second margins keep each case on its side of a cut-off while the test runs: 60
		// minutes still reads in minutes, 61 in hours.
		assertEquals("60分钟前", TimeType.time(serverTime(60 * MIN + 5000)));
		assertEquals("1小时前", TimeType.time(serverTime(61 * MIN + 5000)));
		assertEquals("24小时前", TimeType.time(serverTime(24 * HOUR + 5000)));
		assertEquals("1天前", TimeType.time(serverTime(30 * HOUR)));
		assertEquals("7天前", TimeType.time(serverTime(7 * DAY + HOUR)));
		String old = serverTime(8 * DAY + HOUR);
		// Past 7 days the result is the full date from getDate.
		assertEquals(TimeType.getDate(old, TimeType.FORMAT_LONG), TimeType.time(old));
	}

	@Test
	public void getDateFormatsAServerTimestampInChinaTime() {
		TimeZone saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			assertEquals("2026-12-01 08:30", TimeType.getDate("2026-12-01T08:30:00.000Z", TimeType.FORMAT_LONG));
			// An unparseable stamp gives an empty string.
			assertEquals("", TimeType.getDate("not a date", TimeType.FORMAT_LONG));
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
