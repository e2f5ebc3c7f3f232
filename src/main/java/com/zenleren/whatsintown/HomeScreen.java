/*
 * Start screen that sends a search term and a category to MapsActivity, showing an interstitial ad
 * first when one is loaded and ads are still enabled. A one-time in-app purchase through the Play
 * Store billing service turns ads off. onActivityResult stores showads=false in the MyPref
 * preferences, and setUpAds reads that on the next start to hide the banner and the remove-ads
 * button. All five category buttons share one Intent. When an interstitial is shown, its
 * onAdClosed listener starts MapsActivity, so the map opens on either path.
 */
package com.zenleren.whatsintown;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeScreen extends AppCompatActivity {
    LinearLayout searchShop;
    LinearLayout searchBar;
    LinearLayout searchHistory;
    LinearLayout searchAccommodation;
    LinearLayout searchAll;
    LinearLayout removeAds;
    LinearLayout viewGiveaway;
    EditText searchBox;
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Shared by every search button and by the ad listener; each click overwrites the SearchTerm
     * and show extras before the map is launched.
     */
    Intent intent;

    /**
     * Replaced by setUpAds with the value stored in preferences.
     */
    Boolean showads = true;
    Boolean showGiveaway = true;

    IInAppBillingService mService;
    ServiceConnection mServiceConn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        searchBox = findViewById(R.id.searchBox);
        searchAll = findViewById(R.id.viewAll);
        searchHistory = findViewById(R.id.viewHistory);
        searchShop = findViewById(R.id.viewShops);
        searchBar = findViewById(R.id.viewBars);
        searchAccommodation = findViewById(R.id.viewAccommodation);
        removeAds = findViewById(R.id.removeAds);
        viewGiveaway = findViewById(R.id.enterContest);

        // With showGiveaway at its initial true, the button opens the giveaway page in a browser;
        // otherwise the button is hidden.
        if (showGiveaway) {
            viewGiveaway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://placefinder.example/giveaway"));
                    startActivity(browserIntent);

                }
            });
        } else
            viewGiveaway.setVisibility(View.GONE);


        intent = new Intent(this, MapsActivity.class);

        // mService stays null until the billing service connects and is cleared again if it
        // disconnects.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };

        // Binds explicitly to the Play Store package's billing service; BIND_AUTO_CREATE starts
        // that service if needed.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Requests a purchase of the in-app product "ads" using billing API version 3;
                    // the last argument is passed as the developer payload.
                    Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), "ads", "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    // Request code 1001 is what onActivityResult checks to recognise this
                    // purchase.
                    startIntentSenderForResult(pendingIntent.getIntentSender(),
                            1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
                } catch (RemoteException | IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
        // Must run before the search buttons are used, since their listeners read mInterstitialAd.
        setUpAds();
        searchAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = searchBox.getText().toString();
                intent.putExtra("SearchTerm", message);
                intent.putExtra("show", "all");
                // If the ad is shown, onAdClosed starts the map afterwards; otherwise the map
                // starts at once with the same intent.
                if (mInterstitialAd.isLoaded() && showads)
                    mInterstitialAd.show();
                else
                    startActivity(intent);
            }
        });
        searchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = searchBox.getText().toString();
                intent.putExtra("SearchTerm", message);
                intent.putExtra("show", "historic");
                if (mInterstitialAd.isLoaded() && showads)
                    mInterstitialAd.show();
                else
                    startActivity(intent);

            }
        });
        searchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = searchBox.getText().toString();
                intent.putExtra("SearchTerm", message);
                intent.putExtra("show", "shop");
                if (mInterstitialAd.isLoaded() && showads)
                    mInterstitialAd.show();
                else
                    startActivity(intent);
            }
        });
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = searchBox.getText().toString();
                intent.putExtra("SearchTerm", message);
                intent.putExtra("show", "bar");
                if (mInterstitialAd.isLoaded() && showads)
                    mInterstitialAd.show();
                else
                    startActivity(intent);

            }
        });
        searchAccommodation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = searchBox.getText().toString();
                intent.putExtra("SearchTerm", message);
                intent.putExtra("show", "hotel");
                if (mInterstitialAd.isLoaded() && showads)
                    mInterstitialAd.show();
                else
                    startActivity(intent);

            }
        });
    }

    private void setUpAds() {
        SharedPreferences sharedPref = getSharedPreferences("MyPref", 0);
        // Get  value
        Boolean value = sharedPref.getBoolean("showads", true);
        showads = value;
        mAdView = findViewById(R.id.adView);
        if (showads) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
            removeAds.setVisibility(View.GONE);
        }
        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // On close, loads the next interstitial and then opens the map with the shared intent,
        // completing the search that showed the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                startActivity(intent);


            }


        });
        requestNewInterstitial();
    }

    /**
     * Each call builds a fresh request; it runs once at setup and again after every closed
     * interstitial.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for request 1001 counts; cancelled or failed purchases change
        // nothing.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                SharedPreferences sharedPref = getSharedPreferences("MyPref", 0);
                // Storing false makes setUpAds hide the ads on every later start, and the views
                // are hidden right away as well.
                sharedPref.edit().putBoolean("showads", false).apply();
                mAdView.setVisibility(View.GONE);
                removeAds.setVisibility(View.GONE);
            }
        }
    }

}
