/*
 * Singleton SQLite helper for the "payment" database at schema version 2, holding four tables,
 * with per-method sums of paid amounts for the current day and month. The first
 * getInstance(Context) creates the instance under double-checked locking; getInstance() returns
 * null until then.
 */
package com.alnoren.sdk.plugin.wanw.pament;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alravio.sdk.lib.db.BaseDatabaseHelper;
import com.alravio.sdk.lib.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaymentDatabaseHelper extends BaseDatabaseHelper {
	private static final String TAG = "PaymentDatabaseHelper";
	private static PaymentDatabaseHelper instance = null;
	/**
	 * These patterns build prefixes that are matched with LIKE against _date, so the sums only
	 * count rows whose _date text starts with yyyy-MM-dd.
	 */
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);
	private static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM",
			Locale.CHINA);

	public static PaymentDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (PaymentDatabaseHelper.class) {
				if (instance == null) {
					instance = new PaymentDatabaseHelper(context);
				}
			}
		}
		return instance;
	}

	public static PaymentDatabaseHelper getInstance() {
		return instance;
	}

	private PaymentDatabaseHelper(Context context) {
		super(context, "payment", 2);
	}

	@Override
	protected final void onPluginDbCreate(SQLiteDatabase db) {
		Logger.debug(TAG, "onPluginDbCreate");
		String tb_order_tc = "CREATE TABLE p_orders_to_c(_id INTEGER PRIMARY KEY AUTOINCREMENT, method TEXT, type TEXT, price TEXT, extras TEXT)";
		db.execSQL(tb_order_tc);
		String tb_paid_records = "CREATE TABLE p_paid_records(_id INTEGER PRIMARY KEY AUTOINCREMENT, _date TEXT, _method INTEGER, _amount_paid REAL)";
		db.execSQL(tb_paid_records);
		//支付唯一性
		String tb_items_pd = "CREATE TABLE p_items_pd(_id INTEGER PRIMARY KEY AUTOINCREMENT, _identifier TEXT NOT NULL, _deid TEXT NOT NULL)";
		db.execSQL(tb_items_pd);
		String tb_messages = "CREATE TABLE p_messages(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +"_code INTEGER, " +
				"_method INTEGER, _amount REAL, " +
				"_t INTEGER, _ign INTEGER DEFAULT 0)";
		db.execSQL(tb_messages);
	}

	@Override
	protected final void onPluginDbUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		Logger.debug(TAG, "onPluginDbUpgrade from " + oldVer + " to " + newVer);
		// Every plugin table is dropped on upgrade, so the stored orders, paid records, item rows
		// and messages are lost.
		db.execSQL("DROP TABLE IF EXISTS p_orders_to_c");
		db.execSQL("DROP TABLE IF EXISTS p_paid_records");
		db.execSQL("DROP TABLE IF EXISTS p_items_pd");
		db.execSQL("DROP TABLE IF EXISTS p_messages");
	}

	/**
	 * Sums _amount_paid for rows whose _date starts with today's yyyy-MM-dd prefix followed by %
	 * and whose _method equals methodId. The result is 0 when the cursor is null or the read
	 * fails.
	 */
	public final double getTodayTotal(int methodId) {
		double total = 0;
		String todayPrefix = dayFormat.format(new Date());
		Cursor cursor = getDatabase().rawQuery(
				"SELECT SUM(_amount_paid) FROM p_paid_records WHERE _date LIKE ? AND _method = " +
						methodId, new String[]{todayPrefix + "%"});
		if (cursor != null) {
			if (cursor.moveToNext()) {
				try {
					total = cursor.getDouble(0);
				} catch (Exception ignore) {
				}
			}
			cursor.close();
		}
		return total;
	}

	/**
	 * Same sum as getTodayTotal, but it matches the shorter yyyy-MM prefix, so it covers every day
	 * of the current month.
	 */
	public final double getThisMonthTotal(int methodId) {
		double total = 0;
		String monthPrefix = monthFormat.format(new Date());
		Cursor cursor = getDatabase().rawQuery(
				"SELECT SUM(_amount_paid) FROM p_paid_records WHERE _date LIKE ? AND _method = " +
						methodId, new String[]{monthPrefix + "%"});
		if (cursor != null) {
			if (cursor.moveToNext()) {
				try {
					total = cursor.getDouble(0);
				} catch (Exception ignore) {
				}
			}
			cursor.close();
		}
		return total;
	}
}
