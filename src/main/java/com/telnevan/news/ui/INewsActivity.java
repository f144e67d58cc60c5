/*
 * Contract for screens that build their views and receive task results.
 */
package com.telnevan.news.ui;

public interface INewsActivity {
	void init();

	void refresh(Object... param);
}
