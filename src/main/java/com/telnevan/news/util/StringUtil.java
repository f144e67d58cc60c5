/*
 * Two static text cleaners for display.
 */
package com.telnevan.news.util;

public class StringUtil
{
	/**
	 * Turns full-width characters into their half-width (DBC) forms, the ideographic space into a
	 * plain space.
	 */
	public static String ToDBC( String input )
	{
		char[] c = input.toCharArray();
		for ( int i = 0 ; i < c.length ; i++ )
		{
			if ( c[i] == '\u3000' )
				c[i] = ' ';
			else if ( c[i] >= '\uFF01' && c[i] <= '\uFF5E' )
				c[i] = (char)(c[i] - 0xFEE0);
		}
		return new String(c);
	}

	/**
	 * Puts plain brackets for the Chinese 【】 and trims the ends.
	 */
	public static String stringFilter( String str )
	{
		// trim removes only characters up to U+0020, so an ideographic space U+3000 at either end
		// stays unless ToDBC ran first.
		return str.replace('【','[').replace('】',']').trim();
	}
}
