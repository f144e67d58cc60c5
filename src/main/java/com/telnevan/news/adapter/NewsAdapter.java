/*
 * Binds a list of News items to list rows built from news_item_template. Each row's views are
 * cached in a ViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups.
 * Text, colours and images are set again on every bind, with the day or night look picked from
 * NewsApplication.IsNight, so a mode change shows once the list redraws. refrensh appends to the
 * same list given to the constructor and asks the view to redraw.
 */
package com.telnevan.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnevan.news.R;
import com.telnevan.news.app.NewsApplication;
import com.telnevan.news.model.News;
import com.telnevan.news.util.DateUtil;
import com.telnevan.news.util.StringUtil;

import java.util.List;

public class NewsAdapter extends BaseAdapter
{
	private LayoutInflater	mInflater;
	/**
	 * Held by reference, not copied, so refrensh grows the caller's list too. getCount and getItem
	 * accept a null list; getItemId, getView and refrensh do not.
	 */
	private List<News>		news;
	private Context			context;

	private static class ViewHolder
	{
		private TextView	titleTextView;
		private TextView	descTextView;
		private TextView	dateTextView;
		private ImageView	sanjiaoImageView;
		private ImageView	dividerImageView;
	}

	public NewsAdapter( Context context,List<News> news )
	{
		this.context = context;
		this.news = news;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return news == null ? 0 : news.size();
	}

	@Override
	public Object getItem( int position )
	{
		return news == null ? null : news.get(position);
	}

	@Override
	public long getItemId( int position )
	{
		// Uses the item's own id rather than its position.
		return news.get(position).getId();
	}

	@Override
	public View getView( int position,View convertView,ViewGroup parent )
	{
		ViewHolder holder = new ViewHolder();

		// A null convertView means no recycled row is available. The new row's views are looked up
		// once and kept in its tag for later binds.
		if ( convertView == null )
		{
			convertView = mInflater.inflate(R.layout.news_item_template,null);

			holder.titleTextView = (TextView)convertView.findViewById(R.id.title);
			holder.descTextView = (TextView)convertView.findViewById(R.id.desc);
			holder.dateTextView = (TextView)convertView.findViewById(R.id.date);
			holder.sanjiaoImageView = (ImageView)convertView.findViewById(R.id.imagesanjiao);
			holder.dividerImageView = (ImageView)convertView.findViewById(R.id.imagedivider);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		// Both branches reach here with a holder whose views belong to convertView. Every field is
		// rebound, overwriting whatever a recycled row showed before.
		News news = this.news.get(position);

		holder.titleTextView.setText(StringUtil.stringFilter(StringUtil.ToDBC(news.getTitle())));
		holder.descTextView.setText(news.getDesc());
		holder.dateTextView.setText(DateUtil.getShortTime(news.getPostdate()));

		// Each branch sets all colours and both images, since a recycled row may still carry the
		// other mode's look.
		if ( NewsApplication.IsNight() )
		{
			holder.titleTextView.setTextColor(context.getResources().getColor(R.color.night_listview_title_color));
			holder.descTextView.setTextColor(context.getResources().getColor(R.color.night_listview_desc_color));
			holder.dateTextView.setTextColor(context.getResources().getColor(R.color.night_listview_desc_color));
			holder.sanjiaoImageView.setImageResource(R.drawable.jiao_night);
			holder.dividerImageView.setImageResource(R.drawable.list_divider_line_night);
		}
		else
		{
			holder.titleTextView.setTextColor(context.getResources().getColor(R.color.listview_title_color));
			holder.descTextView.setTextColor(context.getResources().getColor(R.color.listview_desc_color));
			holder.dateTextView.setTextColor(context.getResources().getColor(R.color.listview_desc_color));
			holder.sanjiaoImageView.setImageResource(R.drawable.jiao);
			holder.dividerImageView.setImageResource(R.drawable.list_divider_line);
		}
		
		return convertView;
	}

	/**
	 * Appends newStatus after the existing items, then notifies so the ListView rebinds its
	 * visible rows.
	 */
	public void refrensh( List<News> newStatus )
	{
		news.addAll(newStatus);
		notifyDataSetChanged();
	}
}
