package com.zalbetor.android.pillidentifier.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalbetor.android.pillidentifier.constants.QueryConstants;

/**
 * Opens the application database and creates its tables on a fresh install.
 */
public class PillDbAdapter extends SQLiteOpenHelper {

	public PillDbAdapter(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(QueryConstants.CREATE_TABLE_EULA);
		db.execSQL(QueryConstants.CREATE_TABLE_SHAPE);
		db.execSQL(QueryConstants.CREATE_TABLE_PILL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is only one version of the schema, so there is nothing to upgrade.
	}
}
