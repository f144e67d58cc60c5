/*
 * Tracks a touch gesture through four states. onTouchEvent turns finger travel into the header's
 * top padding and picks PULL or RELEASE; on ACTION_UP it moves to REFRESHING and calls the
 * listener, or falls back to DONE. setState alone sets the arrow, spinner, tips text and the
 * padding of the resting states. The header is hidden by a negative top padding equal to its
 * measured height, never removed.
 */
package com.telnevan.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.telnevan.news.R;

/**
 * A ListView whose first header is the pull_to_refresh_header: pulling the list down from its top
 * past the header's height and letting go calls the OnRefreshListener, and onRefreshComplete
 * hides the header again.
 */
public class PullToRefreshListView extends ListView
{
	public interface OnRefreshListener
	{
		void onRefresh();
	}

	/**
	 * PULL is below the threshold, RELEASE past it, REFRESHING lasts until onRefreshComplete, and
	 * DONE is at rest with the header hidden.
	 */
	private static final int	PULL		= 0;
	private static final int	RELEASE		= 1;
	private static final int	REFRESHING	= 2;
	private static final int	DONE		= 3;
	/** Finger travel per pixel of header shown. */
	private static final int	RATIO		= 2;

	private OnRefreshListener	refreshListener;
	private View				header;
	private View				arrow;
	private View				progressBar;
	private TextView			tips;
	private int					headerHeight;
	private int					state		= DONE;
	/**
	 * -1 marks a gesture that did not start at the top and therefore cannot pull.
	 */
	private float				startY		= -1;

	public PullToRefreshListView( Context context,AttributeSet attrs )
	{
		super(context,attrs);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header,this,false);
		arrow = header.findViewById(R.id.head_arrowImageView);
		progressBar = header.findViewById(R.id.head_progressBar);
		tips = (TextView)header.findViewById(R.id.head_tipsTextView);
		// Measured with unspecified specs before any layout, so headerHeight is the header's
		// natural height.
		header.measure(0,0);
		headerHeight = header.getMeasuredHeight();
		// state is already DONE, so the arrow does not turn; this call only sets the padding to
		// -headerHeight, which hides the header.
		setState(DONE);
		addHeaderView(header,null,false);
	}

	public void setonRefreshListener( OnRefreshListener listener )
	{
		refreshListener = listener;
	}

	public void onRefreshComplete()
	{
		// Works from any state. Until it is called after a refresh, the list stays in REFRESHING
		// and ignores pulls.
		setState(DONE);
	}

	@Override
	public boolean onTouchEvent( MotionEvent ev )
	{
		switch ( ev.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				// A pull only counts when it starts with the list at its top, where the collapsed
				// header may count as scrolled past.
				boolean atTop = getFirstVisiblePosition() == 0
						|| getFirstVisiblePosition() == 1 && getChildAt(0).getTop() >= 0;
				startY = atTop ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Example with headerHeight 60: a finger 130 px below startY gives pull 65,
				// RELEASE and padding 5; 100 px gives pull 50, PULL and padding -10.
				int pull = (int)(ev.getY() - startY) / RATIO;
				// Moving back up to pull 0 or less leaves the state and padding as they were.
				if ( startY >= 0 && state != REFRESHING && pull > 0 )
				{
					setState(pull > headerHeight ? RELEASE : PULL);
					header.setPadding(0,pull - headerHeight,0,0);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Lifting in DONE or REFRESHING changes nothing, so a second release during a
				// refresh does not call the listener again.
				if ( state == RELEASE )
				{
					setState(REFRESHING);
					if ( refreshListener != null )
						refreshListener.onRefresh();
				}
				else if ( state == PULL )
					setState(DONE);
				startY = -1;
				break;
		}
		// Passed on in every state, so the list also scrolls with the finger during a pull.
		return super.onTouchEvent(ev);
	}

	private void setState( int newState )
	{
		// The arrow turns only on entering or leaving RELEASE, not on every move of the finger.
		if ( (newState == RELEASE) != (state == RELEASE) )
		{
			// Entering RELEASE turns the arrow from 0 to 180 degrees about its centre, leaving it
			// turns it back to 0, and fillAfter keeps the end angle.
			RotateAnimation turn = new RotateAnimation(0,newState == RELEASE ? 180 : 0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			turn.setFillAfter(true);
			arrow.startAnimation(turn);
		}
		state = newState;
		arrow.setVisibility(state == PULL || state == RELEASE ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if ( state == PULL )
			tips.setText(R.string.pull_to_refresh_pull_label);
		else if ( state == RELEASE )
			tips.setText(R.string.pull_to_refresh_release_label);
		else if ( state == REFRESHING )
		{
			tips.setText(R.string.pull_to_refresh_refreshing_label);
			// Padding 0 shows the whole header for as long as the refresh lasts, wherever the
			// finger left it.
			header.setPadding(0,0,0,0);
		}
		else
			header.setPadding(0,-headerHeight,0,0);
	}
}
