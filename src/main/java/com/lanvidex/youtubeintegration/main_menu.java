/*
 * Menu screen that gates ads on an app-version check and opens one of three screens. onCreate
 * compares the installed version code with App.AppID from the remote settings. On a match it loads
 * up to two banner ads; otherwise it shows an update dialog that leads to the store. Each of the
 * first three buttons starts its screen and finishes this one, while the exit button and the Back
 * key both ask before quitting. The banner views made by LoadAds receive the activity's pause,
 * resume and destroy events.
 */
package com.lanvidex.youtubeintegration;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Main menu screen with buttons that open the video channel screens.
 */
public class main_menu extends AppCompatActivity {

    /**
     * Bound in onCreate; the first three open screens through start, and exit_game asks whether to
     * quit.
     */
    Button one_player, two_player, three_player, exit_game;
    public LinearLayout adMobLayout;
    public LinearLayout adMobLayout1;
    /**
     * Null unless LoadAds created them, which is why the lifecycle methods check for null.
     */
    public AdView adView;
    public AdView adView1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.main_menu);

        PackageInfo packageInfo = null;
        // Stays -1 if the package lookup fails.
        int versionCode = -1;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // For example, version code 7 matches AppID "7" and loads ads. The default "" left when no
        // settings were stored never matches, so the update dialog appears instead.
        if (App.AppID.equals(String.valueOf(versionCode))) {
            LoadAds();
        } else {
            CheckForUpdate("Please Update App and Get More Videos");
        }



        one_player = findViewById(R.id.one_player);
        two_player = findViewById(R.id.two_player);
        three_player = findViewById(R.id.three_player);
        exit_game = findViewById(R.id.exit_game);

        one_player.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                start(1);
            }
        });

        two_player.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                start(2);
            }
        });

        three_player.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                start(3);
            }
        });

        exit_game.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                exitByBackKey("Are you sure you want to quit?");
            }
        });
    }

    /**
     * Back and touches outside the dialog do not dismiss it; its only button opens the store
     * listing and finishes this screen.
     */
    protected void CheckForUpdate(final String AlertMsg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(AlertMsg)
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {

                                RateApp();
                                finish();
                            }
                        })

        ;

        final AlertDialog alert = builder.create();
        alert.setTitle("Update !!");
        alert.show();

    }

    public void RateApp() {
        // Tries the store app first; if no activity handles the market scheme,
        // ActivityNotFoundException sends the user to the web listing instead.
        final Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (final ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    /**
     * 1, 2 and 3 open ChannelActivity, ChannelActivityOne and ChannelActivityTwo; any other value
     * opens nothing but still finishes this screen.
     */
    public void start (int player){
        if(player == 1) {
            Intent intent = new Intent(this, ChannelActivity.class);
            startActivity(intent);
        }else if(player == 2) {
            Intent intent = new Intent(this, ChannelActivityOne.class);
            startActivity(intent);
        }else if(player == 3){
            Intent intent = new Intent(this, ChannelActivityTwo.class);
            startActivity(intent);
        }
        // Removes the menu from the back stack once the chosen screen is started.
        finish();
    }

    /**
     * Yes finishes this screen and No only closes the dialog; the dialog cannot be dismissed any
     * other way.
     */
    protected void exitByBackKey(final String AlertMsg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(AlertMsg)
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {

                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });

        final AlertDialog alert = builder.create();
        alert.setTitle("Quit?");
        alert.show();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean isBackConsumed;
        // Back is consumed and turned into the quit prompt, so it never finishes the screen
        // directly; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey("Are you sure you want to quit?");
            isBackConsumed = true;
        } else {
            isBackConsumed = super.onKeyDown(keyCode, event);
        }
        return isBackConsumed;
    }

    /**
     * Adds a top banner only when Banner4 is non-empty and non-null and BFlag is "1". A second
     * banner from Banner5 is added only within that case. Both requests ask for G-rated,
     * child-directed ads at smart banner size.
     */
    public void LoadAds(){
        final String banner4 = App.Banner4;
        if (!"".equals(banner4)) {
            if (App.BFlag.equals("1")) {
                if (banner4 != null) {
                    adMobLayout = findViewById(R.id.main_adTopBanner);
                    adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(banner4);
                    Bundle extras = new Bundle();
                    extras.putString("max_ad_content_rating", "G");
                    AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    // The view is attached to main_adTopBanner before loading, so it appears as
                    // soon as an ad arrives.
                    adMobLayout.addView(adView);
                    adView.loadAd(adRequest);
                    String banner5 = App.Banner5;
                    // Banner5 defaults to "", which leaves the second banner out.
                    if (banner5 != null && !"".equals(banner5)) {
                        adMobLayout1 = findViewById(R.id.main_adTopBanner1);
                        adView1 = new AdView(this);
                        adView1.setAdSize(AdSize.SMART_BANNER);
                        adView1.setAdUnitId(banner5);
                        extras = new Bundle();
                        extras.putString("max_ad_content_rating", "G");
                        adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        adMobLayout1.addView(adView1);
                        adView1.loadAd(adRequest);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (adView1 != null) {
            adView1.resume();
        }
    }

    @Override
    protected void onPause() {
        // Pauses the banners while the screen is not in front; onResume resumes them and onDestroy
        // releases them, each only for views LoadAds created.
        if (adView != null) {
            adView.pause();
        }
        if (adView1 != null) {
            adView1.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (adView1 != null) {
            adView1.destroy();
        }
        super.onDestroy();
    }
}
