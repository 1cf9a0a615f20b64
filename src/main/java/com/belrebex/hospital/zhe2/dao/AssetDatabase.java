/*
 * Opens a SQLite database that ships in the app's assets, first copying it into the app's files
 * directory if no copy is there yet. The opened handle is also kept in a static field, so
 * closeDatabase can close it later. Because the copy is skipped once the file exists, a changed
 * asset never replaces an earlier copy.
 */
package com.belrebex.hospital.zhe2.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetDatabase {

	/**
	 * Handle from the last successful openDatabase call; closeDatabase acts on it, so openDatabase
	 * must have succeeded before closeDatabase is called.
	 */
	public static SQLiteDatabase database;

	public static SQLiteDatabase openDatabase(String dbName, Context context) {
		SQLiteDatabase db = null;
		String databasePath = context.getFilesDir().getPath() + "/";
		// The existence check uses databasePath, so it looks at the copy in app storage.
		File file = new File(databasePath + dbName);
		try {
			if (!file.exists()) {
				InputStream assetsDB = context.getResources().getAssets()
						.open(dbName);
				FileOutputStream outputStream = new FileOutputStream(
						databasePath + dbName);
				byte[] buffer = new byte[1024];
				// read returns -1 at the end of the asset, which stops the loop, and each pass
				// writes only the count bytes actually read.
				for (int count; (count = assetsDB.read(buffer)) > 0;) {
					outputStream.write(buffer, 0, count);
				}
				outputStream.close();
				assetsDB.close();
			}
			db = SQLiteDatabase.openOrCreateDatabase(databasePath + dbName,
					null);
			database = db;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return db;
	}

	public static void closeDatabase() {
		database.close();
	}

}
