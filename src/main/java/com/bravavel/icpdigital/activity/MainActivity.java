/*
 * Runs the signed-in home screen. onCreate reads AepsHelper.userType and, for the values "1" to
 * "5", inflates one of five layouts and wires that layout's menu: an end-side drawer of six item
 * views plus profile and logout for "1", a toolbar drawer for "2", a fan menu for "3", a boom menu
 * with a notification badge for "4", and a floating navigation view for "5". Every menu choice
 * follows one pattern: it replaces uiContainer with a fragment under a fixed tag, or pops back to
 * that tag if it is already held, or it opens HistoryActivity, shows the voice dialog or confirms
 * logout. setToolbarTitle, handleBackPress and onBackPressed branch on the same userType, so they
 * depend on the fields that the matching onCreate branch filled. The flags menuOpen, returnToHome,
 * drawerLocked, inProfile, currentTab and tabSelection are shared by the menu handlers, the drawer
 * listeners and back handling, while logout and handleSessionChanged clear the stored session and
 * restart the task at FirstActivity.
 */
package com.bravavel.icpdigital.activity;

import network.VolleySingleton;
import common.util.AppUtils;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.OnBoomListener;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import app.bills.AboutUsFragment;
import app.bills.HelpFragment;
import app.bills.ImagePickerFragment;
import app.bills.ChangePasswordFragment;
import app.bills.RaiseIssueFragment;
import app.bills.ServicesFragment;
import app.bills.WalletFragment;
import app.config.ApiConfig;
import app.listener.VoiceCancelClickListener;
import app.listener.VoiceDownClickListener;
import app.listener.VoiceUpClickListener;
import app.util.AepsHelper;
import app.util.MenuResources;
import app.util.LogoutErrorListener;
import app.util.NoOpResponseListener;

import com.andremion.floatingnavigationview.FloatingNavigationView;
import com.bcgdv.asia.lib.fanmenu.FanMenuButtons;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.snackbar.Snackbar;
import com.bravavel.icpdigital.R;
import com.nightonke.boommenu.BoomMenuButton;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;


import org.json.JSONObject;

import softpro.naseemali.ShapedNavigationView;

/**
 * The activity is its own listener for several sources: the template 1 item views and nav icon
 * (onClick), the template 2 navigation view (onNavigationItemSelected), ServicesFragment through
 * its Host interface, the auto-managed GoogleApiClient, and Razorpay checkout results. All of
 * these handlers read and write the same public fields below, so a change to one flag's meaning
 * affects every template that touches it.
 */
public class MainActivity extends AppCompatActivity
    implements View.OnClickListener, ServicesFragment.Host,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, NavigationView.OnNavigationItemSelectedListener,
        PaymentResultListener

