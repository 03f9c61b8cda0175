/*
 * Stores download records in a record table and their lessons in a detail table linked by
 * record_id. insertRecord writes a record and all its details in one transaction. The two queries
 * join the tables and rebuild record objects, splitting details by whether file_path is empty.
 * updateDetail is how download progress and the final path reach the database.
 */
package r063.edu.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** Download records and their details; a detail is finished once its file path is stored. */
public class DownloadDatabase extends SQLiteOpenHelper {

	public DownloadDatabase(Context context) {
		// Schema version 1; onUpgrade does nothing, so a version change would keep the old tables.
		super(context, "download.db", null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE record (_id INTEGER PRIMARY KEY, title TEXT, owner_name TEXT, image_url TEXT,"
				+ " lesson_count INTEGER)");
		// detail has no key, so the same detail_id may appear in several rows.
		db.execSQL("CREATE TABLE detail (record_id INTEGER, detail_id INTEGER, idx INTEGER, title TEXT, file_path TEXT,"
				+ " storage_type INTEGER, total_size INTEGER, downloaded_size INTEGER)");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertRecord(DownloadRecord record) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		// Passing NULL for _id lets SQLite assign the next row id.
		db.execSQL("INSERT INTO record VALUES (NULL, ?, ?, ?, ?)", new Object[] { record.getTitle(), record.getOwnerName(),
				record.getImageUrl(), record.getLessonCount() });
		// last_insert_rowid on this same connection gives the new record's id, which each detail
		// row stores as record_id.
		long id = DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
		for (Object o : record.getDetails()) {
			DownloadDetail d = (DownloadDetail) o;
			db.execSQL("INSERT INTO detail VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { id, d.getDetailId(), d.getIndex(),
					d.getTitle(), d.getFilePath(), d.getStorageType(), d.getTotalSize(), d.getDownloadedSize() });
		}
		// Marking success before endTransaction commits the record and its details together.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public List queryDownloading() {
		return query("=");
	}

	public List queryDownloaded() {
		return query("<>");
	}

	// Records with their unfinished ("=") or finished ("<>") details; records without any are left out
	private List query(String operator) {
		List records = new ArrayList();
		Cursor c = getReadableDatabase().rawQuery("SELECT r._id, r.title, owner_name, image_url, lesson_count, detail_id,"
				+ " idx, d.title, file_path, storage_type, total_size, downloaded_size FROM record r JOIN detail d"
				+ " ON record_id = r._id WHERE file_path " + operator + " '' ORDER BY r._id, idx", null);
		DownloadRecord record = null;
		// last starts at -1 so the first row always opens a record, and after each row it takes
		// that row's id.
		for (int last = -1; c.moveToNext(); last = c.getInt(0)) {
			if (c.getInt(0) != last) {
				record = new DownloadRecord();
				record.setTitle(c.getString(1));
				record.setOwnerName(c.getString(2));
				record.setImageUrl(c.getString(3));
				record.setLessonCount(c.getInt(4));
				records.add(record);
			}
			DownloadDetail detail = new DownloadDetail();
			detail.setRecord(record);
			detail.setDetailId(c.getInt(5));
			detail.setIndex(c.getInt(6));
			detail.setTitle(c.getString(7));
			detail.setFilePath(c.getString(8));
			detail.setStorageType(c.getInt(9));
			detail.setTotalSize(c.getInt(10));
			detail.setDownloadedSize(c.getInt(11));
			record.addDetail(detail);
		}
		c.close();
		return records;
	}

	// The storage type of a queued or finished detail, -1 when it is not here
	public int queryStorageType(int detailId) {
		Cursor c = getReadableDatabase().rawQuery("SELECT storage_type FROM detail WHERE detail_id = ?",
				new String[] { "" + detailId });
		// Only the first matching row counts if detail_id is repeated.
		int storageType = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		return storageType;
	}

	/**
	 * Updates every row with this detail_id; DownloadTask passes an empty path while the download
	 * runs and the real path at the end.
	 */
	public void updateDetail(int detailId, int downloadedSize, String filePath) {
		getWritableDatabase().execSQL("UPDATE detail SET downloaded_size = ?, file_path = ? WHERE detail_id = ?",
				new Object[] { downloadedSize, filePath, detailId });
	}
}
