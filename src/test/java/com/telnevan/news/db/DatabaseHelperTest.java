/*
 * Exercises DatabaseHelper against the app's real SQLite database. It covers trimming a category
 * once it holds more than 200 rows, numeric ordering of ids, and re-insertion that only refreshes
 * the review count. It also covers offline inserts that fill in missing content but never
 * overwrite stored content. Rows are read back with raw SQL through DatabaseHelper.Helper so that
 * the assertions do not depend on the methods under test.
 */
package com.telnevan.news.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.telnevan.news.model.News;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Through the real SQLite database of the app. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final DatabaseHelper helper = new DatabaseHelper(context);

	/**
	 * Builds a story with a predictable title, used to check that re-insertion leaves the title
	 * alone.
	 */
	private static News news(int id, int reviewcount, String content) {
		News n = new News();
		n.setId(id);
		n.setTitle("title " + id);
		n.setReviewcount(reviewcount);
		n.setContent(content);
		return n;
	}

	/**
	 * Returns the first row of the query as strings. The queries here are aggregates or target a
	 * stored id, so a row always exists; on an empty result getString would throw. Each call opens
	 * its own readable database and closes it.
	 */
	private String[] row(String sql, String... args) {
		SQLiteDatabase db = new DatabaseHelper.Helper(context).getReadableDatabase();
		Cursor cur = db.rawQuery(sql, args);
		cur.moveToFirst();
		String[] result = new String[cur.getColumnCount()];
		for (int i = 0; i < result.length; i++)
			result[i] = cur.getString(i);
		cur.close();
		db.close();
		return result;
	}

	@Test
	public void aCategoryPastTwoHundredRowsKeepsItsNewestTwentyOnTheNextInsert() {
		// Ids 1000 to 1200 make 201 rows, one past the 200 threshold.
		List<News> many = new ArrayList<News>();
		for (int id = 1000; id < 1201; id++)
			many.add(news(id, 0, ""));
		DatabaseHelper.Insert(context, "1", many);
		helper.Insert(context, many.subList(0, 200), "2");
		// Category "2" held exactly 200 rows before this insert, not more, so nothing is trimmed
		// and the count becomes 201.
		helper.Insert(context, Collections.singletonList(news(1500, 0, "")), "2");
		assertEquals("201", row("select count(1) from news_list where news_tid='2'")[0]);

		// Category "1" held 201 rows, so it is cut to its newest 20 (1181 to 1200) before 1501 is
		// added: 21 rows with a minimum of 1181.
		helper.Insert(context, Collections.singletonList(news(1501, 0, "")), "1");
		assertEquals("21", row("select count(1) from news_list where news_tid='1'")[0]);
		assertEquals("1181", row("select min(news_id) from news_list where news_tid='1'")[0]);
		// The screen's list is capped at 20 even though 21 rows are stored.
		assertEquals(20, helper.GetDataList(context, 1).size());
	}

	@Test
	public void idsOfDifferentLengthsOrderAsNumbers() throws Exception {
		List<News> many = new ArrayList<News>();
		// Ids 1 to 201 mix one-, two- and three-digit values; as text, "99" would sort above
		// "201".
		for (int id = 1; id < 202; id++)
			many.add(news(id, 0, ""));
		DatabaseHelper.Insert(context, "4", many);
		assertEquals(201, helper.getDBMaxId(context, 4));
		List<News> shown = helper.GetDataList(context, 4);
		assertEquals(201, shown.get(0).getId());
		// Newest first, numerically, so position 19 is 201 - 19 = 182.
		assertEquals(182, shown.get(19).getId());

		helper.Insert(context, Collections.singletonList(news(202, 0, "")), "4");
		// Adding 0 makes SQLite compare the ids as numbers. After the trim, 182 to 201 remain,
		// plus 202.
		assertEquals("182", row("select min(news_id + 0) from news_list where news_tid='4'")[0]);
	}

	@Test
	public void insertingAStoredStoryOnlyUpdatesItsReviewCount() {
		DatabaseHelper.Insert(context, "0", Collections.singletonList(news(1001, 2, "")));
		News again = news(1001, 9, "");
		again.setTitle("changed");
		// Same id with a new title and review count 9: the row is not duplicated, the title stays,
		// and only the count changes.
		DatabaseHelper.Insert(context, "0", Collections.singletonList(again));
		String[] stored = row("select count(1), news_title, news_reviewcount from news_list where news_id='1001'");
		assertEquals("1", stored[0]);
		assertEquals("title 1001", stored[1]);
		assertEquals("9", stored[2]);
	}

	@Test
	public void offlineInsertReplacesARowWithoutContentAndKeepsOneWithContent() {
		DatabaseHelper.Insert(context, "3", Collections.singletonList(news(1002, 0, "")));
		DatabaseHelper.InsertOffline(context, "3", news(1002, 0, "<p>full</p>"));
		assertEquals("<p>full</p>", helper.GetNewsDetail(context, 1002).get(0).getContent());

		// A return of 0 means nothing was written, because the stored row already has content.
		assertEquals(0, DatabaseHelper.InsertOffline(context, "3", news(1002, 0, "<p>other</p>")));
		String[] stored = row("select count(1), news_content from news_list where news_id='1002'");
		assertEquals("1", stored[0]);
		assertEquals("<p>full</p>", stored[1]);
	}
}
