/*
 * Stores news items in one SQLite table, news_list, which the code addresses by the pair news_id
 * and news_tid (category); the real primary key is the auto-increment news_auto_id. Each operation
 * opens its own Helper, does its work and closes the database. All of them synchronize on the
 * shared Lock string, so only one runs at a time in the process. Batch saves go through Insert: it
 * first trims an oversized category with deleteExpireByTid, then in one transaction inserts new
 * rows or refreshes review counts of known ones. Readers return the newest rows of a category or
 * the rows for one news id. Most failures are caught and printed, leaving 0, false or null as the
 * result.
 */
package com.telnevan.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnevan.news.model.News;

import java.util.LinkedList;
import java.util.List;

public class DatabaseHelper
{
	protected SQLiteDatabase	db;
	private Context				context;
	/**
	 * Every method locks on this one String object, so static and instance calls exclude each
	 * other. Nested calls, such as Insert calling Exist, re-enter the same monitor without
	 * blocking.
	 */
	public static String		Lock	= "dblock";

	public DatabaseHelper(Context context)
	{
		this.context = context;
	}

	/**
	 * Trimming runs only when the list has items, so an empty list leaves the category untouched.
	 * A trimming failure is printed and the insert still goes ahead.
	 */
	public void Insert( Context context,List<News> newslist,String tid )
	{
		if ( newslist.size() > 0 )
		{
			try
			{
				deleteExpireByTid(context,tid);
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		Insert(context,tid,newslist);
	}

	/**
	 * Runs as one transaction: any exception skips setTransactionSuccessful, so endTransaction in
	 * finally rolls back the whole batch. Returns what db.insert gave for the last new row, or 0
	 * if every item already existed.
	 */
	public static long Insert( Context context,String tid,List<News> newslist )
	{
		synchronized( Lock )
		{
			long rowID = 0;
			SQLiteDatabase db = null;

			try
			{
				Helper dbHelper = new Helper( context );
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				for ( News news:newslist )
				{
					ContentValues values = new ContentValues();

					String news_id = news.getId() + "";
					String news_title = news.getTitle();
					String news_postdate = news.getPostdate();
					String news_icon = news.getIcon();
					String news_desc = news.getDesc();
					String news_tid = tid;
					String news_editor = news.getEditor();
					String news_reviewcount = news.getReviewcount() + "";
					String news_content = news.getContent();
					
					//判断是否存在，存在则更新
					if ( Exist(db,news_id,news_tid)==false )
					{
						//ID
						values.put("news_id",news_id);
						//TITLE
						values.put("news_title",news_title);
						//POSTDATE
						values.put("news_postdate",news_postdate);
						//ICON
						values.put("news_icon",news_icon);
						//DESC
						values.put("news_desc",news_desc);
						//TID
						values.put("news_tid",news_tid);
						//EDITOR
						values.put("news_editor",news_editor);
						//REVIEWCOUNT
						values.put("news_reviewcount",news_reviewcount);
						//CONTENT
						values.put("news_content",news_content);
						
						// New rows get every field, all stored as text, including the numeric id
						// and review count.
						rowID = db.insert("news_list",null,values);
					}
					else
					{
						//REVIEWCOUNT
						values.put("news_reviewcount",news_reviewcount);

						// An existing row only has its review count refreshed. The match here is
						// on news_id alone, so rows with that id in other categories change as
						// well.
						db.update(	"news_list",
									values,
									"news_id" + " = ?",
									new String[]{ news_id });
					}
				}
	            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交。
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				// 结束事务
	            if (db != null)
	            {
	                db.endTransaction();
	                db.close();
	            }
			}
			return rowID;
		}
	}
	/**
	 * Saves one item for offline reading, outside any transaction. If the stored row for this id
	 * and category has no content, ExistOffline deletes it and this insert replaces it. If the row
	 * already has content, it is left as is and 0 is returned.
	 */
	public static long InsertOffline( Context context,String tid,News news )
	{
		synchronized( Lock )
		{
			long rowID = 0;
			SQLiteDatabase db = null;

			try
			{
				Helper dbHelper = new Helper( context );
				db = dbHelper.getWritableDatabase();
				
				ContentValues values = new ContentValues();

				String news_id = news.getId() + "";
				String news_title = news.getTitle();
				String news_postdate = news.getPostdate();
				String news_icon = news.getIcon();
				String news_desc = news.getDesc();
				String news_tid = tid;
				String news_editor = news.getEditor();
				String news_reviewcount = news.getReviewcount() + "";
				String news_content = news.getContent();
				
				//ID
				values.put("news_id",news_id);
				//TITLE
				values.put("news_title",news_title);
				//POSTDATE
				values.put("news_postdate",news_postdate);
				//ICON
				values.put("news_icon",news_icon);
				//DESC
				values.put("news_desc",news_desc);
				//TID
				values.put("news_tid",news_tid);
				//EDITOR
				values.put("news_editor",news_editor);
				//REVIEWCOUNT
				values.put("news_reviewcount",news_reviewcount);
				//CONTENT
				values.put("news_content",news_content);
				
				if ( ExistOffline(db,news_id,news_tid)==false )
				{
					rowID = db.insert("news_list",null,values);
				}

			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
	            if (db != null)
	            {
	                db.close();
	            }
			}
			return rowID;
		}
	}
	/**
	 * Sets the content of every row with this news id, in any category. Returns the number of rows
	 * changed, or 0 if the update throws.
	 */
	public long update( Context context,String contentstr,int newsid ) throws Exception
	{
		synchronized( Lock )
		{
			long rowID = 0;
			SQLiteDatabase db = null;

			try
			{
				Helper dbHelper = new Helper( context );
				db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("news_content",contentstr);
				
				String whereClause = " news_id = ?";//where子句
				String[] whereArgs = { String.valueOf(newsid) };//where参数
				rowID = db.update("news_list",values,whereClause,whereArgs);
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
			return rowID;
		}
	}
	/**
	 * Same pattern as update, for the review count; the int goes into a text column.
	 */
	public long updateReviewCount( Context context,int reviewcount,int newsid ) throws Exception
	{
		synchronized( Lock )
		{
			long rowID = 0;
			SQLiteDatabase db = null;

			try
			{
				Helper dbHelper = new Helper( context );
				db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("news_reviewcount",reviewcount);
				
				String whereClause = " news_id = ?";//where子句
				String[] whereArgs = { String.valueOf(newsid) };//where参数
				rowID = db.update("news_list",values,whereClause,whereArgs);
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
			return rowID;
		}
	}
	/**
	 * Removes every row with this news id across all categories. Errors are caught and printed
	 * here.
	 */
	public static void delete( Context context,int newsid ) throws Exception{
		synchronized( Lock )
		{
			SQLiteDatabase db = null;
			try
			{
				Helper dbHelper = new Helper( context );
				db = dbHelper.getWritableDatabase();

				String table = "news_list";
				String whereClause = " news_id = ?";//where子句
				String[] whereArgs = { String.valueOf(newsid) };//where参数
				db.delete(table,whereClause,whereArgs);
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
		}
	}
	public static void deleteExpireByTid( Context context,String tid ) throws Exception{
		synchronized( Lock )
		{
			SQLiteDatabase db = null;

			try
			{
				// Only counts above this trigger trimming. For example, 200 rows cause no
				// deletion, while 201 rows lose 181 and keep 20.
				int defaultExpireSize = 200;
				int countSize = 0;

				Helper dbHelper = new Helper( context );
				db = dbHelper.getWritableDatabase();

				// count(1) yields one row, so the loop reads that single value once.
				String execString = "select count(1) from news_list where news_tid=?";
				Cursor cur = db.rawQuery(execString,new String[]{ tid });
				cur.moveToFirst();

				for ( int i = 0 ; i < cur.getCount() ; i++)
				{
					countSize = cur.getInt(0);
				}

				cur.moveToNext();
				cur.close();

				// keep only the newest 20 rows of this category once it exceeds the limit
				if ( countSize > defaultExpireSize )
				{
					// Skips the first 20 rows by numeric news_id and deletes up to 10000 after them. For
					// example, 250 rows give 230 deleted and 20 kept.
					String sqlString = "delete from news_list where news_auto_id in(select news_auto_id from news_list where news_tid=? order by cast(news_id as integer) desc limit 20,10000)";
					db.execSQL(sqlString,new Object[]{ tid });
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
		}
	}
	/**
	 * Has no catch, so SQL errors reach the caller; the lock is still released and the database
	 * closed.
	 */
	public static void drop( Context context )
	{
		synchronized( Lock )
		{
			SQLiteDatabase db = null;
			try
			{
				Helper dbHelper = new Helper( context );
				db = dbHelper.getWritableDatabase();
				String sqlite = "DROP TABLE IF EXISTS news_list";
				db.execSQL(sqlite);
			}
			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
		}
	}


	/**
	 * Returns the largest news_id in the category, compared as an integer, or 0 when the category
	 * is empty or the query fails. The column is text, so without the cast "9" would sort above
	 * "10".
	 */
	public int getDBMaxId( Context context,int tid ) throws Exception
	{
		synchronized( Lock )
		{
			int result = 0;
			SQLiteDatabase db = null;

			try
			{
				Helper dbHelper = new Helper( context );
				db = dbHelper.getReadableDatabase();

				String where = "news_tid=?";
				String[] whereValue = { "" + tid };
				Cursor cur = db.query("news_list",new String[]{ "news_id" },where,whereValue,null,null,"cast(news_id as integer) DESC","1");

				cur.moveToFirst();

				for ( int i = 0 ; i < cur.getCount() ; i++)
				{
					result = cur.getInt(0);
				}

				cur.moveToNext();
				cur.close();

			}
			catch( Exception e )
			{
				e.printStackTrace();
				result = 0;
			}
			finally
			{
				if (db != null)
				{
					db.close();
				}
			}

			return result;
		}
	}
	
	/**
	 * True only when a row for this id and category has non-empty content. Null content makes
	 * getString(0).equals throw, and the catch turns that into false.
	 */
	public static boolean ExistOffline( SQLiteDatabase db,String id,String tid ) throws Exception
	{ 
		synchronized( Lock )
		{
			boolean result = false;
			
			try
			{
				Cursor cur = db.query(	"news_list",										//TABLE
										new String[]{ "news_content" },									//Columns
										"news_id=? and news_tid=?",											//selection
										new String[] { id,tid }, 							//selectionArgs,
										null,												//groupBy,
										null,												//having,
										null,												//orderby,
										"1");												//limit
	
				cur.moveToFirst();
				
				for ( int i = 0 ; i < cur.getCount() ; i++)
				{
					if ( cur!=null && !cur.getString(0).equals(""))
						result = true;
				}
				
				cur.moveToNext();
				cur.close();

			}
			catch( Exception e )
			{
				e.printStackTrace();
				result = false;
			}
			
			// drop a row without content so it can be stored again
			if ( result==false )
			{
				try
				{
					db.delete("news_list",	"news_id=? and news_tid=?", new String[] { id,tid });
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
			}
			return result;
		}
	}
	
	/**
	 * Checks only that a row exists, with or without content. Any query error counts as absent,
	 * which sends Insert down its insert branch.
	 */
	public static boolean Exist( SQLiteDatabase db,String id,String tid ) throws Exception
	{
		synchronized( Lock )
		{
			Boolean result = false;
			
			try
			{
				Cursor cur = db.query(	"news_list",										//TABLE
										new String[]{ "news_id" },									//Columns
										"news_id=? and news_tid=?",											//selection
										new String[] { id,tid }, 							//selectionArgs,
										null,												//groupBy,
										null,												//having,
										null,												//orderby,
										null);												//limit

				result = cur.getCount()>0;
				cur.close();
			}
			catch( Exception e )
			{
				e.printStackTrace();
				result = false;
			}
			return result;
		}
	}

	/**
	 * Returns up to 20 rows of the category with the highest numeric news_id, newest first,
	 * without content. Gives an empty list if there are none and null if the read fails.
	 */
	public List<News> GetDataList( Context context,int tid )
	{
		synchronized( Lock )
		{
			SQLiteDatabase db = null;
			List<News> list = new LinkedList<News>();

			try
			{
				Helper dbHelper = new Helper( context );
				db = dbHelper.getReadableDatabase();

				String where = "news_tid=?";
				String[] whereValue = { "" + tid };
				Cursor cur = db.query(	"news_list",										//TABLE
						new String[]{ "news_id","news_title","news_postdate","news_desc","news_icon","news_editor","news_reviewcount"},									//Columns
						where,											//selection
						whereValue,							//selectionArgs,
						null,												//groupBy,
						null,												//having,
						"cast(news_id as integer) DESC",										//orderby,
						"20");												//limit

				// On an empty cursor isAfterLast is already true, so the loop body never runs.
				cur.moveToFirst();

				while( !cur.isAfterLast() )
				{
					News news = new News();
					news.setId(cur.getInt(cur.getColumnIndex("news_id")));
					news.setTitle(cur.getString(cur.getColumnIndex("news_title")));
					news.setPostdate(cur.getString(cur.getColumnIndex("news_postdate")));
					news.setDesc(cur.getString(cur.getColumnIndex("news_desc")));
					news.setIcon(cur.getString(cur.getColumnIndex("news_icon")));
					news.setEditor(cur.getString(cur.getColumnIndex("news_editor")));
					news.setReviewcount(cur.getInt(cur.getColumnIndex("news_reviewcount")));
					list.add(news);
					cur.moveToNext();
				}
				
				cur.close();

			}
			catch( Exception e )
			{
				e.printStackTrace();
				list = null;
			}
			finally
			{
				if (db != null)
				{
					db.close();
				}
			}

			return list;
		}
	}
	/**
	 * Looks up by news id alone, so a story stored under several categories comes back once per
	 * category. It reads content but not icon or description; it returns null on failure.
	 */
	public List<News> GetNewsDetail( Context context,int newsid )
	{
		synchronized( Lock )
		{
			SQLiteDatabase db = null;
			List<News> list = new LinkedList<News>();

			try
			{
				Helper dbHelper = new Helper( context );
				db = dbHelper.getReadableDatabase();

				String where = "news_id=?";
				String[] whereValue = { "" + newsid };
				Cursor cur = db.query(	"news_list",										//TABLE
						new String[]{ "news_id","news_title","news_postdate","news_content","news_editor","news_reviewcount"},									//Columns
						where,											//selection
						whereValue,							//selectionArgs,
						null,												//groupBy,
						null,												//having,
						null,										//orderby,
						null);												//limit

				cur.moveToFirst();

				while( !cur.isAfterLast() )
				{
					News news = new News();
					news.setId(cur.getInt(cur.getColumnIndex("news_id")));
					news.setTitle(cur.getString(cur.getColumnIndex("news_title")));
					news.setPostdate(cur.getString(cur.getColumnIndex("news_postdate")));
					news.setContent(cur.getString(cur.getColumnIndex("news_content")));
					news.setEditor(cur.getString(cur.getColumnIndex("news_editor")));
					news.setReviewcount(cur.getInt(cur.getColumnIndex("news_reviewcount")));
					list.add(news);
					cur.moveToNext();
				}
				
				cur.close();

			}
			catch( Exception e )
			{
				e.printStackTrace();
				list = null;
			}
			finally
			{
				if (db != null)
				{
					db.close();
				}
			}

			return list;
		}
	}
	/**
	 * Opens the database file TELNEVAN_NEWS at version 1 and creates the table on first creation.
	 */
	static class Helper extends SQLiteOpenHelper
	{
		private Context				context;
		protected static final String TAG = "DatabaseHelper";

		private static final String DATABASE_NAME = "TELNEVAN_NEWS";
		private static final int DATABASE_VERSION = 1;

		public Helper( Context context )
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate( SQLiteDatabase db )
		{
			try
			{
				// news_id and news_tid are text columns, so lookups compare strings and numeric
				// ordering needs the casts used by the queries above.
				db.execSQL("CREATE TABLE news_list (news_auto_id INTEGER PRIMARY KEY AUTOINCREMENT,news_id NTEXT,news_title NTEXT,news_postdate NTEXT,news_icon NTEXT,news_desc NTEXT,news_tid NTEXT,news_editor NTEXT,news_reviewcount NTEXT,news_content NTEXT);");
			}
			catch( Exception e )
			{}
		}

		/**
		 * Raising DATABASE_VERSION makes this drop the table with all stored news and recreate it
		 * empty.
		 */
		@Override
		public void onUpgrade( SQLiteDatabase db,int oldVersion,int newVersion )
		{
			db.execSQL("DROP TABLE IF EXISTS news_list");
			onCreate(db);
		}
	}
}