{
    /**
     * The home page fragment, kept under the tag "Services". A Home choice assigns a new instance
     * only when no fragment with that tag exists, so after a pop-back this still points at the
     * earlier instance. handleBackPress and the template 2 Home choice check isVisible() on it to
     * decide whether home is showing.
     */
    public ServicesFragment servicesFragment;
    /**
     * The private preferences file opened in onCreate. It holds "voice_status" and "simnumber" as
     * well as the session keys that logout and handleSessionChanged remove.
     */
    public SharedPreferences prefs;
    /**
     * The number of pixels that the main container slides toward the start edge when the template
     * 1 drawer is fully open. It is set once in onCreate from the screen width and
     * drawerWidthPercent.
     */
    public float drawerOffsetWidth;
    /**
     * Filled only by the template 3 branch. onCreate copies it into a final local, and
     * handleBackPress calls animateOut on it.
     */
    public FanMenuButtons fanMenuButtons;
    /**
     * handleBackPress closes the fan menu, instead of prompting to exit, only while this equals
     * "open" when compared without regard to case.
     */
    public String fanMenuState = "";
    /**
     * onPaymentSuccess compares this with "Wallet" and with "Service", without regard to case. Any
     * other value, including the empty default, matches neither branch.
     */
    public String razorPayPurpose = "";
    /**
     * Parsed with Double.parseDouble when the purpose is "Wallet". It must then hold numeric text,
     * because the empty default or any non-number throws NumberFormatException.
     */
    public String razorPayAmount = "";
    /**
     * Every template branch assigns this from its own layout id. onBackPressed, setOnlineState,
     * setToolbarTitle and the menu handlers dereference it without a null check, so userType must
     * be one of "1" to "5" before these run.
     */
    public DrawerLayout drawerLayout;
    /**
     * menuIcon exists only in template 1 and serves as both the drawer toggle and the back button.
     * voiceUpImage and voiceDownImage are looked up again each time the template 4 voice dialog is
     * built. menuIconTemplate3 toggles the fan menu.
     */
    public ImageView menuIcon, voiceUpImage, voiceDownImage, menuIconTemplate3;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Each bar layout belongs to one template: barLayout to 1, barLayout1 to 2, barLayout3 to 4
     * and barLayout5 to 5. handleBackPress anchors its exit Snackbar on the bar of the active
     * template.
     */
    public RelativeLayout template1Layout, menuContainer, barLayout, barLayout1, barLayout3, barLayout5, notificationBadgeLayout;
    /**
     * menuOpen gates every menu action, which does nothing while it is false. drawerLocked turns
     * the nav icon into a back button. isOnline makes the nav icon ignore taps while it is false.
     * returnToHome makes back run the Home choice instead of popping. inProfile picks the back
     * icon when the drawer closes. drawerTransitioning stops the drawer listener from overwriting
     * the animated icon.
     */
    public boolean drawerTransitioning, menuOpen, inProfile, drawerLocked, isOnline, returnToHome;
    /**
     * The index, from 0 to 5, of the highlighted template 1 item. selectTab reads it as the tab
     * being left and then overwrites it with the new index.
     */
    public int currentTab;
    public LinearLayout logoutLayout, profileLayout, barLayout2;
    /**
     * The voice setting dialog built by the template 4 menu. It is kept in a field so that code
     * outside the boom listener can reach it.
     */
    public AlertDialog voiceDialog;
    public LinearLayout item1Layout, item2Layout, item3Layout, item4Layout, item5Layout, item6Layout;
    public ImageView item1ImageView, item2ImageView, item3ImageView, item4ImageView, item5ImageView, item6ImageView;
    public ImageView divider1Horizontal, divider2Horizontal, item1DividerVertical, item2DividerVertical, item3DividerVertical, item4DividerVertical, item5DividerVertical, item6DividerVertical;
    public TextView item1Text, item2Text, item3Text, item4Text, item5Text, item6Text, newsText, notificationCountText, muteText, unMuteText;
    public TextView proName, proMail, walletBalanceText, walletBalanceText1, walletBalanceText2, walletBalanceText3, walletBalanceText5, headText, headText1, headText2, headText3, headText5;
    public CircleImageView profileImage, profileImageTemp;
    /**
     * The header title view of the active template (headText, headText1, headText2, headText3 or
     * headText5), for screens that set the title directly.
     */
    public TextView titleText;
    public Button cancelButton;

    /**
     * Assigned only by templates 2 and 4. Templates 3 and 5 look up their toolbar into a local
     * variable that shadows this field.
     */
    public Toolbar toolbar;

    /**
     * Fetched from the audio service wherever the saved voice status is applied. setStreamMute
     * acts on STREAM_MUSIC only.
     */
    public AudioManager audioManager;
    public ShapedNavigationView shapedNavigationView;
    /**
     * The name and mail views in the header of the template 2 or template 5 navigation view.
     * Template 1 uses proName and proMail instead.
     */
    public TextView profileName, profileMail;

    /**
     * One flag per template 1 item, where 1 means selected. It starts with Home (index 0) marked,
     * which matches the currentTab = 0 set in onCreate. selectTab keeps exactly one entry set as
     * long as its new index differs from currentTab.
     */
    public int[] tabSelection = new int[]{1, 0, 0, 0, 0, 0};
    /**
     * The drawer width as a percentage of the screen width, used to compute drawerOffsetWidth. For
     * a 1080-pixel-wide display the value is 1080 * 41 / 100 = 442.8 pixels.
     */
    public float drawerWidthPercent = 41;

    /**
     * Set only by template 5. onBackPressed calls isOpened() on it only when userType is "5".
     */
    public FloatingNavigationView floatingNavigationView;
    /**
     * The time of the last back press on the home page, taken from SystemClock.elapsedRealtime().
     * A second press less than 1000 ms later finishes the activity.
     */
    public long lastBackPressTime = 0;
    /**
     * The phone number hint chosen in the credential picker. onActivityResult sets it and stores a
     * copy without "+91" under "simnumber".
     */
    public String simNumber = "";


    /**
     * Wraps the base context so that views inflated through this activity pass through ViewPump's
     * interceptors, such as the default-font interceptor that onCreate registers with
     * ViewPump.init.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Applies the saved mute state and refreshes the wallet when online, then branches on
     * userType. Each of the values "1" to "5", compared without regard to case, inflates its own
     * layout, looks up that template's views, applies theme colours, sets currentTab to 0, shows
     * the home page through setOnlineState when online, and wires that template's menu. Any other
     * userType sets no content view, leaving every view field null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The same file name is used everywhere in this class, so logout and the session handler
        // clear the keys that are read here.
        prefs = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE);

        // The value "mute" mutes STREAM_MUSIC and "un_mute" unmutes it, compared without regard to
        // case. A missing key reads as "" and leaves the stream as it is.
        String voiceStatus = prefs.getString("voice_status", "");

        if (voiceStatus.equalsIgnoreCase("mute")){
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

        } else if(voiceStatus.equalsIgnoreCase("un_mute")){
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }

        // The wallet refresh runs here only when AepsHelper reports a network. onResume calls
        // refreshRetailerWallet again without that check.
        if (AepsHelper.isNetworkAvailable(MainActivity.this)) {
            AepsHelper.refreshRetailerWallet(MainActivity.this);

            if (prefs.getString("simnumber", "").equalsIgnoreCase("")) {
            }
        }


        // Template 1 uses a custom end-side drawer. Its six item views, profile and logout all
        // route to onClick in this class, and sliding the drawer moves and shrinks the main
        // container.
        if(AepsHelper.userType.equalsIgnoreCase("1")){
            setContentView(R.layout.activity_main);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mainContainer);
            menuContainer = (RelativeLayout) findViewById(R.id.menuContainer);
            menuIcon = (ImageView) findViewById(R.id.navIcon);
            barLayout = (RelativeLayout) findViewById(R.id.barLayout);
            template1Layout = (RelativeLayout) findViewById(R.id.template_1);
            newsText = (TextView) findViewById(R.id.txt_news);

            // Only this branch makes template1Layout and barLayout visible.
            template1Layout.setVisibility(View.VISIBLE);
            barLayout.setVisibility(View.VISIBLE);

            // Fills the news ticker text. Every template passes its own txt_news view to loadNews.
            AepsHelper.loadNews(this, newsText);

            prefs = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE);

            item1Layout = (LinearLayout) findViewById(R.id.item1);

            item2Layout = (LinearLayout) findViewById(R.id.item2);


            item3Layout = (LinearLayout) findViewById(R.id.item3);


            item4Layout = (LinearLayout) findViewById(R.id.item4);

            item5Layout = (LinearLayout) findViewById(R.id.item5);

            item6Layout = (LinearLayout) findViewById(R.id.item6);

            logoutLayout = (LinearLayout) findViewById(R.id.logout);

            profileLayout = (LinearLayout) findViewById(R.id.profile);

            item1ImageView = (ImageView) findViewById(R.id.item1img);
            item2ImageView = (ImageView) findViewById(R.id.item2img);
            item3ImageView = (ImageView) findViewById(R.id.item3img);
            item4ImageView = (ImageView) findViewById(R.id.item4img);
            item5ImageView = (ImageView) findViewById(R.id.item5img);
            item6ImageView = (ImageView) findViewById(R.id.item6img);

            // This is the only template that sets profileImageTemp, yet every template passes it
            // to loadProfileDetails.
            profileImageTemp = (CircleImageView) findViewById(R.id.img_profile_temp_1);

            divider1Horizontal = (ImageView) findViewById(R.id.img_divider_1_horizontal);
            divider2Horizontal = (ImageView) findViewById(R.id.img_divider_2_horizontal);

            item1DividerVertical = (ImageView) findViewById(R.id.item1img_divider_vertical);
            item2DividerVertical = (ImageView) findViewById(R.id.item2img_divider_vertical);
            item3DividerVertical = (ImageView) findViewById(R.id.item3img_divider_vertical);
            item4DividerVertical = (ImageView) findViewById(R.id.item4img_divider_vertical);
            item5DividerVertical = (ImageView) findViewById(R.id.item5img_divider_vertical);
            item6DividerVertical = (ImageView) findViewById(R.id.item6img_divider_vertical);

            item1Text = (TextView) findViewById(R.id.text1);
            item2Text = (TextView) findViewById(R.id.text2);
            item3Text = (TextView) findViewById(R.id.text3);
            item4Text = (TextView) findViewById(R.id.text4);
            item5Text = (TextView) findViewById(R.id.text5);
            item6Text = (TextView) findViewById(R.id.text6);
            TextView logoutText = (TextView) findViewById(R.id.txt_logout);


            walletBalanceText = (TextView) findViewById(R.id.txt_wallet_balance);


            headText = (TextView) findViewById(R.id.headText);
            // Setting titleText to headText lets screens that set the title directly reach
            // template 1's header.
            titleText = headText;

            proName = (TextView) findViewById(R.id.proName);
            proMail = (TextView) findViewById(R.id.proMail);

            // The flag must read "True", ignoring case, for the colours to apply. Each AepsHelper
            // colour string goes through Color.parseColor, which throws IllegalArgumentException
            // for anything other than #RRGGBB, #AARRGGBB or a colour name it knows, so bad theme
            // data stops onCreate here.
            if(AepsHelper.headerThemeEnabled.equalsIgnoreCase("True")){
                barLayout.setBackgroundColor(Color.parseColor(AepsHelper.headerBackgroundColor));
                coordinatorLayout.setBackgroundColor(Color.parseColor(AepsHelper.mainBackgroundColor));
                headText.setTextColor(Color.parseColor(AepsHelper.headerTextColor));
                headText.setText(AepsHelper.homeTitle);
            }

            // Each background is cast to GradientDrawable after getCurrent(), so these layouts
            // must have shape backgrounds, or state lists whose current item is a shape. Any other
            // drawable type throws ClassCastException.
            if(AepsHelper.menuThemeEnabled.equalsIgnoreCase("True")) {
                menuContainer.setBackgroundColor(Color.parseColor(AepsHelper.menuBackgroundColor));

                profileLayout.setBackgroundColor(Color.parseColor(AepsHelper.menuBackgroundColor));
                proName.setTextColor(Color.parseColor(AepsHelper.profileNameColor));
                proMail.setTextColor(Color.parseColor(AepsHelper.profileMailColor));

                ((GradientDrawable) profileImageTemp.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.menuBackgroundColor));
                ((GradientDrawable) item1Layout.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.menuItemColor));
                ((GradientDrawable) item2Layout.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.menuItemColor));
                ((GradientDrawable) item3Layout.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.menuItemColor));
                ((GradientDrawable) item4Layout.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.menuItemColor));
                ((GradientDrawable) item5Layout.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.menuItemColor));
                ((GradientDrawable) item6Layout.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.menuItemColor));
                ((GradientDrawable) logoutLayout.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.menuItemColor));

                // mutate() gives each ImageView its own drawable state, so the colour filter does
                // not tint other views that load the same drawable resource.
                divider1Horizontal.getDrawable().mutate().setColorFilter(Color.parseColor(AepsHelper.horizontalDividerColor), PorterDuff.Mode.SRC_ATOP);
                divider2Horizontal.getDrawable().mutate().setColorFilter(Color.parseColor(AepsHelper.horizontalDividerColor), PorterDuff.Mode.SRC_ATOP);

                item1DividerVertical.getDrawable().mutate().setColorFilter(Color.parseColor(AepsHelper.verticalDividerColor), PorterDuff.Mode.SRC_ATOP);
                item2DividerVertical.getDrawable().mutate().setColorFilter(Color.parseColor(AepsHelper.verticalDividerColor), PorterDuff.Mode.SRC_ATOP);
                item3DividerVertical.getDrawable().mutate().setColorFilter(Color.parseColor(AepsHelper.verticalDividerColor), PorterDuff.Mode.SRC_ATOP);
                item4DividerVertical.getDrawable().mutate().setColorFilter(Color.parseColor(AepsHelper.verticalDividerColor), PorterDuff.Mode.SRC_ATOP);
                item5DividerVertical.getDrawable().mutate().setColorFilter(Color.parseColor(AepsHelper.verticalDividerColor), PorterDuff.Mode.SRC_ATOP);
                item6DividerVertical.getDrawable().mutate().setColorFilter(Color.parseColor(AepsHelper.verticalDividerColor), PorterDuff.Mode.SRC_ATOP);

            }



            // The name and mail are filled once here. Opening the drawer reloads them through
            // loadProfileDetails.
            proName.setText(AepsHelper.userName);
            proMail.setText(AepsHelper.userEmail);


        // Raises the Home item to z 8, the same value that selectTab animates a selected item's
        // translationZ to. The raised item and currentTab = 0 both match the initial tabSelection.
        currentTab = 0;
        item1Layout.setZ(8.0f);
        AnimatorSet tabAnimatorSet = new AnimatorSet();

        coordinatorLayout.setElevation(30.0f);

        // This call only ever passes true. An offline start skips it, so no Services fragment is
        // added, and isOnline stays false, which makes the template 1 nav icon ignore taps.
        if(isNetworkAvailable(this)) {
            setOnlineState(isNetworkAvailable(this));
        }




        // All these views share the one onClick in this class, which dispatches on the view id.
        menuIcon.setOnClickListener(this);
        item1Layout.setOnClickListener(this);
        item2Layout.setOnClickListener(this);
        item3Layout.setOnClickListener(this);
        item4Layout.setOnClickListener(this);
        item5Layout.setOnClickListener(this);
        item6Layout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);

        // Registers the font interceptor that the wrapper from attachBaseContext consults, giving
        // inflated text views the default font unless they set the fontPath attribute.
        ViewPump.Builder calligraphyBuilder = ViewPump.builder();
        calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Brandon_reg.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()));
        ViewPump.init(calligraphyBuilder.build());


        // enableAutoManage with client id 0 ties the connection to this activity's lifecycle and
        // sends unresolved failures to onConnectionFailed. The built client is not stored, so it
        // is reached only through the callbacks.
        GoogleApiClient.Builder googleApiClient = new GoogleApiClient.Builder(this);

        googleApiClient.addConnectionCallbacks(this);

        googleApiClient.enableAutoManage(this, 0, this);

        googleApiClient.addApi(Auth.CREDENTIALS_API);
        googleApiClient.build();


        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // For example, a 1080-pixel width gives 442.8 pixels, the distance the container moves in
        // onDrawerSlide at a slide offset of 1.
        drawerOffsetWidth = displayMetrics.widthPixels * drawerWidthPercent / 100;
        // No dimming scrim is drawn. The sliding and shrinking main container shows that the
        // drawer is open instead.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        // Handle Drawer Events
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

            // Clears the flag set by the menu icon click, so the static icon updates in
            // onDrawerOpened and onDrawerClosed apply again afterwards.
            @Override
            public void onDrawerStateChanged(int i) {
                drawerTransitioning = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The back icon and the profile reload are skipped while drawerTransitioning is
                // set. menuOpen becomes true in either case.
                if (!drawerTransitioning) {
                    menuIcon.setImageDrawable(getDrawable(R.drawable.ic_back));
                    AepsHelper.loadProfileDetails(MainActivity.this, profileImageTemp, profileImage, proName, proMail, profileName, profileMail);

                }
                menuOpen = true;

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // slideOffset runs from 0 when closed to 1 when open. At 0.5 with a 442.8-pixel
                // offset, the container moves to x = -221.4 and scales to 1 - 0.5 / 4 = 0.875.
                // Fully open, it sits at -442.8 with a scale of 0.75. The duration of 0 makes it
                // follow the finger.
                coordinatorLayout.animate().x(-(drawerOffsetWidth * slideOffset)).scaleY(1 - (slideOffset / 4)).scaleX(1 - (slideOffset / 4)).setDuration(0).start();
                // The menu fades in at the same rate that the drawer opens, from transparent when
                // closed to opaque when open.
                menuContainer.animate().alpha(slideOffset).setDuration(0).start();

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                if (!drawerTransitioning) {
                    // While a profile page shows, closing the drawer keeps the back arrow, because
                    // the nav icon still has to lead back.
                    if (inProfile) {
                        menuIcon.setImageDrawable(getDrawable(R.drawable.ic_back));
                    } else {
                        menuIcon.setImageDrawable(getDrawable(R.drawable.ic_menu));
                    }
                }
                menuOpen = false;

            }
        };
        drawerLayout.addDrawerListener(drawerListener);
        }else if (AepsHelper.userType.equalsIgnoreCase("2")){
            // Template 2 uses a ShapedNavigationView with a toolbar toggle. Its item clicks go to
            // onNavigationItemSelected(MenuItem) in this class.
            setContentView(R.layout.activity_main_template_2);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout_template_2);

            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mainContainer);
            shapedNavigationView = (ShapedNavigationView) findViewById(R.id.nav_view);
            barLayout1 = (RelativeLayout) findViewById(R.id.barLayout_1);
            headText1 = (TextView) findViewById(R.id.headText_1);
            titleText = headText1;
            walletBalanceText1 = (TextView) findViewById(R.id.txt_wallet_balance_1);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            newsText = (TextView) findViewById(R.id.txt_news);

            shapedNavigationView.setVisibility(View.VISIBLE);

            barLayout1.setVisibility(View.VISIBLE);

            AepsHelper.loadNews(this, newsText);

            // Ties the toolbar's navigation button to the start drawer, with open and close
            // descriptions taken from string resources.
            ActionBarDrawerToggle mainToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.setDrawerListener(mainToggle);


            // The arrow position and content description start from whether the start drawer is
            // already open.
            mainToggle.syncState();

            shapedNavigationView.setNavigationItemSelectedListener(this);


            // Handle Drawer Events
            drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerStateChanged(int i) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // onNavigationItemSelected acts only while menuOpen is true, so item
                    // selections count only after this callback has run.
                    menuOpen = true;
                    AepsHelper.loadProfileDetails(MainActivity.this, profileImageTemp, profileImage, proName, proMail, profileName, profileMail);
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // Closing the drawer clears returnToHome, which onNavigationItemSelected may
                    // have set just before it closes the drawer.
                    returnToHome = false;
                    menuOpen = false;
                }
            });

            // The profile views are looked up inside the first header view, so the header layout
            // must keep them there.
            View header = shapedNavigationView.getHeaderView(0);
            profileImage = (CircleImageView) header.findViewById(R.id.img_profile_circle);
            profileName = (TextView) header.findViewById(R.id.profile_name);
            profileMail = (TextView) header.findViewById(R.id.profile_mail);

            prefs = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE);

            if(AepsHelper.headerThemeEnabled.equalsIgnoreCase("True")){
                barLayout1.setBackgroundColor(Color.parseColor(AepsHelper.headerBackgroundColor));
                coordinatorLayout.setBackgroundColor(Color.parseColor(AepsHelper.mainBackgroundColor));
                headText1.setTextColor(Color.parseColor(AepsHelper.headerTextColor));
                headText1.setText(AepsHelper.homeTitle);
            }



            // These are the header views found above. The template 1 views proName and proMail
            // stay null in this template.
            profileName.setText(AepsHelper.userName);
            profileMail.setText(AepsHelper.userEmail);

            currentTab = 0;

        AnimatorSet tabAnimatorSet = new AnimatorSet();

        coordinatorLayout.setElevation(30.0f);

        if(isNetworkAvailable(this)) {
            setOnlineState(isNetworkAvailable(this));
        }


        ViewPump.Builder calligraphyBuilder = ViewPump.builder();
        calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Brandon_reg.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()));
        ViewPump.init(calligraphyBuilder.build());

        GoogleApiClient.Builder googleApiClient = new GoogleApiClient.Builder(this);

        googleApiClient.addConnectionCallbacks(this);

        googleApiClient.enableAutoManage(this, 0, this);

        googleApiClient.addApi(Auth.CREDENTIALS_API);
        googleApiClient.build();

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        }else if (AepsHelper.userType.equalsIgnoreCase("3")){
            // Template 3 uses a fan menu toggled from menuIconTemplate3 and has no drawer menu
            // items.
            setContentView(R.layout.activity_main_template_3);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout_template_3);

            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mainContainer_template_3);
            menuIconTemplate3 = (ImageView) findViewById(R.id.menu_template_2);
            fanMenuButtons = (FanMenuButtons) findViewById(R.id.myFABSubmenu);
            barLayout2 = (LinearLayout) findViewById(R.id.barLayout_2);
            headText2 = (TextView) findViewById(R.id.headText_2);
            titleText = headText2;
            walletBalanceText2 = (TextView) findViewById(R.id.txt_wallet_balance_2);
            // This local variable shadows the toolbar field, which stays null in this template.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_2);
            newsText = (TextView) findViewById(R.id.txt_news);

            barLayout2.setVisibility(View.VISIBLE);


            AepsHelper.loadNews(this, newsText);

        prefs = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE);

        // The same "True" check and Color.parseColor rules as in template 1 apply here, to
        // barLayout2 and headText2.
        if(AepsHelper.headerThemeEnabled.equalsIgnoreCase("True")){
            barLayout2.setBackgroundColor(Color.parseColor(AepsHelper.headerBackgroundColor));
            coordinatorLayout.setBackgroundColor(Color.parseColor(AepsHelper.mainBackgroundColor));
            headText2.setTextColor(Color.parseColor(AepsHelper.headerTextColor));
            headText2.setText(AepsHelper.homeTitle);
        }



            currentTab = 0;

        AnimatorSet tabAnimatorSet = new AnimatorSet();

        coordinatorLayout.setElevation(30.0f);

        // As in the other branches, this runs only when a network is active, and it shows the
        // Services page.
        if(isNetworkAvailable(this)) {
            setOnlineState(isNetworkAvailable(this));
        }


        ViewPump.Builder calligraphyBuilder = ViewPump.builder();
        calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Brandon_reg.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()));
        ViewPump.init(calligraphyBuilder.build());

        GoogleApiClient.Builder googleApiClient = new GoogleApiClient.Builder(this);

        googleApiClient.addConnectionCallbacks(this);

        googleApiClient.enableAutoManage(this, 0, this);

        googleApiClient.addApi(Auth.CREDENTIALS_API);
        googleApiClient.build();

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


            // Copied into a final local variable so that the anonymous click listener below can
            // capture it.
            final FanMenuButtons fanMenuButtons = this.fanMenuButtons;


        // A layout without myFABSubmenu skips all of the fan wiring, and menuIconTemplate3 then
        // gets no click listener.
        if (fanMenuButtons != null) {
            fanMenuButtons.setOnFanButtonClickListener(new FanMenuButtons.OnFanClickListener() { public void onFanButtonClicked(int index) {} });


            fanMenuButtons.setOnFanAnimationListener(new FanMenuButtons.OnFanAnimationListener() { public void onAnimateInStarted() {} public void onAnimateOutStarted() {} public void onAnimateInFinished() {} public void onAnimateOutFinished() {} });

            menuIconTemplate3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A visible fan menu is closed and a hidden one is opened. Taps while the
                    // opening animation runs are ignored.
                    fanMenuButtons.toggleShow();
                }
            });
        }

        }else if (AepsHelper.userType.equalsIgnoreCase("4")){

            // Template 4 uses a BoomMenuButton plus a notification badge. Selections arrive in
            // onClicked(index, buttonView) of the listener below.
            setContentView(R.layout.activity_main_template_4);

            // Template 4's drawer is looked up so that onBackPressed and setOnlineState have a
            // DrawerLayout to query and lock.
            drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout_emplate_4);

            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mainContainer_template_4);
            notificationBadgeLayout = (RelativeLayout) findViewById(R.id.lay_notification_badge);
            barLayout3 = (RelativeLayout) findViewById(R.id.barLayout_3);
            headText3 = (TextView) findViewById(R.id.headText_3);
            titleText = headText3;
            notificationCountText = (TextView) findViewById(R.id.txt_notification_count);
            walletBalanceText3 = (TextView) findViewById(R.id.txt_wallet_balance_3);
            toolbar = (Toolbar) findViewById(R.id.toolbar_3);
            newsText = (TextView) findViewById(R.id.txt_news);

            barLayout3.setVisibility(View.VISIBLE);

            AepsHelper.loadNews(this, newsText);

            // Fills the badge count on start, with "" as the third argument. The badge click
            // passes "Update" instead, and each boom selection repeats the "" call through
            // refreshNotificationCount.
            AepsHelper.updateNotificationCount(this, notificationCountText, "");

            prefs = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE);

            if (AepsHelper.headerThemeEnabled.equalsIgnoreCase("True")) {
                barLayout3.setBackgroundColor(Color.parseColor(AepsHelper.headerBackgroundColor));
                coordinatorLayout.setBackgroundColor(Color.parseColor(AepsHelper.mainBackgroundColor));
                headText3.setTextColor(Color.parseColor(AepsHelper.headerTextColor));
                headText3.setText(AepsHelper.homeTitle);
            }

            currentTab = 0;

            AnimatorSet tabAnimatorSet = new AnimatorSet();

            coordinatorLayout.setElevation(30.0f);

            if(isNetworkAvailable(this)) {
                setOnlineState(isNetworkAvailable(this));
            }



            ViewPump.Builder calligraphyBuilder = ViewPump.builder();
            calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Brandon_reg.otf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()));
            ViewPump.init(calligraphyBuilder.build());

            GoogleApiClient.Builder googleApiClient = new GoogleApiClient.Builder(this);

            googleApiClient.addConnectionCallbacks(this);

            googleApiClient.enableAutoManage(this, 0, this);

            googleApiClient.addApi(Auth.CREDENTIALS_API);
            googleApiClient.build();

            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // The number of pieces comes from the place enum configured on the button, so the
            // count of builders added follows that setting rather than a constant here.
            BoomMenuButton bmb3 = (BoomMenuButton) findViewById(R.id.bmb3);

            // One builder is added per piece the button's place enum reports. The index handlers
            // in onClicked() assume pieces 0 to 8 in a fixed order.
            for (int i = 0; i < bmb3.getPiecePlaceEnum().pieceNumber(); i++) {
                TextInsideCircleButton.Builder builder = new TextInsideCircleButton.Builder();

                // Both resource lists are cycled, starting over once their end is reached
                if (MenuResources.primaryIndex >= MenuResources.primaryValues.length) {
                    MenuResources.primaryIndex = 0;
                }
                // The post-increment moves the shared index forward for the next piece. Because
                // MenuResources keeps these indexes across calls, a second onCreate continues from
                // where the first stopped unless the counts line up.
                builder.normalImageRes(MenuResources.primaryValues[MenuResources.primaryIndex++]);

                if (MenuResources.secondaryIndex >= MenuResources.secondaryValues.length) {
                    MenuResources.secondaryIndex = 0;
                }
                builder.normalTextRes(MenuResources.secondaryValues[MenuResources.secondaryIndex++]);

                builder.normalTextColor(-1);

                bmb3.addBuilder(builder);
            }


             // Badge taps act only when the stored count is not "0". They mark the request as
             // coming from this activity, update the count, and open or return to the ticket
             // report page.
             notificationBadgeLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {

                     if(!AepsHelper.notificationCount.equalsIgnoreCase("0")){
                         AepsHelper.activityName = "Main_Activity";

                         AepsHelper.updateNotificationCount(MainActivity.this, notificationCountText, "Update");

                         FragmentManager fragmentManager = getSupportFragmentManager();
                         FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                         fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);


                         // A fragment found under the tag means that the page is already on the
                         // back stack, so popBackStackTo returns to it instead of adding a second
                         // copy. The transaction begun above is then never committed and is
                         // discarded.
                         if (fragmentManager.findFragmentByTag("Raise Ticket Report") == null) {
                             fragmentTransaction.replace(R.id.uiContainer, new RaiseIssueFragment(), "Raise Ticket Report");
                             fragmentTransaction.addToBackStack("Raise Ticket Report");
                             fragmentTransaction.commit();
                         } else {
                             AppUtils.popBackStackTo(fragmentManager, "Raise Ticket Report", -1, 0, false);
                         }
                         setToolbarTitle("Raise Ticket Report");
                     }

                 }
             });




            // Only onClicked acts. The show, hide and background-click callbacks are left empty.
            bmb3.setOnBoomListener(new OnBoomListener() {
                @Override
                public void onBackgroundClick() {

                }

                @Override
                public void onBoomWillHide() {

                }

                @Override
                public void onBoomDidHide() {

                }

                @Override
                public void onBoomWillShow() {

                }

                @Override
                public void onBoomDidShow() {

                }

                @Override
                public void onClicked(int index, BoomButton buttonView) {

                    // Every selection first refreshes the badge count and the wallet, whatever the
                    // index.
                    refreshNotificationCount();

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);

                    AepsHelper.refreshRetailerWallet(MainActivity.this);

                    // Index 0 shows the home page. A new ServicesFragment is created only when
                    // nothing is tagged "Services"; otherwise servicesFragment keeps the earlier
                    // instance and the stack is popped back to it.
                    if (index == 0) {
                        Toast.makeText(MainActivity.this, "Home", Toast.LENGTH_SHORT).show();
                        headText3.setText(AepsHelper.homeTitle);
                        if (fragmentManager.findFragmentByTag("Services") == null) {
                            servicesFragment = new ServicesFragment();
                            fragmentTransaction.replace(R.id.uiContainer, servicesFragment, "Services");
                            fragmentTransaction.addToBackStack("Services");
                            fragmentTransaction.commit();
                        } else {
                            AppUtils.popBackStackTo(fragmentManager, "Services", -1, 0, false);
                        }
                        setToolbarTitle(AepsHelper.homeTitle);

                    } else if (index == 1) {
                        // Profile uses ImagePickerFragment under the tag "Profile". Unlike
                        // template 1, it does not set inProfile here.
                        if (fragmentManager.findFragmentByTag("Profile") == null) {
                            fragmentTransaction.replace(R.id.uiContainer, new ImagePickerFragment(), "Profile");
                            fragmentTransaction.addToBackStack("Profile");
                            fragmentTransaction.commit();
                        } else {
                            AppUtils.popBackStackTo(fragmentManager, "Profile", -1, 0, false);
                        }
                        setToolbarTitle("Profile");

                    } else if (index == 2) {
                        Toast.makeText(MainActivity.this, "Wallet", Toast.LENGTH_SHORT).show();
                        headText3.setText(R.string.Wallet);

                        // The tag check works as in Home: the first visit adds "Wallet" to the
                        // back stack and later visits pop back to it. setToolbarTitle then
                        // overwrites the header text set just above.
                        if (fragmentManager.findFragmentByTag("Wallet") == null) {
                            {
                                fragmentTransaction.replace(R.id.uiContainer, new WalletFragment(), "Wallet");
                                fragmentTransaction.addToBackStack("Wallet");
                                fragmentTransaction.commit();
                            }

                        } else {
                            AppUtils.popBackStackTo(fragmentManager, "Wallet", -1, 0, false);
                        }
                        setToolbarTitle("Wallet");

                    } else if (index == 3) {
                        Toast.makeText(MainActivity.this, "History", Toast.LENGTH_SHORT).show();
                        headText3.setText(AepsHelper.homeTitle);

                        // History opens a separate activity and leaves the fragment back stack as
                        // it is. onResume refreshes the wallet when it returns.
                        Intent historyIntent = new Intent(MainActivity.this, HistoryActivity.class);
                        startActivity(historyIntent);

                    } else if (index == 4) {
                        // The voice dialog is inflated anew on each selection, and its views
                        // replace those held in the fields from any earlier dialog.
                        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(MainActivity.this);
                        View mView = layoutInflaterAndroid.inflate(R.layout.voice_setting_dialog_layout, null);
                        voiceUpImage = (ImageView) mView.findViewById(R.id.img_voice_up);
                        voiceDownImage = (ImageView) mView.findViewById(R.id.img_voice_down);
                        unMuteText = (TextView) mView.findViewById(R.id.txt_un_mute);
                        muteText = (TextView) mView.findViewById(R.id.txt_mute);
                        cancelButton = (Button) mView.findViewById(R.id.btn_cancel);

                        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(MainActivity.this);
                        alertDialogBuilderUserInput.setView(mView);

                        // Being not cancelable, the dialog ignores back presses and outside taps,
                        // so only its own listeners can close it.
                        alertDialogBuilderUserInput.setCancelable(false);

                        voiceDialog = alertDialogBuilderUserInput.create();
                        voiceDialog.show();

                        // The saved status picks which icon and label show and reapplies the mute.
                        // With no saved status, neither branch runs and both icons keep their
                        // layout visibility.
                        if (prefs.getString("voice_status", "").equalsIgnoreCase("mute")) {
                            voiceUpImage.setVisibility(View.GONE);
                            voiceDownImage.setVisibility(View.VISIBLE);
                            unMuteText.setVisibility(View.GONE);
                            muteText.setVisibility(View.VISIBLE);

                            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

                        } else if (prefs.getString("voice_status", "").equalsIgnoreCase("un_mute")) {
                            voiceUpImage.setVisibility(View.VISIBLE);
                            voiceDownImage.setVisibility(View.GONE);
                            unMuteText.setVisibility(View.VISIBLE);
                            muteText.setVisibility(View.GONE);

                            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        }

                        // Each listener gets the activity, so it can reach voiceDialog, prefs and
                        // the icon fields set above.
                        voiceUpImage.setOnClickListener(new VoiceUpClickListener(MainActivity.this));

                        voiceDownImage.setOnClickListener(new VoiceDownClickListener(MainActivity.this));

                        cancelButton.setOnClickListener(new VoiceCancelClickListener(MainActivity.this));

                    } else if (index == 5) {
                        Toast.makeText(MainActivity.this, "Password", Toast.LENGTH_SHORT).show();
                        headText3.setText(R.string.Change_Password);

                        if (fragmentManager.findFragmentByTag("Password") == null) {
                            {
                                fragmentTransaction.replace(R.id.uiContainer, new ChangePasswordFragment(), "Password");
                                fragmentTransaction.addToBackStack("Password");
                                fragmentTransaction.commit();
                            }

                        } else {
                            AppUtils.popBackStackTo(fragmentManager, "Password", -1, 0, false);
                        }
                        setToolbarTitle("Change Password");

                    } else if (index == 6) {
                        Toast.makeText(MainActivity.this, "Help", Toast.LENGTH_SHORT).show();
                        headText3.setText(R.string.help_and_support);

                        if (fragmentManager.findFragmentByTag("Help") == null) {
                            fragmentTransaction.replace(R.id.uiContainer, new HelpFragment(), "Help");
                            fragmentTransaction.addToBackStack("Help");
                            fragmentTransaction.commit();
                        } else {
                            AppUtils.popBackStackTo(fragmentManager, "Help", -1, 0, false);
                        }
                        setToolbarTitle("Help & Support");


                    } else if (index == 7) {
                        Toast.makeText(MainActivity.this, "About", Toast.LENGTH_SHORT).show();
                        headText3.setText(R.string.about);
                        if (fragmentManager.findFragmentByTag("About") == null) {
                            fragmentTransaction.replace(R.id.uiContainer, new AboutUsFragment(), "About");
                            fragmentTransaction.addToBackStack("About");
                            fragmentTransaction.commit();
                        } else {
                            AppUtils.popBackStackTo(fragmentManager, "About", -1, 0, false);
                        }
                        setToolbarTitle("About Us");

                    } else if (index == 8) {

                        // The labels sit on the opposite roles: the positive button reads "No" and
                        // only dismisses, while the negative button reads "Yes" and logs out.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                        // Setting Dialog Title
                        alertDialogBuilder.setTitle("Logout!!");

                        // Setting Dialog Message
                        alertDialogBuilder.setMessage("Are you sure you want to exit.");

                        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // logout() clears the session and starts FirstActivity before this
                                // extra removal of "id" runs on the same file.
                                logout();
                                SharedPreferences.Editor editor = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE).edit();
                                editor.remove("id");
                                editor.apply();

                            }
                        });

                        // Showing Alert Message
                        alertDialogBuilder.create().show();

                    }


                }


            });

        }else if (AepsHelper.userType.equalsIgnoreCase("5")){
            // Template 5 uses a floating navigation view with a profile header. Its item titles,
            // not its ids, pick the page.
            setContentView(R.layout.activity_main_template_5);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout_template_5);

            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mainContainer_template_5);
            barLayout5 = (RelativeLayout) findViewById(R.id.barLayout_5);
            headText5 = (TextView) findViewById(R.id.headText_5);
            titleText = headText5;
            walletBalanceText5 = (TextView) findViewById(R.id.txt_wallet_balance_5);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_5);
            newsText = (TextView) findViewById(R.id.txt_news);
            floatingNavigationView = (FloatingNavigationView) findViewById(R.id.floating_navigation_view);


            AepsHelper.loadNews(this, newsText);

            // The profile views are looked up inside the first header view, so the header layout
            // must keep these ids there.
            View header = floatingNavigationView.getHeaderView(0);
            profileImage = (CircleImageView) header.findViewById(R.id.img_profile_circle);
            profileName = (TextView) header.findViewById(R.id.profile_name);
            profileMail = (TextView) header.findViewById(R.id.profile_mail);

            // The name and mail are set once here. The floating view's click handler rebinds them
            // through loadProfileDetails each time.
            profileName.setText(AepsHelper.userName);
            profileMail.setText(AepsHelper.userEmail);



            prefs = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE);

            if (AepsHelper.headerThemeEnabled.equalsIgnoreCase("True")) {
                barLayout5.setBackgroundColor(Color.parseColor(AepsHelper.headerBackgroundColor));
                coordinatorLayout.setBackgroundColor(Color.parseColor(AepsHelper.mainBackgroundColor));
                headText5.setTextColor(Color.parseColor(AepsHelper.headerTextColor));
                headText5.setText(AepsHelper.homeTitle);
            }



            currentTab = 0;

            AnimatorSet tabAnimatorSet = new AnimatorSet();

            coordinatorLayout.setElevation(30.0f);

            // Same as the other templates: the home page is added only when a network is active at
            // creation.
            if(isNetworkAvailable(this)) {
                setOnlineState(isNetworkAvailable(this));
            }


            ViewPump.Builder calligraphyBuilder = ViewPump.builder();
            calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Brandon_reg.otf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()));
            ViewPump.init(calligraphyBuilder.build());

            GoogleApiClient.Builder googleApiClient = new GoogleApiClient.Builder(this);

            googleApiClient.addConnectionCallbacks(this);

            googleApiClient.enableAutoManage(this, 0, this);

            googleApiClient.addApi(Auth.CREDENTIALS_API);
            googleApiClient.build();

            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


            // Copied into a final local variable so that both anonymous listeners can capture it.
            final FloatingNavigationView floatingNavigationView = this.floatingNavigationView;
            if (floatingNavigationView != null) {

                // Opening the floating view also refreshes the header through loadProfileDetails,
                // so the name and mail follow later changes.
                floatingNavigationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        floatingNavigationView.open();

                        AepsHelper.loadProfileDetails(MainActivity.this, profileImageTemp, profileImage, proName, proMail, profileName, profileMail);

                    }
                });

                floatingNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        // Each selection begins its own transaction, which is committed only on
                        // the branches that add a fragment.
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);

                        // Titles are compared with equals against exact English literals. A title
                        // that is renamed, translated or not a plain String matches no branch and
                        // only reaches close() below.
                        if (item.getTitle().equals("Home")) {
                            Toast.makeText(MainActivity.this, "Home", Toast.LENGTH_SHORT).show();
                            headText5.setText(AepsHelper.homeTitle);
                            if (fragmentManager.findFragmentByTag("Services") == null) {
                                servicesFragment = new ServicesFragment();
                                fragmentTransaction.replace(R.id.uiContainer, servicesFragment, "Services");
                                fragmentTransaction.addToBackStack("Services");
                                fragmentTransaction.commit();
                            } else {
                                AppUtils.popBackStackTo(fragmentManager, "Services", -1, 0, false);
                            }
                            setToolbarTitle(AepsHelper.homeTitle);

                        }else if(item.getTitle().equals("Profile")) {
                            if (fragmentManager.findFragmentByTag("Profile") == null) {
                                fragmentTransaction.replace(R.id.uiContainer, new ImagePickerFragment(), "Profile");
                                fragmentTransaction.addToBackStack("Profile");
                                fragmentTransaction.commit();
                            } else {
                                AppUtils.popBackStackTo(fragmentManager, "Profile", -1, 0, false);
                            }
                            setToolbarTitle("Profile");

                        } else if(item.getTitle().equals("Wallet")) {
                            Toast.makeText(MainActivity.this, "Wallet", Toast.LENGTH_SHORT).show();
                            headText5.setText(R.string.Wallet);

                            if (fragmentManager.findFragmentByTag("Wallet") == null) {
                                {
                                    fragmentTransaction.replace(R.id.uiContainer, new WalletFragment(), "Wallet");
                                    fragmentTransaction.addToBackStack("Wallet");
                                    fragmentTransaction.commit();
                                }

                            } else {
                                AppUtils.popBackStackTo(fragmentManager, "Wallet", -1, 0, false);
                            }
                            setToolbarTitle("Wallet");

                        } else if(item.getTitle().equals("History")) {
                            Toast.makeText(MainActivity.this, "History", Toast.LENGTH_SHORT).show();
                            headText5.setText(AepsHelper.homeTitle);

                            Intent historyIntent = new Intent(MainActivity.this,HistoryActivity.class);
                            startActivity(historyIntent);

                        } else if(item.getTitle().equals("Change Password")) {
                            Toast.makeText(MainActivity.this, "Password", Toast.LENGTH_SHORT).show();
                            headText5.setText(R.string.Change_Password);

                            if (fragmentManager.findFragmentByTag("Password") == null) {
                                {
                                    fragmentTransaction.replace(R.id.uiContainer, new ChangePasswordFragment(), "Password");
                                    fragmentTransaction.addToBackStack("Password");
                                    fragmentTransaction.commit();
                                }

                            } else {
                                AppUtils.popBackStackTo(fragmentManager, "Password", -1, 0, false);
                            }
                            setToolbarTitle("Change Password");

                        } else if(item.getTitle().equals("Help & Support")) {
                            Toast.makeText(MainActivity.this, "Help", Toast.LENGTH_SHORT).show();
                            headText5.setText(R.string.help_and_support);

                            if (fragmentManager.findFragmentByTag("Help") == null) {
                                fragmentTransaction.replace(R.id.uiContainer, new HelpFragment(), "Help");
                                fragmentTransaction.addToBackStack("Help");
                                fragmentTransaction.commit();
                            } else {
                                AppUtils.popBackStackTo(fragmentManager, "Help", -1, 0, false);
                            }
                            setToolbarTitle("Help & Support");


                        } else if(item.getTitle().equals("About Us")) {
                            Toast.makeText(MainActivity.this, "About", Toast.LENGTH_SHORT).show();
                            headText5.setText(R.string.about);
                            if (fragmentManager.findFragmentByTag("About") == null) {
                                fragmentTransaction.replace(R.id.uiContainer, new AboutUsFragment(), "About");
                                fragmentTransaction.addToBackStack("About");
                                fragmentTransaction.commit();
                            } else {
                                AppUtils.popBackStackTo(fragmentManager, "About", -1, 0, false);
                            }
                            setToolbarTitle("About Us");

                        } else if(item.getTitle().equals("Logout")) {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            // Setting Dialog Title
                            alertDialogBuilder.setTitle("Logout!!");

                            // Setting Dialog Message
                            alertDialogBuilder.setMessage("Are you sure you want to exit.");

                            alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    logout();
                                    SharedPreferences.Editor editor = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE).edit();
                                    editor.remove("id");
                                    editor.apply();

                                }
                            });

                            // Showing Alert Message
                            alertDialogBuilder.create().show();

                        }

                        // The floating view is closed after every selection, whether it matched a
                        // title or not, including after the logout dialog is shown.
                        MainActivity.this.floatingNavigationView.close();
                        // Returning true marks the item as the selected one in the view.
                        return true;
                    }
                });
            }

        }
    }


    /**
     * Moves the template 1 highlight from the tab at currentTab to the tab passed in. The
     * indicator images are swapped, and over 150 ms the new tab rises to translationZ 8 and full
     * alpha while the old one drops to 0 and alpha 0.5. tabSelection and currentTab are then
     * updated. It assumes the template 1 views exist.
     */
    public void selectTab(LinearLayout currentTabLayout, ImageView currentTabImage, TextView currentTabText, int tabNo) {

        LinearLayout previousTab = item1Layout;
        ImageView previousTabImage = item1ImageView;
        TextView previousTabText = item1Text;
        int previousTabPosition = currentTab;

        // A currentTab outside 0 to 5 matches no case and leaves item1 as the tab to dim.
        switch (previousTabPosition) {
            case 0:
                previousTab = item1Layout;
                previousTabImage = item1ImageView;
                previousTabText = item1Text;
                break;
            case 1:
                previousTab = item2Layout;
                previousTabImage = item2ImageView;
                previousTabText = item2Text;
                break;
            case 2:
                previousTab = item3Layout;
                previousTabImage = item3ImageView;
                previousTabText = item3Text;
                break;
            case 3:
                previousTab = item4Layout;
                previousTabImage = item4ImageView;
                previousTabText = item4Text;
                break;
            case 4:
                previousTab = item5Layout;
                previousTabImage = item5ImageView;
                previousTabText = item5Text;
                break;
            case 5:
                previousTab = item6Layout;
                previousTabImage = item6ImageView;
                previousTabText = item6Text;
                break;
        }

        previousTabImage.setImageResource(R.drawable.ic_menuind);
        currentTabImage.setImageResource(R.drawable.ic_menufill);

        AnimatorSet tabAnimatorSet = new AnimatorSet();

        // ofFloat with a single value animates from the property's current value, so a tab caught
        // mid-animation moves on smoothly from where it is.
        ObjectAnimator currentTabElevationAnimator = ObjectAnimator.ofFloat(currentTabLayout, "translationZ", 8.0f).setDuration(150);
        ObjectAnimator previousTabElevationAnimator = ObjectAnimator.ofFloat(previousTab, "translationZ", 0.0f).setDuration(150);

        ObjectAnimator currentTabTextFadeAnimator = ObjectAnimator.ofFloat(currentTabText, "alpha", 1.0f).setDuration(150);
        ObjectAnimator previousTabTextFadeAnimator = ObjectAnimator.ofFloat(previousTabText, "alpha", 0.5f).setDuration(150);

        tabAnimatorSet.play(currentTabElevationAnimator).with(previousTabElevationAnimator).with(currentTabTextFadeAnimator).with(previousTabTextFadeAnimator);
        currentTabElevationAnimator.start();
        previousTabElevationAnimator.start();
        currentTabTextFadeAnimator.start();
        previousTabTextFadeAnimator.start();

        // The new flag is set before the old one is cleared. For example, going from Home to
        // Wallet turns [1,0,0,0,0,0] into [0,1,0,0,0,0]. If tabNo equalled the previous position,
        // the same entry would be set and then cleared again.
        tabSelection[tabNo] = 1;
        tabSelection[previousTabPosition] = 0;

        currentTab = tabNo;
    }

    /**
     * tabNo must lie between 0 and 5, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public boolean isTabSelected(int tabNo) {
        return (tabSelection[tabNo] == 1);
    }

    /**
     * Handles template 2's drawer items. Each action runs only while menuOpen, which the drawer's
     * onDrawerOpened sets, and opens or pops back to its tagged page, opens HistoryActivity, or
     * confirms logout. The start drawer is closed at the end in every case, and true marks the
     * item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // Only the Profile item sets this again, so every other choice clears it.
        inProfile = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);

        if (itemId == R.id.action_home) {
            if (menuOpen) {
                returnToHome = false;
                Toast.makeText(MainActivity.this, "Home", Toast.LENGTH_SHORT).show();

                // This drawer sets no tab flags, so Home counts as selected while its page shows.
                if (servicesFragment == null || !servicesFragment.isVisible()) {
                    headText1.setText(AepsHelper.homeTitle);
                    if (fragmentManager.findFragmentByTag("Services") == null) {
                        servicesFragment = new ServicesFragment();
                        fragmentTransaction.replace(R.id.uiContainer, servicesFragment, "Services");
                        fragmentTransaction.addToBackStack("Services");
                        fragmentTransaction.commit();
                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "Services", -1, 0, false);
                    }
                    setToolbarTitle(AepsHelper.homeTitle);
                } else {
                    // Home is already showing, so the selection only closes the drawer.
                    drawerLayout.closeDrawer(Gravity.START, true);
                }
            }
        } else if (itemId == R.id.action_profile) {
            if (menuOpen) {
                inProfile = true;
                if (fragmentManager.findFragmentByTag("Profile") == null) {
                    fragmentTransaction.replace(R.id.uiContainer, new ImagePickerFragment(), "Profile");
                    fragmentTransaction.addToBackStack("Profile");
                    fragmentTransaction.commit();
                } else {
                    AppUtils.popBackStackTo(fragmentManager, "Profile", -1, 0, false);
                }
                setToolbarTitle("Profile");
            }
        } else if (itemId == R.id.action_wallet) {
            if (menuOpen) {
                // With returnToHome set, a back press from this page runs the Home choice instead
                // of popping.
                returnToHome = true;
                Toast.makeText(MainActivity.this, "Wallet", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(1)) {
                    headText1.setText(R.string.Wallet);
                    if (fragmentManager.findFragmentByTag("Wallet") == null) {
                        fragmentTransaction.replace(R.id.uiContainer, new WalletFragment(), "Wallet");
                        fragmentTransaction.addToBackStack("Wallet");
                        fragmentTransaction.commit();
                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "Wallet", -1, 0, false);
                    }
                    setToolbarTitle("Wallet");
                } else {
                    drawerLayout.closeDrawer(Gravity.START, true);
                }
            }
        } else if (itemId == R.id.action_history) {
            if (menuOpen) {
                returnToHome = true;
                Toast.makeText(MainActivity.this, "History", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(2)) {
                    headText1.setText(AepsHelper.homeTitle);
                    startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                } else {
                    drawerLayout.closeDrawer(Gravity.START, true);
                }
            }
        } else if (itemId == R.id.action_change_pass) {
            if (menuOpen) {
                returnToHome = true;
                Toast.makeText(MainActivity.this, "Password", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(3)) {
                    headText1.setText(R.string.Change_Password);
                    if (fragmentManager.findFragmentByTag("Password") == null) {
                        fragmentTransaction.replace(R.id.uiContainer, new ChangePasswordFragment(), "Password");
                        fragmentTransaction.addToBackStack("Password");
                        fragmentTransaction.commit();
                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "Password", -1, 0, false);
                    }
                    setToolbarTitle("Change Password");
                } else {
                    drawerLayout.closeDrawer(Gravity.START, true);
                }
            }
        } else if (itemId == R.id.action_help) {
            if (menuOpen) {
                returnToHome = true;
                Toast.makeText(MainActivity.this, "Help", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(4)) {
                    headText1.setText(R.string.help_and_support);
                    if (fragmentManager.findFragmentByTag("Help") == null) {
                        fragmentTransaction.replace(R.id.uiContainer, new HelpFragment(), "Help");
                        fragmentTransaction.addToBackStack("Help");
                        fragmentTransaction.commit();
                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "Help", -1, 0, false);
                    }
                    setToolbarTitle("Help & Support");
                } else {
                    drawerLayout.closeDrawer(Gravity.START, true);
                }
            }
        } else if (itemId == R.id.action_about_us) {
            if (menuOpen) {
                returnToHome = true;
                Toast.makeText(MainActivity.this, "About", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(5)) {
                    headText1.setText(R.string.about);
                    if (fragmentManager.findFragmentByTag("About") == null) {
                        fragmentTransaction.replace(R.id.uiContainer, new AboutUsFragment(), "About");
                        fragmentTransaction.addToBackStack("About");
                        fragmentTransaction.commit();
                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "About", -1, 0, false);
                    }
                    setToolbarTitle("About Us");
                } else {
                    drawerLayout.closeDrawer(Gravity.START, true);
                }
            }
        } else if (itemId == R.id.action_logout && menuOpen) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

            alertDialogBuilder.setTitle("Logout!!");

            alertDialogBuilder.setMessage("Are you sure you want to exit.");

            alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    logout();
                    SharedPreferences.Editor editor = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE).edit();
                    editor.remove("id");
                    editor.apply();

                }
            });

            alertDialogBuilder.create().show();
        }

        // Runs after every branch, so the drawer also closes after a page change or when the
        // logout dialog opens.
        drawerLayout.closeDrawer(Gravity.START, true);
        return true;
    }

    /**
     * Handles clicks on template 1's drawer items, nav icon, profile and logout. Item clicks act
     * only while menuOpen. An unselected item changes the page, moves the highlight with selectTab
     * and closes the drawer through the nav icon; a selected item only closes the end drawer.
     */
    @Override
    public void onClick(View view) {

        // Every click, the nav icon included, clears inProfile. Only the profile branch sets it
        // again.
        inProfile = false;


        int viewId = view.getId();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);

        if (viewId == R.id.item1) {
            if (menuOpen) {
                returnToHome = false;
                Toast.makeText(MainActivity.this, "Home", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(0)) {
                    headText.setText(AepsHelper.homeTitle);
                    if (fragmentManager.findFragmentByTag("Services") == null) {
                        servicesFragment = new ServicesFragment();
                        fragmentTransaction.replace(R.id.uiContainer, servicesFragment, "Services");
                        fragmentTransaction.addToBackStack("Services");
                        fragmentTransaction.commit();
                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "Services", -1, 0, false);
                    }

                    // The highlight moves only after the page change is queued, so that currentTab
                    // still names the tab being left when selectTab reads it.
                    selectTab(item1Layout, item1ImageView, item1Text, 0);

                    // This re-enters onClick through the nav icon branch. While online and not
                    // locked, with menuOpen still true, that branch closes the end drawer and
                    // plays the back-to-menu animation.
                    menuIcon.performClick();
                } else {
                    // Choosing the item already highlighted closes the drawer and leaves the page
                    // as it is.
                    drawerLayout.closeDrawer(Gravity.END, true);
                }
            }

        }else if(viewId == R.id.item2) {
            if (menuOpen) {
                returnToHome = true;
                Toast.makeText(MainActivity.this, "Wallet", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(1)) {
                    headText.setText(R.string.Wallet);

                    if (fragmentManager.findFragmentByTag("Wallet") == null) {
                        {
                            fragmentTransaction.replace(R.id.uiContainer, new WalletFragment(), "Wallet");
                            fragmentTransaction.addToBackStack("Wallet");
                            fragmentTransaction.commit();
                        }

                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "Wallet", -1, 0, false);
                    }

                    selectTab(item2Layout, item2ImageView, item2Text, 1);

                    menuIcon.performClick();
                } else {
                    drawerLayout.closeDrawer(Gravity.END, true);
                }
            }
        }else if(viewId == R.id.item3) {
            if (menuOpen) {
                returnToHome = true;
                Toast.makeText(MainActivity.this, "History", Toast.LENGTH_SHORT).show();
                if (!isTabSelected(2)) {
                    headText.setText(R.string.Transecton_History);

                    // Tab 2 stays marked after HistoryActivity is left, so a second History tap
                    // from this drawer only closes it until another item is chosen.
                    Intent historyIntent = new Intent(MainActivity.this,HistoryActivity.class);
                    startActivity(historyIntent);

                    selectTab(item3Layout, item3ImageView, item3Text, 2);

                    menuIcon.performClick();
                } else {
                    drawerLayout.closeDrawer(Gravity.END, true);
                }
            }
        }else if(viewId == R.id.item4) {
            if (menuOpen) {
                returnToHome = true;
                Toast.makeText(MainActivity.this, "Password", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(3)) {
                    headText.setText(R.string.Change_Password);

                    if (fragmentManager.findFragmentByTag("Password") == null) {
                        {
                            fragmentTransaction.replace(R.id.uiContainer, new ChangePasswordFragment(), "Password");
                            fragmentTransaction.addToBackStack("Password");
                            fragmentTransaction.commit();
                        }

                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "Password", -1, 0, false);
                    }

                    selectTab(item4Layout, item4ImageView, item4Text, 3);

                    menuIcon.performClick();
                } else {
                    drawerLayout.closeDrawer(Gravity.END, true);
                }
            }
        }else if(viewId == R.id.item5) {
            if (menuOpen) {
                returnToHome = true;
                Toast.makeText(MainActivity.this, "Help", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(4)) {
                    headText.setText(R.string.help_and_support);

                    if (fragmentManager.findFragmentByTag("Help") == null) {
                        fragmentTransaction.replace(R.id.uiContainer, new HelpFragment(), "Help");
                        fragmentTransaction.addToBackStack("Help");
                        fragmentTransaction.commit();
                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "Help", -1, 0, false);
                    }

                    selectTab(item5Layout, item5ImageView, item5Text, 4);

                    menuIcon.performClick();
                } else {
                    drawerLayout.closeDrawer(Gravity.END, true);
                }
            }

        }else if(viewId == R.id.item6) {
            if (menuOpen) {
                returnToHome = true;
                Toast.makeText(MainActivity.this, "About", Toast.LENGTH_SHORT).show();

                if (!isTabSelected(5)) {
                    headText.setText(R.string.about);

                    if (fragmentManager.findFragmentByTag("About") == null) {
                        fragmentTransaction.replace(R.id.uiContainer, new AboutUsFragment(), "About");
                        fragmentTransaction.addToBackStack("About");
                        fragmentTransaction.commit();
                    } else {
                        AppUtils.popBackStackTo(fragmentManager, "About", -1, 0, false);
                    }

                    selectTab(item6Layout, item6ImageView, item6Text, 5);

                    menuIcon.performClick();
                } else {
                    drawerLayout.closeDrawer(Gravity.END, true);
                }
            }

        }else if (viewId == R.id.navIcon) {
            // The nav icon does nothing while offline. When the drawer is locked, which
            // setToolbarTitle does on inner pages, it acts as back; otherwise it toggles the end
            // drawer.
            if (isOnline) {
                if (!drawerLocked) {
                    // This flag makes the next drawer callbacks skip their static icon change, so
                    // the animated icon set below is not replaced. onDrawerStateChanged clears it
                    // again.
                    drawerTransitioning = true;
                    if (menuOpen) {
                        // The icon drawables must be animated vectors, because the cast below
                        // throws ClassCastException for any other drawable type.
                        menuIcon.setImageDrawable(getDrawable(R.drawable.back_to_menu));
                        menuOpen = false;
                        drawerLayout.closeDrawer(Gravity.END, true);
                    } else {
                        menuIcon.setImageDrawable(getDrawable(R.drawable.menu_to_back));
                        menuOpen = true;
                        drawerLayout.openDrawer(Gravity.END, true);
                    }
                    ((AnimatedVectorDrawable) menuIcon.getDrawable()).start();
                } else {
                    onBackPressed();
                }
            }
        }else if (viewId == R.id.profile) {
            if (menuOpen) {
                inProfile = true;
                if (fragmentManager.findFragmentByTag("Profile") == null) {
                    fragmentTransaction.replace(R.id.uiContainer, new ImagePickerFragment(), "Profile");
                    fragmentTransaction.addToBackStack("Profile");
                    fragmentTransaction.commit();
                } else {
                    AppUtils.popBackStackTo(fragmentManager, "Profile", -1, 0, false);
                }

                // setToolbarTitle also locks the drawer, so the nav icon works as back until
                // handleBackPress unlocks it on the home page.
                setToolbarTitle("Edit Profile");
            }

        }else if (viewId == R.id.logout) {
            if (menuOpen) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

                alertDialogBuilder.setTitle("Logout!!");


                alertDialogBuilder.setMessage("Are you sure you want to exit.");


                alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        logout();
                        SharedPreferences.Editor editor = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE).edit();
                        editor.remove("id");
                        editor.apply();

                    }
                });

                alertDialogBuilder.create().show();
            }
        }



    }

    /**
     * Called by AepsHelper when the server answers "Session Id Changed", i.e. the member has
     * signed in on another device. The local session is cleared as in logout, but no logout
     * request is sent, so the other device stays signed in.
     */
    public void handleSessionChanged() {
        Toast.makeText(MainActivity.this, "Session Id Changed", Toast.LENGTH_SHORT).show();

        // Clears the same keys as logout(), apart from "voice_status", which stays so that the
        // mute choice survives the forced sign-out.
        AepsHelper.clearSession(MainActivity.this);
        prefs.edit().remove("name").apply();
        prefs.edit().remove("id").apply();
        prefs.edit().remove("email").apply();
        prefs.edit().remove("phone").apply();
        prefs.edit().remove("password").apply();
        prefs.edit().remove("isLogged").apply();

        Intent intent = new Intent(MainActivity.this, FirstActivity.class);
        // NEW_TASK together with CLEAR_TASK makes FirstActivity the root of a fresh task, so back
        // cannot return to this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AepsHelper.loggedOut = true;
        startActivity(intent);
    }

    /**
     * Sends a logout request when a network is available, then clears the local session whatever
     * the network state was, and restarts at FirstActivity. The request runs asynchronously, so
     * the clearing below does not wait for the server's answer.
     */
    public void logout() {

        if (AepsHelper.isNetworkAvailable(MainActivity.this)) {
            String url;
            StringBuilder sUrl = new StringBuilder();

             String api = "logout.aspx?";


            // The URL is BASE_URL, then "logout.aspx?", then "MobileNo=" followed by
            // AepsHelper.phone, appended as it stands.
            sUrl.append(ApiConfig.BASE_URL).append(api).append("MobileNo=").append(AepsHelper.phone);

            url = sUrl.toString();

            NoOpResponseListener listener = new NoOpResponseListener();
            LogoutErrorListener errorListener = new LogoutErrorListener();

            // The response and any error go to the two listeners built above. Nothing in this
            // method reads the result.
            Request request = new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener);

            RequestQueue requestQueue = VolleySingleton.getRequestQueue(this);
            int socketTimeout = 60000;
            // The timeout is 60000 ms with one retry and a multiplier of 1.0. Volley adds timeout
            // times multiplier on each retry, so the second attempt waits 120000 ms, making two
            // attempts in all.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            request.setRetryPolicy(policy);

            requestQueue.add(request);
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Offline, the server request is skipped but this clearing still runs, so the device is
        // signed out either way.
        AepsHelper.clearSession(MainActivity.this);
        prefs.edit().remove("name").apply();
        prefs.edit().remove("id").apply();
        prefs.edit().remove("email").apply();
        prefs.edit().remove("phone").apply();
        prefs.edit().remove("password").apply();
        prefs.edit().remove("isLogged").apply();
        prefs.edit().remove("voice_status").apply();

        Intent intent = new Intent(MainActivity.this, FirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The static flag is set before FirstActivity starts, so code that checks it sees the
        // signed-out state.
        AepsHelper.loggedOut = true;
        startActivity(intent);
    }

    /**
     * Back handling once any open drawer or floating menu is closed. With only one back stack
     * entry, the "Services" entry that setOnlineState adds, two presses within a second finish the
     * activity. If returnToHome is set, the Home choice runs instead of a pop. Otherwise the top
     * page is popped, and the home title and drawer unlock are restored when home shows.
     */
    public void handleBackPress() {

            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

                // For example, presses at 5000 ms and 5600 ms are 600 ms apart, which is under
                // 1000, so the activity finishes. Presses at 5000 ms and 6200 ms only prompt
                // again. With lastBackPressTime still at 0, the first press prompts as long as
                // more than a second has passed since boot.
                if(SystemClock.elapsedRealtime() - lastBackPressTime < 1000){
                    finish();
                }else {

                    if (AepsHelper.userType.equalsIgnoreCase("1")) {
                        Snackbar snackbar = Snackbar
                                .make(barLayout, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("Action", null);
                        // setDuration overrides LENGTH_INDEFINITE, so the prompt stays for one
                        // second, the same length as the exit window.
                        snackbar.setDuration(1000);
                        snackbar.show();
                    } else if (AepsHelper.userType.equalsIgnoreCase("2")) {
                        Snackbar snackbar = Snackbar
                                .make(barLayout1, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("Action", null);
                        snackbar.setDuration(1000);
                        snackbar.show();
                    } else if (AepsHelper.userType.equalsIgnoreCase("3")) {
                        // An open fan menu takes the press instead of the prompt. The timestamp
                        // below is still updated, so a second press within a second finishes the
                        // activity.
                        if (fanMenuState.equalsIgnoreCase("open")) {
                            fanMenuButtons.animateOut();
                        } else {

                            Snackbar snackbar = Snackbar
                                    .make(barLayout2, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction("Action", null);
                            snackbar.setDuration(1000);

                            snackbar.show();

                        }
                    } else if (AepsHelper.userType.equalsIgnoreCase("4")) {
                        Snackbar snackbar = Snackbar
                                .make(barLayout3, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("Action", null);
                        snackbar.setDuration(1000);
                        snackbar.show();
                    } else if (AepsHelper.userType.equalsIgnoreCase("5")) {

                        Snackbar snackbar = Snackbar
                                .make(barLayout5, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("Action", null);
                        snackbar.setDuration(1000);
                        snackbar.show();

                    }
                }
                lastBackPressTime = SystemClock.elapsedRealtime();
            } else if(returnToHome){
                // onClick's item branches act only while menuOpen, so the flag is forced on for
                // the simulated Home click and cleared afterwards. item1Layout is looked up only
                // in template 1.
                menuOpen = true;

                item1Layout.performClick();
                menuOpen = false;
            } else {

                // Pops the top entry of the fragment back stack, after which the home title is
                // restored if the Services page is the one visible.
                super.onBackPressed();

                if (servicesFragment != null && servicesFragment.isVisible()) {
                    if (AepsHelper.userType.equalsIgnoreCase("1")) {
                        headText.setText(AepsHelper.homeTitle);
                        // Undoes the lock that setToolbarTitle placed on template 1's drawer, so
                        // the nav icon toggles the drawer again.
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        drawerLocked = false;
                    } else if (AepsHelper.userType.equalsIgnoreCase("2")) {
                        headText1.setText(AepsHelper.homeTitle);

                        drawerLocked = false;

                    } else if (AepsHelper.userType.equalsIgnoreCase("3")) {
                        headText2.setText(AepsHelper.homeTitle);
                        fanMenuButtons.animateOut();

                    } else if (AepsHelper.userType.equalsIgnoreCase("4")) {
                        headText3.setText(AepsHelper.homeTitle);

                    } else if (AepsHelper.userType.equalsIgnoreCase("5")) {
                        headText5.setText(AepsHelper.homeTitle);
                    }
                }

            }

    }

    /**
     * Closes things in order: the end drawer (template 1), then the start drawer (template 2),
     * then for template 5 the floating view. Only when none of these is open does handleBackPress
     * run.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END, true);
        }else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START, true);
        } else {
            if (AepsHelper.userType.equalsIgnoreCase("5")) {
                if (floatingNavigationView.isOpened()) {
                    floatingNavigationView.close();
                } else {
                    handleBackPress();
                }
            } else {
                handleBackPress();
            }
        }

    }


    /**
     * Writes the title into the header of the active template. Template 1 also shows the static
     * first frame of menu_to_back and locks its drawer closed, so the nav icon acts as back.
     * Template 2 only sets drawerLocked. handleBackPress reverses both when home shows again.
     */
    public void setToolbarTitle(String text)
    {

        if(AepsHelper.userType.equalsIgnoreCase("1")){
            headText.setText(text);
            menuIcon.setImageResource(R.drawable.menu_to_back);

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLocked = true;
        } else if (AepsHelper.userType.equalsIgnoreCase("2")) {
            headText1.setText(text);

            drawerLocked = true;
        } else if (AepsHelper.userType.equalsIgnoreCase("3")) {
            headText2.setText(text);
        } else if (AepsHelper.userType.equalsIgnoreCase("4")) {
            headText3.setText(text);
        } else if (AepsHelper.userType.equalsIgnoreCase("5")) {
            headText5.setText(text);
        }
    }




    /**
     * Opens Razorpay checkout for the given order and amount when a network is available,
     * otherwise it shows the offline message. The result arrives in onPaymentSuccess or
     * onPaymentError, since this activity is the PaymentResultListener. Any exception while
     * building the options or opening checkout ends the call with no message.
     */
    public void startPayment(String orderId,String amount) {

        if (AepsHelper.isNetworkAvailable(MainActivity.this)) {
            final Checkout checkout = new Checkout();

            checkout.setImage(R.mipmap.ic_launcher);

            try {
                JSONObject options = new JSONObject();
                options.put("name", "Razorpay Corp");
                options.put("description", "Demoing Charges");
                options.put("order_id", orderId);
                options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
                options.put("currency", "INR");
                // The amount is put in as the string passed by the caller, without conversion.
                options.put("amount", amount);
                JSONObject preFill = new JSONObject();
                preFill.put("email", "test@razorpay.com");
                preFill.put("contact", "9876543210");

                options.put("prefill", preFill);

                checkout.open(this, options);

            } catch (Exception e) {
            }
        }else{
            Toast.makeText(MainActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true whenever an active network is reported, whatever its connection state, and
     * false when getActiveNetworkInfo returns null.
     */
    public final boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Records the online state. When on, it unlocks the drawer and shows home: if nothing is
     * tagged "Services", the fragment is added with this activity as its host and becomes the back
     * stack's first entry, the one handleBackPress treats as home. When off, it locks the drawer
     * and shows the offline message.
     */
    public void setOnlineState(Boolean on) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        isOnline = on;

        if (on) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerLocked = false;
            if (fragmentManager.findFragmentByTag("Services") == null) {
                servicesFragment = new ServicesFragment();
                servicesFragment.host = this;
                // add, unlike the replace used by the menu handlers, places home on the empty
                // container without removing anything.
                fragmentTransaction.add(R.id.uiContainer, servicesFragment, "Services");
                fragmentTransaction.addToBackStack("Services");
                fragmentTransaction.commit();
            } else {
                AppUtils.popBackStackTo(fragmentManager, "Services", -1, 0, false);
            }
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLocked = true;

            Toast.makeText(MainActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Re-reads the notification count into the badge. notificationCountText is set only by
     * template 4, and its boom handler is the only caller shown.
     */
    public void refreshNotificationCount(){

        AepsHelper.updateNotificationCount(MainActivity.this, notificationCountText, "");

    }

    /**
     * Shows the message passed in by Razorpay. The reason code is not used.
     */
    @Override
    public void onPaymentError(int reasonCode, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Main Menu", "GoogleApiClient failed to connect: " + connectionResult);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("Main Menu", "GoogleApiClient is suspended with cause code: " + cause);
    }

    @Override
    public void onConnected(Bundle bundle) {
       Log.d("Main Menu", "GoogleApiClient connected");
    }

    /**
     * The wallet is refreshed on every return to this activity, for example after HistoryActivity
     * closes, without the network check used in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        AepsHelper.refreshRetailerWallet(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // Request code 1011 is shared by the hint picker launched below, so each picker result
        // comes back through this branch.
        if (requestCode == 1011 /* hint request resolved */) {
            if (resultCode == RESULT_OK) {
                // Retrieve the credential object from the activity result
                final Credential credential = data
                        .getParcelableExtra("com.google.android.gms.credentials.Credential");

                if (credential != null) {
                    simNumber = credential.getId();
                    // Every "+91" in the chosen id is removed before it is stored, so an id
                    // written as "+91" followed by digits is stored as the digits alone, while
                    // simNumber keeps the full id.
                    prefs.edit().putString("simnumber", simNumber.replace("+91","")).apply();
                }else {
                    Log.d("jkjklnjlnlsdf", "err");

                }

            } else {

                // A result other than RESULT_OK builds a fresh client and launches the picker
                // again under the same code, so the picker reappears until a number is chosen.
                GoogleApiClient.Builder googleApiClient = new GoogleApiClient.Builder(this);

                googleApiClient.addApi(Auth.CREDENTIALS_API);
                googleApiClient.addConnectionCallbacks(this);
                googleApiClient.addOnConnectionFailedListener(this);
                GoogleApiClient apiClient = googleApiClient.build();

                apiClient.connect();

                CredentialPickerConfig config = new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build();

                // No account types are asked for, and phone number identifiers are enabled, so the
                // picker offers phone numbers.
                String[] accountTypes = new String[0];

                HintRequest hintRequest = new HintRequest.Builder()
                        .setHintPickerConfig(config)
                        .setPhoneNumberIdentifierSupported(true)
                        .setAccountTypes(accountTypes)
                        .build();

                // Build the phone number hint picker intent and launch it
                PendingIntent pendingIntent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);
                try {
                    startIntentSenderForResult(pendingIntent.getIntentSender(), 1011, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onPaymentSuccess(String paymentId) {


        if(razorPayPurpose.equalsIgnoreCase("Wallet")){
            // A "Wallet" purpose needs razorPayAmount to hold numeric text. The empty default
            // throws NumberFormatException here.
            double amt = Double.parseDouble(razorPayAmount);
        } else if(razorPayPurpose.equalsIgnoreCase("Service")){
        }

    }


}
