/*
 * A plain mutable record of one story: eight fields, each with a getter and setter and no checks,
 * so nulls and any numbers pass straight through. JsonUtils fills every field. An instance that is
 * never filled keeps 0 in its int fields and null in its String fields.
 */
package com.telnevan.news.model;

/**
 * One story as the server's JSON and the news_list table hold it.
 */
public class News
{
	private int		id;
	private String	title;
	private String	postdate;
	private String	icon;
	private String	desc;
	private String	editor;
	private int		reviewcount;
	private String	content;

	public int getId()
	{
		return id;
	}

	public void setId( int id )
	{
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	public String getPostdate()
	{
		return postdate;
	}

	public void setPostdate( String postdate )
	{
		this.postdate = postdate;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon( String icon )
	{
		this.icon = icon;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc( String desc )
	{
		this.desc = desc;
	}

	public String getEditor()
	{
		return editor;
	}

	public void setEditor( String editor )
	{
		this.editor = editor;
	}

	public int getReviewcount()
	{
		return reviewcount;
	}

	public void setReviewcount( int reviewcount )
	{
		this.reviewcount = reviewcount;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent( String content )
	{
		this.content = content;
	}
}
