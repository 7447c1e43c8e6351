/*
 * Stores hotspot session records in one SQLite table and reads them back. The constructor opens
 * the database file at schema version 2; onCreate builds the table from the column-name fields,
 * and onUpgrade drops and rebuilds it. addDataItem inserts one row per session, UpdateDATAItem
 * rewrites the password of rows matching a name, deleteAllData empties the table, and getlist
 * copies every row into CustomeListClass objects. Each method opens the database itself through
 * getWritableDatabase or getReadableDatabase, so callers need no separate open step.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	private static final String Database_name = "mobilehotspot.db";
	private static final String Table_name = "hosport";
	private SQLiteDatabase db;
	/**
	 * Reassigned for each row in getlist, so after a call it refers to the last row read, or keeps
	 * its earlier value if no row was read.
	 */
	CustomeListClass customelistclass;

	/**
	 * Column names shared by the CREATE statement, the inserts and updates, and the column lookups
	 * in getlist.
	 */
	String KEY_ROW_ID = "ID";
	String KEY_NAME = "NAME";
	String KEY_PASSWORD = "PASSWORD";
	String KEY_START_TIME = "START_TIME";
	String KEY_END_TIME = "END_TIME";
	String KEY_CONNECTED_DEVICES_NO = "CONNECTED_DEVICES_NO";
	String KEY_CONNECTED_DEVICES_LIST = "CONNECTED_DEVICES_LIST";
	String KEY_CONNECTED_DEVICES_LIST_MAC = "CONNECTED_DEVICES_LIST_MAC";
	String KEY_USAGE_DATA = "USAGE_DATA";



	public DBHelper(Context context) {
		// Raising the version from 2 makes onUpgrade run on existing installs, which discards the
		// stored rows.
		super(context, Database_name, null, 2);

	}

	/**
	 * Must stay after the key fields: instance initializers run in source order, so moving this
	 * above them would build the SQL with null column names. USAGE_DATA comes before the MAC
	 * column here, but getlist looks columns up by name, so the order does not matter.
	 */
	String CREATE_EVENT_TABLE = "create table " + Table_name + " (" + KEY_ROW_ID + " integer primary key autoincrement, "
			+ KEY_NAME + " TEXT, " + KEY_PASSWORD + " TEXT, " + KEY_START_TIME+ " TEXT, " + KEY_END_TIME + " TEXT, "
		+ KEY_CONNECTED_DEVICES_NO + " TEXT, " + KEY_CONNECTED_DEVICES_LIST + " TEXT, "
			+ KEY_USAGE_DATA + " TEXT, "
			+ KEY_CONNECTED_DEVICES_LIST_MAC + " TEXT);";


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_EVENT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all stored sessions rather than migrating them; the old and new version numbers
		// are not consulted.
		db.execSQL("DROP TABLE IF EXISTS " + Table_name);
		onCreate(db);

	}

	/**
	 * The same name is written back, so only the password actually changes; every row with that
	 * name gets the new password, and nothing is inserted when no row matches.
	 */
	public void UpdateDATAItem(String str_name, String str_pwd) {

		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();

		contentValues.put(KEY_NAME, str_name);
		contentValues.put(KEY_PASSWORD, str_pwd);

		// The rows stored under str_name are the ones updated.
		database.update(Table_name, contentValues, KEY_NAME + "=?", new String[]{str_name});
	}


	public int addDataItem(String NAME, String PASSWORD, String START_TIME, String END_TIME,String CONNECTED_DEVICES_NO, String CONNECTED_DEVICES_LIST, String CONNECTED_DEVICES_LIST_MAC, String USAGE_DATA) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_NAME, NAME);
		contentValues.put(KEY_PASSWORD, PASSWORD);
		contentValues.put(KEY_START_TIME, START_TIME);
		contentValues.put(KEY_END_TIME, END_TIME);
		contentValues.put(KEY_CONNECTED_DEVICES_NO, CONNECTED_DEVICES_NO);
		contentValues.put(KEY_CONNECTED_DEVICES_LIST, CONNECTED_DEVICES_LIST);
		contentValues.put(KEY_CONNECTED_DEVICES_LIST_MAC, CONNECTED_DEVICES_LIST_MAC);
		contentValues.put(KEY_USAGE_DATA, USAGE_DATA);
		// insert yields the new row ID, or -1 on failure; the cast to int assumes IDs stay within
		// int range.
		return (int)database.insert(Table_name, null, contentValues);

	}


	public void deleteAllData() {
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every row but keeps the table; with AUTOINCREMENT, new IDs go on counting up
		// from the highest ID used before.
		database.execSQL("delete from " + Table_name);
	}

	
	/**
	 * Returns a raw list of CustomeListClass, one per row in the order the query returns them; an
	 * empty table logs an error and yields an empty list.
	 */
	public List getlist() {
		List rows = new ArrayList();
		SQLiteDatabase database = this.getReadableDatabase();

		String selectQuery = "SELECT * FROM " + Table_name;


		Cursor cursor = database.rawQuery(selectQuery, null);

		// A null cursor skips straight to returning the empty list.
		if (cursor == null) {
		} else if (cursor.getCount() <= 0) {
			Log.e("Cursor ::", "Cursor null...");
		}

		else if (cursor.moveToFirst()) {
			do {
				customelistclass = new CustomeListClass();



				// The integer ID is stored as text, for example 7 becomes "7".
				customelistclass.row_id = String.valueOf(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)));

				customelistclass.NAME = cursor.getString(cursor.getColumnIndex(KEY_NAME));
				customelistclass.PASSWORD = cursor.getString(cursor.getColumnIndex(KEY_PASSWORD));
				customelistclass.START_TIME = cursor.getString(cursor.getColumnIndex(KEY_START_TIME));
				customelistclass.END_TIME = cursor.getString(cursor.getColumnIndex(KEY_END_TIME));
				customelistclass.CONNECTED_DEVICES_NO = cursor.getString(cursor.getColumnIndex(KEY_CONNECTED_DEVICES_NO));
				customelistclass.CONNECTED_DEVICES_LIST = cursor.getString(cursor.getColumnIndex(KEY_CONNECTED_DEVICES_LIST));
				customelistclass.CONNECTED_DEVICES_LIST_MAC = cursor.getString(cursor.getColumnIndex(KEY_CONNECTED_DEVICES_LIST_MAC));
				customelistclass.USAGE_DATA = cursor.getString(cursor.getColumnIndex(KEY_USAGE_DATA));
				rows.add(customelistclass);
			} while (cursor.moveToNext());
		}
		// Reached on every path, so the cursor is closed even when the table was empty.
		if (cursor != null) cursor.close();
		return rows;
	}
}
