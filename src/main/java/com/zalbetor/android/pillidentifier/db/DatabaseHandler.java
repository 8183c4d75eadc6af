/*
 * Wraps one writable SQLite database behind a lazily created singleton: the first getInstance call
 * opens it through PillDbAdapter, and every method then passes straight through to that shared
 * connection. closeDatabase closes the connection but keeps the singleton, and nothing here
 * reopens it, so it has to be the last call.
 */
package com.zalbetor.android.pillidentifier.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class DatabaseHandler {

	private static final String TAG = "DatabaseHandler";
	private SQLiteStatement compiledStatement;
	private static DatabaseHandler databaseHandler;
	private Context appContext;
	public static final int DATABASE_VERSION = 1;
		
	public static final String DB_NAME = "pillidentifier.db";
    private SQLiteDatabase database;

	private DatabaseHandler(Context context) {
		appContext = context;

		PillDbAdapter pilldbadapter = new PillDbAdapter(appContext, DB_NAME,
				null, DATABASE_VERSION);
		// Opened once here, so the first getInstance call bears the cost of opening the database.
		this.database = pilldbadapter.getWritableDatabase();
	}
	
	

	/**
	 * gets instance of DatabaseHandler If first time then a new object of
	 * DatabaseHandler will be instantiated and then returned
	 * 
	 * @param context
	 *            A Context object
	 * @return DatabaseHandler returns instance of DatabaseHandler
	 */
	public static DatabaseHandler getInstance(Context context) {
		// Only the first caller's context is kept; contexts passed later are ignored.
		if (databaseHandler == null) {
			databaseHandler = new DatabaseHandler(context);
		}
		return databaseHandler;
	}

	/**
	 * Inserts a row in the table given by tableName using columnHack. The
	 * given object is not used; the row is inserted without values.
	 * 
	 * @param tableName
	 *            name of the table
	 * @param objectToInsert
	 *            object representing a table record
	 * @param columnHackStr
	 *            hack for column
	 */
	public void insert(String tableName, Object objectToInsert,
			String columnHackStr) {
		ContentValues valuesToInsert = null;
		// With no values, SQLiteDatabase.insert needs columnHackStr to name a column to set to
		// NULL; the returned row id, -1 on failure, is dropped.
		database.insert(tableName, columnHackStr, valuesToInsert);
	}

	/**
	 * Inserts values as specified by ContentValues in the table given by
	 * tableName.
	 * 
	 * @param values
	 * @param tableName
	 */
	public void insert(ContentValues values, String tableName) {
		database.insert(tableName, null, values);
	}

	/**
	 * Compiles and executes the given query.
	 * 
	 * @param tableName
	 * @param query
	 */
	public void insert(String tableName, String query) {
		// tableName is not used; the statement is compiled, run and closed on every call.
		this.compiledStatement = this.database.compileStatement(query);
		this.compiledStatement.execute();
		this.compiledStatement.close();
	}

	public int update(String tableName, Object objectToUpdate,
			String whereClause, String[] whereArgs) {
		// Any object other than ContentValues throws ClassCastException here; the result is the
		// count of rows changed.
		ContentValues valuesToInsert = (ContentValues) objectToUpdate;
		return database
				.update(tableName, valuesToInsert, whereClause, whereArgs);

	}

	/**
	 * Deletes record(s) given the table name, clause and class instance
	 * 
	 * @param tableName
	 *            name of the table
	 * @param where
	 *            condition/clause to be satisfied to delete the records
	 * @param whereClause
	 *            clause/condition
	 */
	public void delete(String tableName, String where, String[] whereClause) {
		database.delete(tableName, where, whereClause);
	}

	/**
	 * Executes the query as given by the query parameter
	 * 
	 * @param query
	 *            query to be executed
	 * @return a Cursor object
	 */
	public Cursor executeQuery(String query) {
		// No arguments are bound, so values must already sit in the query text, as the
		// QueryConstants selects expect; the caller must close the cursor.
		return this.database.rawQuery(query, null);
	}
	
	public void executeSQL(String query)
	{
		// execSQL returns nothing, so this suits statements like the QueryConstants CREATE TABLE
		// strings.
		this.database.execSQL(query);
	}
	
	/**
	 * Selects all records of the table that this class represents.
	 * 
	 * @return List containing rows
	 */
	public ArrayList<String> selectAll() {
		ArrayList<String> rows = new ArrayList<String>();
		Cursor cursor = database.query("", new String[] { "name" }, null, null,
				null, null, "name desc");

		// moveToFirst is false on an empty result, so the list comes back empty.
		if (cursor.moveToFirst()) {
			do {
				rows.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return rows;
	}
	
	

	public void deleteMasterData() {
	}

	/**
	 * Closes the database connection handled by this class.
	 * 
	 */
	public void closeDatabase() {
		// The isOpen check makes repeated calls harmless.
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
