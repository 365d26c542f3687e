package com.talvilix.usedcars;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.kobakei.ratethisapp.RateThisApp;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

/**
 * Home screen. Each public run* method takes a View so the layout can bind it as a click handler.
 * It opens one listing site either in WebviewScreen or in a Custom Tab.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * One intent is shared by all handlers. Each handler that starts it overwrites both "webname"
     * and "ad" first, so extras from an earlier click do not carry over.
     */
    Intent intent;
    String url;
    String signal;


    public void runadd() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Now This is The intent For The Main Activity For The Web Portal To Open
        intent = new Intent(MainActivity.this, WebviewScreen.class);

        InterstitialAdUtil.getInterstitial().init(getApplicationContext());

        // Runs on every create. Subscribing to a topic already joined has no further effect.
        FirebaseMessaging.getInstance().subscribeToTopic("OFFERS");

        // Records the launch count and install time. This must run before showRateDialogIfNeeded,
        // which decides from those values.
        RateThisApp.onCreate(this);
        // Show a dialog if meets conditions
        RateThisApp.showRateDialogIfNeeded(this);

    }

    // Now Start All The Click Events For All the Platform

    public void runcartrade(View view) {
        signal = "yes";     // This is For The Intent Sign To Open The Web Page and to show the Ad After Opening Web Page.
        url = "https://www.cartrade.com/buy-used-cars/bangalore/c/";
        intent.putExtra("webname", "https://www.cartrade.com/buy-used-cars/bangalore/c/");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);  // here we put the "signal" as well.
        startActivity(intent);
    }

    public void runquikr(View view) {
        url = "https://www.quikr.com/cars/used+cars+bangalore+w263";
        signal = "no";
        intent.putExtra("webname", "https://www.quikr.com/cars/used+cars+bangalore+w263");  // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);      // here we put the "signal" as well.
        startActivity(intent);
    }

    public void runolx(View view) {
        signal = "no";
        url = "https://www.olx.in/bangalore/cars/";
        // The Custom Tab opens only from onAdClosed, which fires after the ad is dismissed, fails
        // to show, or when no ad is ready. It reads url at that moment.
        InterstitialAdUtil.getInterstitial().showInterstitialAd(this, new adListener() {
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
            }
        });
    }

    public void runcarwale(View view) {
        signal = "no";
        url = "https://www.carwale.com/used/cars-in-bangalore/";
        intent.putExtra("ad", "no");
        intent.putExtra("webname", url);     //Here we put "Url Name" as the Extra data Name.
        startActivity(intent);
    }

    public void runspinny(View view) {
        signal = "no";
        url = "https://www.spinny.com/used-cars-in-bangalore/s/";
        intent.putExtra("webname", "https://www.spinny.com/used-cars-in-bangalore/s/");  //Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);       // here we put the "signal" as well.
        startActivity(intent);
    }

    public void runmahindrafirstchoice(View view) {
        signal = "yes";
        url = "https://www.mahindrafirstchoice.com/used-cars/bangalore";
        intent.putExtra("ad", "yes");
        intent.putExtra("webname", url);    //Here we put "Url Name" as the Extra data Name.
        startActivity(intent);
    }

    public void rungaadi(View view) {
        signal = "no";
        url = "https://www.gaadi.com/usedcars/used-cars-in-bangalore";
        intent.putExtra("webname", "https://www.gaadi.com/usedcars/used-cars-in-bangalore");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);     // here we put the "signal" as well.
        startActivity(intent);
    }

    public void rundroom(View view) {
        signal = "no";
        url = "https://droom.in/cars/used/bangalore";
        intent.putExtra("webname", "https://droom.in/cars/used/bangalore");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);     // here we put the "signal" as well.
        startActivity(intent);
    }

    public void runcarstwofour(View view) {
        signal = "no";
        url = "https://www.cars24.com/buy-used-cars-bengaluru/";
        intent.putExtra("webname", "https://www.cars24.com/buy-used-cars-bengaluru/");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);      // here we put the "signal" as well.
        startActivity(intent);
    }

    public void rungigacars(View view) {

        url = "https://gigacars.com/buy";
        ChromeCustomTab("https://gigacars.com/buy");
    }

    public void runzigwheels(View view) {
        signal = "no";
        url = "https://www.zigwheels.com/used-car/Bangalore";
        intent.putExtra("webname", "https://www.zigwheels.com/used-car/Bangalore");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);       // here we put the "signal" as well.
        startActivity(intent);
    }

    public void runautobahncarz(View view) {
        signal = "no";
        // Everything after '#' is a URL fragment, so the page receives those parameters
        // client-side, not in the request.
        url = "http://www.autobahncarz.com/stocks.aspx#?so=-1&sc=-1&pn=1";
        ChromeCustomTab("http://www.autobahncarz.com/stocks.aspx#?so=-1&sc=-1&pn=1");
    }

    public void runbigboytoyz(View view) {
        signal = "yes";
        url = "https://www.bigboytoyz.com/collection";
        intent.putExtra("webname", "https://www.bigboytoyz.com/collection");       // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);
        startActivity(intent);
    }

    public void runmarutisuzukitruevalue(View view) {
        url = "https://www.marutisuzukitruevalue.com/used-cars-in-mumbai";
        signal = "no";
        InterstitialAdUtil.getInterstitial().showInterstitialAd(this, new adListener() {
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
            }
        });
    }

    public void runtoyota(View view) {
        url = "https://www.toyotautrust.in/used-cars/bangalore";
        signal = "no";
        intent.putExtra("webname", "https://www.toyotautrust.in/used-cars/bangalore");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);       // here we put the "signal" as well.
        startActivity(intent);

    }

    public void runtruebil(View view) {
        signal = "no";
        url = "https://www.truebil.com/used-cars-in-bangalore";
        ChromeCustomTab("https://www.truebil.com/used-cars-in-bangalore");
    }

    public void runprecarmart(View view) {
        signal = "no";
        url = "https://www.precarmart.com/car-listing-bangalore.html";
        intent.putExtra("webname", "https://www.precarmart.com/car-listing-bangalore.html");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);     // here we put the "signal" as well.
        startActivity(intent);
    }

    public void runthecarscollective(View view) {
        signal = "no";
        url = "https://www.thecarscollective.com/listing";
        intent.putExtra("webname", "https://www.thecarscollective.com/listing");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);      // here we put the "signal" as well.
        startActivity(intent);
    }


    public void runautocarindia(View view) {
        signal = "yes";
        url = "https://www.autocarindia.com/";
        intent.putExtra("webname", "https://www.autocarindia.com/");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);      // here we put the "signal" as well.
        startActivity(intent);
    }

    public void runhindustantimes(View view) {
        signal = "no";
        url = "https://auto.hindustantimes.com/";
        intent.putExtra("webname", "https://auto.hindustantimes.com/");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);      // here we put the "signal" as well.
        startActivity(intent);
    }

    public void runcardekho(View view) {
        signal = "yes";
        url = "https://www.cardekho.com/used-cars+in+bangalore";
        intent.putExtra("webname", "https://www.cardekho.com/used-cars+in+bangalore");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);     // here we put the "signal" as well.
        startActivity(intent);
    }

    public void runboodmo(View view) {
        signal = "no";
        url = "https://boodmo.com/";
        intent.putExtra("webname", "https://boodmo.com/");    // Here we put "Url Name" as the Extra data Name.
        intent.putExtra("ad", signal);

        /*
            The web page is opened only after the Ad has been shown or skipped.
         */

        InterstitialAdUtil.getInterstitial().showInterstitialAd(this, new adListener() {
            @Override
            public void onAdClosed() {
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //    Now we need to create the Double Touch Function To Get Exit The App <<<=== >>>
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * The first Back press arms the flag and shows a toast. A second press within 2000 ms exits;
     * after that the Handler disarms the flag again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast toast = Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT);
        Typeface face = Typeface.createFromAsset(this.getAssets(), "fonts/Lato_Bold.ttf");
        toast.show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @NonNull
    private CustomTabsIntent.Builder getDefaultCustomTabsIntentBuilder() {
        Bitmap backbmp = getBitmapFromVectorDrawable(R.drawable.back);
        return new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(backbmp);
    }

    /**
     * The keep-alive extra asks the browser to keep this app's process alive while the tab is
     * open. WebViewFallback opens the URL in a WebView when no Custom Tabs browser is installed.
     */
    private void ChromeCustomTab(String url) {
        CustomTabsIntent customTabsIntent = getDefaultCustomTabsIntentBuilder()
                .setStartAnimations(this, R.anim.slide_enter, R.anim.slide_enter)
                .setExitAnimations(this, R.anim.slide_exit, R.anim.slide_exit)
                .build();
        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent);
        CustomTabsHelper.openCustomTab(this, customTabsIntent,
                Uri.parse(url),
                new WebViewFallback());
    }

    private Bitmap getBitmapFromVectorDrawable(int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(this, drawableId);
        if (drawable == null) return null;

        // Below API 21 the drawable is wrapped and mutated so changes to it do not affect other
        // users of the same resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)

            drawable = DrawableCompat.wrap(drawable).mutate();

        // The bitmap takes the drawable's intrinsic size. createBitmap throws if either dimension
        // is 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or the drawable draws at zero size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

}
