/*
 * Splash screen that fetches the remote settings, copies them into App's static fields, then moves
 * on to main_menu. onCreate checks connectivity first. If the device is offline, it shows a dialog
 * that either opens the system settings or closes the app. If online, it sends the settings
 * request with service code 1. onTaskCompleted parses a full reply and waits 2.5 seconds on a
 * background thread before starting main_menu and finishing; a failed request or a missing key
 * ends in onError.
 */
package com.lanvidex.youtubeintegration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity
		implements AsyncTaskCompleteListener {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splashfile);

		if (App.isNetworkAvailable(this)) { // checks whether the network is on or off
			Map<String, String> params = new HashMap<String, String>();
			params.put(App.URL, App.APIURL);
			new HttpRequester(this, params, 1, true, this);
		} else {
			showNetDisabledAlertToUser(this);
		}
	}

	public void showNetDisabledAlertToUser(final Context context) {

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,
				AlertDialog.THEME_TRADITIONAL);
		alertDialogBuilder
				.setMessage("Please start internet connection and restart app.")
				.setTitle("No Internet Connection")
				.setPositiveButton(" Enable Internet ",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int id) {
								// NEW_TASK lets the settings screen start as its own task.
								// finishAffinity then closes this app's activities, so the user
								// must relaunch after turning the network on.
								final Intent dialogIntent = new Intent(Settings.ACTION_SETTINGS);
								dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(dialogIntent);
								finishAffinity();
							}
						});
		alertDialogBuilder
				.setNegativeButton(" Cancel ",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								// Cancel also closes the app, since the splash cannot go on
								// without the settings.
								finishAffinity();
							}
						});
		final AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	@Override
	public void onTaskCompleted(final String response, final int serviceCode) {

		switch (serviceCode) {
			case 1:
				try {

					// All keys are read before any App field is written, so a missing key sends
					// control to onError with App unchanged.
					JSONObject catObj = new JSONObject(response);
					String strAppID = catObj.getString("AppID");
					String strBanner1 = catObj.getString("Banner1");
					String strBanner2 = catObj.getString("Banner2");
					String strBanner3 = catObj.getString("Banner3");
					String strBanner4 = catObj.getString("Banner4");
					String strBanner5 = catObj.getString("Banner5");

					String strIntersial1 = catObj.getString("Intersial1");
					String strIntersial2 = catObj.getString("Intersial2");

					String strIFlag = catObj.getString("IFlag");
					String strBFlag = catObj.getString("BFlag");
					String strOtherFlag = catObj.getString("OtherFlag");

					String strURL1 = catObj.getString("URL1");
					String strURL2 = catObj.getString("URL2");
					String strURL3 = catObj.getString("URL3");
					String strURL4 = catObj.getString("URL4");

					App.AppID = strAppID;
					App.Banner1 = strBanner1;
					App.Banner2 = strBanner2;
					App.Banner3 = strBanner3;
					App.Banner4 = strBanner4;
					App.Banner5 = strBanner5;
					App.Intersial1 = strIntersial1;
					App.Intersial2 = strIntersial2;
					App.IFlag = strIFlag;
					App.BFlag = strBFlag;
					App.OtherFlag = strOtherFlag;
					App.URL1 = strURL1;
					App.URL2 = strURL2;
					App.URL3 = strURL3;
					App.URL4 = strURL4;

					// Keeps the splash on screen for 2500 ms after the settings arrive, without
					// blocking the main thread. main_menu reads App.AppID and the banner values,
					// so it starts only after they are stored.
					Thread myThread = new Thread() {
						@Override
						public void run() {
							try {
								sleep(2500);
								final Intent homeIntent = new Intent(getApplicationContext(),
										main_menu.class);
								startActivity(homeIntent);

								// Finishing removes the splash from the back stack, so Back from
								// main_menu does not return here.
								finish();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					};

					myThread.start();
				} catch (JSONException e) {
					e.printStackTrace();
					onError();
				}
				break;
		}
	}

	/**
	 * The configuration could not be fetched (failed request or a status other than 200) or
	 * lacks a key: tells the user and closes the app instead of staying on the splash.
	 */
	@Override
	public void onError() {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,
				AlertDialog.THEME_TRADITIONAL);
		alertDialogBuilder
				.setMessage("Could not load the app settings. Please restart app.")
				.setTitle("Connection Error")
				.setCancelable(false)
				.setPositiveButton(" OK ",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int id) {
								finishAffinity();
							}
						});
		alertDialogBuilder.create().show();
	}
}
