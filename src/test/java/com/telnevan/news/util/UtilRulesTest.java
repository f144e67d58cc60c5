/*
 * Checks, under Robolectric, how JsonUtils.parseNewsFromJSON fills in missing fields and rejects a
 * body that is not an array, and how FileUtils.getFileFormat and DateUtil.getShortTime cut down
 * their input text.
 */
package com.telnevan.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.telnevan.news.model.News;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void jsonFieldsThatAreMissingGiveEmptyTextAndZero() throws Exception {
		List<News> list = new JsonUtils().parseNewsFromJSON(
				"[{\"id\":7,\"title\":\"t\",\"reviewcount\":3,\"content\":\"<p>c</p>\"},{\"title\":\"only\"}]");
		assertEquals(2, list.size());
		assertEquals(7, list.get(0).getId());
		assertEquals(3, list.get(0).getReviewcount());
		assertEquals("<p>c</p>", list.get(0).getContent());
		assertEquals("", list.get(0).getEditor());
		// The second object has no id or content, so the parser gives 0 and empty text for them
		// instead of failing.
		assertEquals(0, list.get(1).getId());
		assertEquals("", list.get(1).getContent());
		try {
			// A bare "0", which the server stub sends for an empty list, throws here rather than
			// giving an empty list.
			new JsonUtils().parseNewsFromJSON("0");
			fail("a body that is no JSON array must throw");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void fileFormatIsTheTextAfterTheLastDot() {
		// Only the last dot counts, so the dot in "a.b" is passed over; the extension's case is
		// kept.
		assertEquals("jpg", FileUtils.getFileFormat("http://m.example/a.b/pic.jpg"));
		assertEquals("JPG", FileUtils.getFileFormat("http://m/pic.JPG"));
		assertEquals("", FileUtils.getFileFormat("nodot"));
	}

	@Test
	public void shortTimeDropsYearAndSecondsAndKeepsOtherText() {
		assertEquals("12-15 09:05", DateUtil.getShortTime("2026-12-15 09:05:59"));
		assertEquals("昨天", DateUtil.getShortTime("昨天"));
	}
}
