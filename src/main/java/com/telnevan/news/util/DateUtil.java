/*
 * One static helper that reformats timestamps.
 */
package com.telnevan.news.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
	/**
	 * "yyyy-MM-dd HH:mm:ss" shortened to "MM-dd HH:mm"; text in another form comes back as it is.
	 */
	public static String getShortTime( String postdate )
	{
		try
		{
			// Example: "2013-05-04 09:30:00" gives "05-04 09:30". Text after the seconds is
			// ignored, and a null postdate throws NullPointerException, which is not caught here.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(postdate);
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		catch( ParseException e )
		{
			return postdate;
		}
	}
}
