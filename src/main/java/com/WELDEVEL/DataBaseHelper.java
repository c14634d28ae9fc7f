/*
 * Builds an SQLite database once, in the app's database folder, from tab-separated asset files and
 * then opens it read-only. createDataBase must have run before openDataBase, since a read-only
 * open does not create a missing file.
 */
package com.WELDEVEL;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Serves the question database. On first use createDataBase builds it from the text files in
 * assets: one question a line, its number first and its fields separated by tabs.
 */
public class DataBaseHelper
{
	private static final String DB_NAME = "personality.db";
	private final Context myContext;

	public DataBaseHelper(Context context)
	{
		myContext = context;
	}

	public void createDataBase() throws IOException
	{
		File file = myContext.getDatabasePath(DB_NAME);
		// The final file appears only after a complete build, so its presence is the only check
		// needed.
		if(file.exists())
		{
			return;
		}
		// The database folder may not exist yet on a first run.
		file.getParentFile().mkdirs();
		// Built under another name and renamed once complete, so a failed build is not kept.
		File temp = new File(file.getPath() + ".tmp");
		// Clears a temporary file left by an earlier failed build, so that the create table
		// statements run in an empty file instead of failing on tables that already exist.
		temp.delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temp, null);
		try
		{
			db.execSQL("create table PersonalityColor (p_id integer primary key, q_content text,"
					+ " Answer_A text, Answer_B text, Answer_C text, Answer_D text)");
			db.execSQL("create table pdp (id integer primary key, Q_Content text)");
			load(db, "personality_color.txt", "insert into PersonalityColor values (?, ?, ?, ?, ?, ?)");
			load(db, "pdp.txt", "insert into pdp values (?, ?)");
		}
		finally
		{
			db.close();
		}
		// If either load throws, this line is skipped and the temporary file stays behind, to be
		// deleted by the next call.
		temp.renameTo(file);
	}

	/**
	 * Binds each line's tab-split fields to the statement's placeholders in order, one statement
	 * per line. String.split drops trailing empty fields, so a line ending in an empty column
	 * gives fewer values.
	 */
	private void load(SQLiteDatabase db, String asset, String sql) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(myContext.getAssets().open(asset), "UTF-8"));
		try
		{
			for(String line = reader.readLine(); line != null; line = reader.readLine())
			{
				db.execSQL(sql, line.split("\t"));
			}
		}
		finally
		{
			reader.close();
		}
	}

	public SQLiteDatabase openDataBase() throws SQLException
	{
		return SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}
}
