/*
 * Builds its whole view in code from one custom attribute. It holds a weighted track with the
 * indicator image and, above it, a weighted row of TextViews, both split into names.length equal
 * parts. Each tab's click listener keeps its own index, slides iv by that many tab widths, then
 * calls the listener from setOnItemClickLisener. tvs and iv are public fields, and Start reads tvs
 * to print the tab names.
 */
package com.telnevan.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevan.news.R;

/**
 * A row of tabs named by the string array that the arrayId attribute gives, over the long
 * background, with the short image iv sliding under the chosen tab. A tap moves iv and reports
 * the tab's position.
 */
public class TabSwitcher extends FrameLayout
{
	public interface OnItemClickLisener
	{
		void onItemClickLisener( View view,int position );
	}

	public TextView[]			tvs;
	public ImageView			iv;
	private OnItemClickLisener	onItemClickLisener;

	public TabSwitcher( Context context,AttributeSet attrs )
	{
		super(context,attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.custom);
		// A missing arrayId gives resource id 0, and getStringArray throws
		// Resources.NotFoundException.
		String[] names = getResources().getStringArray(a.getResourceId(R.styleable.custom_arrayId,0));
		a.recycle();
		setBackgroundResource(R.drawable.tabswitcher_long);

		// iv sits in a track split like the tabs, so it is one tab wide at any size.
		LinearLayout track = new LinearLayout(context);
		track.setWeightSum(names.length);
		iv = new ImageView(context);
		iv.setImageResource(R.drawable.tabswitcher_short);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		track.addView(iv,new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1));
		addView(track,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		// Added second, so the text row draws above iv and receives the taps first.
		LinearLayout row = new LinearLayout(context);
		tvs = new TextView[names.length];
		for ( int i = 0 ; i < names.length ; i++ )
		{
			final int position = i;
			tvs[i] = new TextView(context);
			tvs[i].setText(names[i]);
			tvs[i].setGravity(Gravity.CENTER);
			tvs[i].setTextColor(Color.BLACK);
			tvs[i].setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					// The slide always starts at iv's own layout position, and fillAfter holds the
					// end, e.g. tab 2 with tabs 120 px wide ends 240 px to the right; only the
					// drawing moves, never iv's layout position.
					TranslateAnimation slide = new TranslateAnimation(0,position * iv.getWidth(),0,0);
					slide.setFillAfter(true);
					iv.startAnimation(slide);
					// A tap before any listener is set still moves iv.
					if ( onItemClickLisener != null )
						onItemClickLisener.onItemClickLisener(v,position);
				}
			});
			row.addView(tvs[i],new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1));
		}
		addView(row,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	}

	public void setOnItemClickLisener( OnItemClickLisener onItemClickLisener )
	{
		this.onItemClickLisener = onItemClickLisener;
	}
}
