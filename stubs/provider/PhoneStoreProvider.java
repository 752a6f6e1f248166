/*
 * Stand-in for the phone's call log (authority "call_log") and SMS store (authority "sms"),
 * system content providers that Robolectric lacks. One in-memory SQLite table per registered
 * provider: queries answer the caller's own selection, inserts and updates notify observers.
 * Used by the tests and the start example only; it is not part of the app.
 */
package provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PhoneStoreProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE store (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER, read INTEGER,"
				+ " number TEXT, body TEXT, date INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The path is ignored, so a URI such as the SMS inbox reads every row, unlike the real SMS
		// provider, which filters by that path.
		return db.query("store", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert("store", null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = db.update("store", values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("store", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// The real providers return a MIME type here.
		return null;
	}
}
