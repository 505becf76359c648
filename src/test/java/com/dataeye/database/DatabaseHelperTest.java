/*
 * Checks DatabaseHelper's schema on a new file, its upgrade from version 11, and its null result
 * when the file cannot be opened. The helper's second argument names the file: "old" opens
 * dataeye_database_old.db. tables lists only tables whose names start with dataeye, so SQLite's
 * and Android's own tables don't affect the comparison.
 */
package com.dataeye.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static Set<String> tables(SQLiteDatabase db) {
		Set<String> names = new TreeSet<>();
		// The LIKE pattern keeps out tables such as android_metadata, and the TreeSet makes the
		// comparison ignore order.
		try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ?", new String[] { "table", "dataeye%" })) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		}
		return names;
	}

	private static Set<String> currentTables() {
		return new TreeSet<>(Set.of("dataeye_agenda_log", "dataeye_history_log"));
	}

	@Test
	public void createsAgendaAndHistoryTables() {
		DatabaseHelper helper = new DatabaseHelper(app, "new");
		SQLiteDatabase db = helper.getDatabase();

		assertEquals(currentTables(), tables(db));
		helper.closeDatabase(db);
	}

	@Test
	public void openingVersion11DropsObsoleteTables() {
		File file = app.getDatabasePath("dataeye_database_old.db");
		// The databases directory may not exist before any helper has run, so it is created first.
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE dataeye_device (_id INTEGER)");
		old.execSQL("CREATE TABLE dataeye_event (_id INTEGER)");
		old.execSQL("CREATE TABLE dataeye_agenda_log (_id INTEGER)");
		// Version 11 with obsolete tables makes the helper take its upgrade path when it opens
		// this file at version 12.
		old.setVersion(11);
		old.close();

		DatabaseHelper helper = new DatabaseHelper(app, "old");
		SQLiteDatabase db = helper.getDatabase();

		assertEquals(currentTables(), tables(db));
		assertEquals(12, db.getVersion());
		helper.closeDatabase(db);
	}

	@Test
	public void getDatabaseGivesNullWhenOpeningFails() {
		// The name adds directories that don't exist to the path, so opening fails and getDatabase
		// returns null rather than throwing.
		assertNull(new DatabaseHelper(app, "no/such/dir").getDatabase());
	}
}
