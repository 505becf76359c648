/*
 * SQLiteOpenHelper base whose create and upgrade hooks are final, so subclasses do their work
 * through onPluginDbCreate and onPluginDbUpgrade. No cursor factory is used.
 */
package com.alravio.sdk.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the plugins' databases. An upgrade runs the plugin's upgrade, which drops its tables, and
 * then creates them again.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

	public BaseDatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	protected abstract void onPluginDbCreate(SQLiteDatabase db);

	protected abstract void onPluginDbUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	@Override
	public final void onCreate(SQLiteDatabase db) {
		onPluginDbCreate(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The plugin's upgrade runs first and the create hook second. Both run inside the
		// version-change transaction that SQLiteOpenHelper opens.
		onPluginDbUpgrade(db, oldVersion, newVersion);
		onPluginDbCreate(db);
	}

	/**
	 * May run onCreate or onUpgrade first, when the database is new or its version changed.
	 */
	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}
}
