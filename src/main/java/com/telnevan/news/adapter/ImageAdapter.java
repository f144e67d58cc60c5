/*
 * Adapts a caller-owned list of image URLs to an adapter view. getCount and getItem read the list
 * live, getItemId hashes each URL, and getView reuses or inflates a gallery_image row and fills
 * its ImageView from the static bitmap cache.
 */
package com.telnevan.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnevan.news.R;
import com.telnevan.news.ui.MainActivity;

import java.util.List;

/**
 * Shows each URL's bitmap from MainActivity.imagesCache, or the "background_non_load" picture
 * until it is loaded. The list is kept by reference, so refilling it and notifying redraws.
 */
public class ImageAdapter extends BaseAdapter
{
	private List<String>	urls;
	private LayoutInflater	mInflater;

	public ImageAdapter( List<String> urls,Context context )
	{
		this.urls = urls;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return urls.size();
	}

	@Override
	public Object getItem( int position )
	{
		return urls.get(position);
	}

	@Override
	public long getItemId( int position )
	{
		// Tied to the URL, so refilling the list counts as a new selection and the gallery
		// reports it.
		return urls.get(position).hashCode();
	}

	@Override
	public View getView( int position,View convertView,ViewGroup parent )
	{
		// Only a missing row is inflated, and it is not attached to parent because the adapter
		// view adds it itself; a recycled row is refilled as it is.
		if ( convertView == null )
			convertView = mInflater.inflate(R.layout.gallery_image,parent,false);

		Bitmap image = MainActivity.imagesCache.get(urls.get(position));
		// If the placeholder is absent from the cache as well, image stays null and the ImageView
		// is cleared.
		if ( image == null )
			image = MainActivity.imagesCache.get("background_non_load");
		((ImageView)convertView.findViewById(R.id.imageList_img)).setImageBitmap(image);
		return convertView;
	}
}
