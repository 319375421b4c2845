/*
 * Stores the chat contact list in a local SQLite table keyed by user name. saveContactList
 * rewrites the whole table in one transaction, and the nested DbOpenHelper creates the table and,
 * on a version change, drops and recreates it.
 */
package com.yd.ydchatui.db;

import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yd.ydchatui.domain.User;

/**
 * Keeps the chat contact list in the app's SQLite database (table "uers").
 */
public class UserDao {

	private static final String TABLE_NAME = "uers";
	private static final String COLUMN_NAME_ID = "username";
	private static final String COLUMN_NAME_NICK = "nick";
	private static final String COLUMN_NAME_HEADER = "header";

	private static final String DATABASE_NAME = "chat_contacts.db";
	private static final int DATABASE_VERSION = 1;

	private final DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = new DbOpenHelper(context.getApplicationContext());
	}

	/** Replaces the stored contact list with the given one. */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Delete and inserts share one transaction: if any insert throws, endTransaction runs
			// without setTransactionSuccessful, the work rolls back and the old list stays.
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_ID, user.getUsername());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_HEADER, user.getHeader());
				// username is the primary key, so of two users with the same name only the later
				// one is kept.
				db.replace(TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			// The helper is closed after every save; the next call opens the database again.
			dbHelper.close();
		}
	}

	private static class DbOpenHelper extends SQLiteOpenHelper {

		DbOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
					+ COLUMN_NAME_NICK + " TEXT, " + COLUMN_NAME_HEADER + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade throws away the stored contacts; they return only with the next save.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
