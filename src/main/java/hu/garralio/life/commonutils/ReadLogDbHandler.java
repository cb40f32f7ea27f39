/*
 * Reads and writes rows of the read-log table named by DbHelper.readlog_table, mapping its
 * article_id, title, time, html and css columns to and from ReadLog objects. Every method takes an
 * open SQLiteDatabase from the caller and closes only the cursors it opens itself. Rows are added
 * one at a time, looked up by article id, listed by time, or all deleted together.
 */
package hu.garralio.life.commonutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import hu.garralio.life.model.ReadLog;

import java.util.ArrayList;

public class ReadLogDbHandler {
	

	/**
	 * Returns every read log element from the database, newest first.
	 */
	public static ArrayList<ReadLog> getReadLogList(SQLiteDatabase db){
		
		final ArrayList<ReadLog> tempLogs = new ArrayList<ReadLog>();
		
		// SQLite sorts the stored time values in descending order; with no rows the cursor is
		// empty and an empty list comes back.
		Cursor resultCursor = db.query(DbHelper.readlog_table, null, null, null, null, null, "time DESC", null);
		
		if (resultCursor != null && resultCursor.moveToFirst()) {
			
			// The loop runs getCount times; moveToFirst already selected the first row, and each
			// pass moves on to the next one.
			for(int i=0; i<resultCursor.getCount(); i++) {
				ReadLog tempLog = new ReadLog();
				
				tempLog.article_id = resultCursor.getString(resultCursor
						.getColumnIndex("article_id"));
				tempLog.title = resultCursor.getString(resultCursor
						.getColumnIndex("title"));
				tempLog.time = resultCursor.getString(resultCursor
						.getColumnIndex("time"));
				tempLog.html = resultCursor.getString(resultCursor
						.getColumnIndex("html"));
				tempLog.css = resultCursor.getString(resultCursor
						.getColumnIndex("css"));

				tempLogs.add(tempLog);
				resultCursor.moveToNext();
			}
		}		
		if(resultCursor != null)
			resultCursor.close();	
		return tempLogs;		
	}
	
	public static ReadLog getReadLog(SQLiteDatabase db, String article_id){
		ReadLog tempLog = null;
		// Only the first matching row is read, so other rows with the same article id are ignored;
		// with no match the result stays null.
		Cursor resultCursor = db.query(DbHelper.readlog_table, null, "article_id=?", new String[]{String.valueOf(article_id)}, null, null, null, null);
		
		if (resultCursor != null && resultCursor.moveToFirst()) {			
			tempLog = new ReadLog();	
			
			tempLog.article_id = resultCursor.getString(resultCursor
					.getColumnIndex("article_id"));
			tempLog.title = resultCursor.getString(resultCursor
					.getColumnIndex("title"));
			tempLog.time = resultCursor.getString(resultCursor
					.getColumnIndex("time"));
			tempLog.html = resultCursor.getString(resultCursor
					.getColumnIndex("html"));
			tempLog.css = resultCursor.getString(resultCursor
					.getColumnIndex("css"));
		}		
		if(resultCursor != null)
			resultCursor.close();
		return tempLog;
		
	}
	
	public static void addReadLog(SQLiteDatabase db,ReadLog newLog){
		
		ContentValues tempRow = new ContentValues();
		
		tempRow.put("article_id",newLog.article_id);
		tempRow.put("title", newLog.title);
		tempRow.put("time", newLog.time);
		tempRow.put("html", newLog.html);
		tempRow.put("css", newLog.css);
		// Nothing here checks for an existing row with the same article_id; hasReadLog answers
		// that question.
		db.insert(DbHelper.readlog_table, null, tempRow);		
	}
	
	public static boolean hasReadLog(SQLiteDatabase db, String article_id) {
		boolean res = false;
		Cursor cur = db.query(DbHelper.readlog_table, null, "article_id=?", new String[]{String.valueOf(article_id)}, null, null, null, null);
		// True as soon as at least one row matches the article id.
		if(cur != null && cur.moveToFirst()) {
			res = true;
		}
		if (cur != null)
			cur.close();
		return res;
		
	}
	
	public static void deleteReadLog(SQLiteDatabase db){
		// The null where clause removes every row of the table, not just one article.
		db.delete(DbHelper.readlog_table, null, null);
	}
	
}
