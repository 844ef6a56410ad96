/*
 * Adds no behaviour to Application. Its static fields last as long as the process, so a value set
 * by one screen stays for every later reader until it is overwritten, and it is gone if the
 * process is restarted.
 */
package com.zenronor.answers.application;

import android.app.Application;

import com.zenronor.answers.model.FavouriteListModel;
import com.zenronor.answers.model.Menuplannerlist;
import com.zenronor.answers.model.Mymenucalender;
import com.zenronor.answers.model.RecipesListMenuplanner;

/**
 * The application. Its static fields hand the current selections from one screen or dialog to
 * the next.
 */
public class MyAppplication extends Application {
	/**
	 * The calendar day the plan screen shows, as "yyyy-MM-dd".
	 */
	public static String selectedGridDate = "";
	public static Menuplannerlist mMenuplannerlist;
	public static RecipesListMenuplanner mRecipesListMenuplanner;
	public static Mymenucalender deleteMymenucalender;
	public static FavouriteListModel mFavouriteListModel;
}
