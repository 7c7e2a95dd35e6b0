/*
 * Holds the income-change broadcast action, which gets a random int appended once at class load
 * (possibly negative, e.g. "linghua.BROADCAST_INCOME_ADD-42"), so senders and receivers must read
 * this field.
 */
package com.lf.mm.control.broadcast;

import java.util.Random;

public final class BroadcastAction
{
	public static String incomeAddAction="linghua.BROADCAST_INCOME_ADD";
	
	static
	{
		Random random = new Random();
		String randomNumber = String.valueOf(random.nextInt());
		incomeAddAction = incomeAddAction+randomNumber;
	}

}
