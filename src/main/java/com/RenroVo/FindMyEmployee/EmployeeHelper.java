/*
 * Keeps employees keyed by device id, device and activation records, and timed location check-ins
 * in one local SQLite file, which onCreate builds at schema version 1. The query methods return
 * open Cursors that the caller moves and closes. The getEmployee* readers take a column by name
 * from the row the cursor is on, so the caller must position the cursor first. Employee rows are
 * upserted by device id, and check-ins are read newest first and deleted as a batch.
 */
package com.RenroVo.FindMyEmployee;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.RenroVo.Chitrgupt.RenroVoLocation;

/**
 * The app's database: the employer's employees with their phone numbers, this device's
 * activation, and the stored check-ins.
 */
public class EmployeeHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "findmyemployee.db";
	private static final int SCHEMA_VERSION = 1;

	public EmployeeHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An employee without a number has the phone "".
		db.execSQL("CREATE TABLE employee (device_id TEXT PRIMARY KEY, name TEXT, phone TEXT NOT NULL DEFAULT '')");
		db.execSQL("CREATE TABLE device (imei_id TEXT, type TEXT)");
		db.execSQL("CREATE TABLE activation (activation_code TEXT, name TEXT)");
		db.execSQL("CREATE TABLE checkin (latitude REAL, longitude REAL, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor getEmployeeNamesForEmployer() {
		return getReadableDatabase().query("employee", null, null, null, null, null, "name");
	}

	public Cursor getEmployeeDetails(String deviceId) {
		// device_id is the primary key, so the cursor holds at most one row, and none for an
		// unknown id.
		return getReadableDatabase().query("employee", null, "device_id = ?", new String[] { deviceId }, null, null, null);
	}

	public String getEmployeeName(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndexOrThrow("name"));
	}

	public String getEmployeeDeviceId(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndexOrThrow("device_id"));
	}

	public String getEmployeePhone(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndexOrThrow("phone"));
	}

	/** Stores the name and phone for the device id, adding the row when there is none. */
	public void updateEmployeeListRow(String name, String deviceId, String phone) {
		ContentValues values = new ContentValues();
		values.put("device_id", deviceId);
		values.put("name", name);
		values.put("phone", phone);
		// REPLACE on the device_id key deletes the old row before inserting, so ("dev-1", "")
		// followed by ("dev-1", "5550123") leaves one row with 5550123.
		getWritableDatabase().insertWithOnConflict("employee", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertDevice(String imeiId, String type) {
		ContentValues values = new ContentValues();
		values.put("imei_id", imeiId);
		values.put("type", type);
		getWritableDatabase().insert("device", null, values);
	}

	public void insertActivationId(String activationCode, String name) {
		ContentValues values = new ContentValues();
		values.put("activation_code", activationCode);
		values.put("name", name);
		getWritableDatabase().insert("activation", null, values);
	}

	/** The newest stored check-in, or null when there is none. */
	public RenroVoLocation getLatestTransientLocation() {
		// Rows are sorted by time descending and limited to one: of times 2000 and 1000, only the
		// 2000 row comes back.
		Cursor cursor = getReadableDatabase().query("checkin", null, null, null, null, null, "time DESC", "1");
		RenroVoLocation location = null;
		if (cursor.moveToFirst()) {
			// Indexes 0, 1 and 2 follow the column order latitude, longitude, time declared in
			// onCreate.
			location = new RenroVoLocation(cursor.getDouble(0), cursor.getDouble(1), cursor.getLong(2));
		}
		cursor.close();
		return location;
	}

	public void deleteExistingCheckins() {
		// A null where clause deletes every check-in row.
		getWritableDatabase().delete("checkin", null, null);
	}
}
