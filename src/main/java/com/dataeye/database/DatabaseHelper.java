/*
 * Opens a per-key SQLite database at schema version 12 holding two tables: an agenda log of typed,
 * per-account text records and a history log of text entries. onCreate builds both tables.
 * onUpgrade from any version below 12 drops seven tables of an older layout and then rebuilds both
 * log tables, which discards their rows. getDatabase hands out the writable connection or null on
 * failure, and closeDatabase closes whatever non-null connection it is given.
 */
package com.dataeye.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The key fills %1$s, so key abc names the file dataeye_database_abc.db, and each distinct key
	 * gets a separate database.
	 */
	private static String databaseNameFormat = "dataeye_database_%1$s.db";

	private final String dropAgendaLogSql = "DROP TABLE IF EXISTS dataeye_agenda_log";
	private final String dropHistoryLogSql = "DROP TABLE IF EXISTS dataeye_history_log";
	private final String dropDeviceSql = "DROP TABLE IF EXISTS dataeye_device";
	private final String dropUserSql = "DROP TABLE IF EXISTS dataeye_user";
	private final String dropOnlineSql = "DROP TABLE IF EXISTS dataeye_online";
	private final String dropPaymentSql = "DROP TABLE IF EXISTS dataeye_payment";
	private final String dropOssSql = "DROP TABLE IF EXISTS dataeye_oss";
	private final String dropEventSql = "DROP TABLE IF EXISTS dataeye_event";
	private final String dropErrorReportSql = "DROP TABLE IF EXISTS dataeye_error_report";

	/**
	 * Every column except _id is NOT NULL with an empty-string default, so an insert that omits
	 * them stores an empty string rather than failing.
	 */
	private final String createAgendaLogSql = "CREATE TABLE dataeye_agenda_log " + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type VARCHAR not null default '' , account_id VARCHAR not null default '' , agenda_data TEXT not null default ''  " + " )";
	private final String createHistoryLogSql = "CREATE TABLE dataeye_history_log " + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, history_data VARCHAR not null default ''  " + " )";

	/**
	 * DatabaseHelper
	 * @param context
	 * @param databaseKey 拼入数据库文件名的标识
	 */
	public DatabaseHelper(Context context, String databaseKey) {
		// The version 12 here pairs with the threshold in onUpgrade; raising it to 13 without
		// extending onUpgrade would run onUpgrade with oldVersion 12, which changes nothing.
		super(context, String.format(databaseNameFormat, databaseKey), null, 12);
	}

	/**
	 * 重建agenda_log 表
	 * @param db sqLiteDatabase
	 */
	private void recreateAgendaLog(SQLiteDatabase db) {
		// Dropping first with IF EXISTS lets this run both on an empty database and over an
		// existing table, whose rows are lost.
		db.execSQL(dropAgendaLogSql);
		db.execSQL(createAgendaLogSql);
	}

	/**
	 * 重建history 表
	 * @param db sqLiteDatabase
	 */
	private void recreateHistoryLog(SQLiteDatabase db) {
		db.execSQL(dropHistoryLogSql);
		db.execSQL(createHistoryLogSql);
	}

	/**
	 * 获取SQLiteDatabase
	 */
	public SQLiteDatabase getDatabase() {
		SQLiteDatabase sqLiteDatabase = null;
		try {
			// Failures are logged and turned into a null return, so callers must check for null
			// before use.
			sqLiteDatabase = getWritableDatabase();
		} catch (Exception e) {
			Logger.logException("Invoke getSQLiteDatabase error, reason:" + e.getMessage(), e);
		}
		return sqLiteDatabase;
	}

	/**
	 * 关闭数据库连接、释放资源
	 */
	public void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * 初始化数据表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		recreateAgendaLog(db);
		recreateHistoryLog(db);
	}

	/**
	 * 删除原表、重建新表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every older version gets the same full reset: an upgrade from 11 and one from 1 both
		// drop all seven legacy tables and rebuild both log tables.
		if (oldVersion < 12) {
			db.execSQL(dropDeviceSql);
			db.execSQL(dropUserSql);
			db.execSQL(dropOnlineSql);
			db.execSQL(dropPaymentSql);
			db.execSQL(dropOssSql);
			db.execSQL(dropEventSql);
			db.execSQL(dropErrorReportSql);
			recreateAgendaLog(db);
			recreateHistoryLog(db);
		}
	}
}
