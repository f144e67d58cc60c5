/*
 * A Gallery subclass that only passes the layout-inflation constructor through and adds no
 * behaviour of its own.
 */
package com.telnevan.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The top-story gallery of the main screen's list header.
 */
public class ImageGallery extends Gallery
{
	public ImageGallery( Context context,AttributeSet attrs )
	{
		super(context,attrs);
	}
}
