/*
 * Holds one shared ORMLite helper for the local SQLite database of GetNewsDetialRsp rows.
 * getInstance builds it once from the application context and then keeps returning it. Creating
 * the database builds that single table. Any version change drops and rebuilds the table, so
 * cached rows are lost on upgrade.
 */
package com.evvovo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvovo.responbean.GetNewsDetialRsp;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库：新闻详情缓存（收藏状态等）。
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "evvovo.db";
	private static final int DB_VERSION = 1;

	private static DataBaseHelper instance;

	private DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so two threads cannot each build a helper; the application context keeps the
	 * singleton from holding on to an activity.
	 */
	public static synchronized DataBaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DataBaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, GetNewsDetialRsp.class);
		} catch (SQLException e) {
			// The override cannot throw SQLException, so a failed table creation is rethrown
			// unchecked and stops the open.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, GetNewsDetialRsp.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
