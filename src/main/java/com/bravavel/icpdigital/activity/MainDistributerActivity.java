/*
 * Builds the home dashboard for distributor-side users: a banner slider, a four-column services
 * grid, a horizontal shortcut strip, a news line and a circular pop-out menu, all inside one
 * activity whose content area is swapped between fragments. onCreate queues background requests
 * for banners, services, news and shortcuts, then attaches touch listeners that turn a tapped
 * cell's title into a fragment. Every screen shown this way goes through showFragment, which uses
 * one string as both the fragment tag and the back-stack name, so later taps can find an open
 * screen and return to it instead of stacking a copy. Most screens are gated first on connectivity
 * and then on AepsHelper.approvalStatus being "Approved". Several AepsHelper statics (user role,
 * phone, approval status, notification count) are read as shared state, and logout clears the
 * stored session before restarting at FirstActivity.
 */
package com.bravavel.icpdigital.activity;

import network.VolleySingleton;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import app.listener.ServicesListener;
import app.listener.ShortcutListener;
import app.adapter.MediaAdapter;
import app.adapter.DistributorShortcutAdapter;
import app.adapter.SliderAdapter;
import app.config.ApiConfig;
import app.bills.AboutUsFragment;
import app.bills.AddMoneyFragment;
import app.bills.AddMoneyReportFragment;
import app.bills.AddSelfBankFragment;
import app.bills.AddSelfTokenFragment;
import app.bills.AddTokenFragment;
import app.bills.HelpFragment;
import app.bills.DeactiveMemberFragment;
import app.bills.DistributorTokenReportFragment;
import app.bills.FundRequestFragment;
import app.bills.FundTransferFragment;
import app.bills.HistoryFragment;
import app.bills.LoginHistoryFragment;
import app.bills.MemberSelectionFragment;
import app.bills.MemberWalletTransactionFragment;
import app.bills.ProfileFragment;
import app.bills.RaiseIssueFragment;
import app.bills.RegistrationFragment;
import app.bills.SelfTokenReportFragment;
import app.bills.WalletRequestFragment;
import app.bills.WalletTransactionFragment;
import app.bills.MyFundRequestFragment;
import app.bills.DistributorRaiseIssueFragment;
import app.util.AepsHelper;
import app.util.BannerListener;
import app.util.DistributorMenuResources;
import app.util.NewsListener;
import app.util.NoOpErrorListener;
import app.util.NoOpResponseListener;
import app.kyc.model.LabelValue;
import app.kyc.model.TitleSubtitle;

import com.bravavel.icpdigital.R;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListener;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import static app.util.AepsHelper.cancelGpsAlarm;
import static app.util.AepsHelper.checkDistributorKyc;
import static app.util.AepsHelper.isNetworkAvailable;
import static app.util.AepsHelper.loggedOut;
import static app.util.AepsHelper.notificationCount;
import static app.util.AepsHelper.pendingKycMessage;
import static app.util.AepsHelper.activityName;
import static app.util.AepsHelper.refreshDistributorWallet;
import static app.util.AepsHelper.showErrorMessage;
import static app.util.AepsHelper.showSuccessMessage;
import static app.util.AepsHelper.updateNotificationCount;
import static common.util.AppUtils.appendPairToString;
import static common.util.AppUtils.appendAll;
import static common.util.AppUtils.popBackStackTo;
import static common.util.AppUtils.showOfflineMessage;

/**
 * Implements View.OnClickListener only for the notification badge, which is registered at the end
 * of onCreate; every other control gets its own anonymous listener.
 */
public class MainDistributerActivity extends AppCompatActivity implements View.OnClickListener   {
    public RecyclerView servicesRecycler;
    public RecyclerView shortcutRecycler;
    public MediaAdapter servicesAdapter;
    public DistributorShortcutAdapter shortcutAdapter;

    /**
     * Parallel to the services grid: a tap reads serviceTitles[position] with no null or bounds
     * check, so these arrays must be filled, in adapter order, before the user can tap a cell.
     */
    public String[] serviceTitles;
    public String[] serviceCodes;
    /**
     * Indexed by shortcut-strip adapter position in the same way serviceTitles is indexed for the
     * grid, so it must hold one title per shortcut cell in display order.
     */
    public String[] shortcutTitles;
    /**
     * Each field holds the most recent instance created for its screen; it is replaced with a new
     * instance every time that screen is opened fresh, and is not consulted to decide reuse, which
     * is done by tag lookup in the FragmentManager.
     */
    public MemberSelectionFragment myMemberFragment;
    public ProfileFragment profileFragment;
    public RegistrationFragment registrationFragment;
    public DeactiveMemberFragment deactivateMemberFragment;
    public WalletTransactionFragment walletTransactionFragment;
    public MemberWalletTransactionFragment memberWalletTransactionFragment;
    public WalletRequestFragment walletRequestFragment;
    public MyFundRequestFragment myFundRequestFragment;
    public FundRequestFragment fundRequestFragment;
    public FundTransferFragment fundTransferFragment;
    public AddSelfBankFragment addSelfBankFragment;
    public LoginHistoryFragment loginHistoryFragment;
    public HistoryFragment tokenDetailFragment;
    public DistributorTokenReportFragment tokenReportFragment;
    public AddTokenFragment addTokenFragment;
    public SelfTokenReportFragment selfTokenReportFragment;
    public AddMoneyFragment addMoneyFragment;
    public AddMoneyReportFragment addMoneyReportFragment;
    public AddSelfTokenFragment addSelfTokenFragment;

    public AboutUsFragment aboutUsFragment;
    public HelpFragment helpFragment;
    public DistributorRaiseIssueFragment raiseIssuesFragment;
    public RaiseIssueFragment raiseTicketFragment;
    public RelativeLayout notificationBadge;
    public TextView notificationCountText;
    public CardView cardSlider;
    public TextView walletBalanceText,totalTokenText,newsText;
    public TextView titleText;

    public SliderView sliderView;
    public SliderAdapter sliderAdapter;

    public ArrayList<LabelValue> menuItems = new ArrayList<>();
    public SharedPreferences prefs;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press on an empty back stack always shows the hint rather than exiting.
     */
    public long lastBackPressTime=0;

    /**
     * Role-derived service type sent to the services endpoint; it keeps its initial value when the
     * role matches none of the three recognised names.
     */
    public String dashboardType="";

    public ArrayList<TitleSubtitle>entries=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_distributer);

        // Private preferences file that holds the login session; logout removes the session keys
        // from this same file.
        prefs = this.getSharedPreferences(
                "com.appdev.icpdigital.prefs", Context.MODE_PRIVATE);

        titleText=findViewById(R.id.txt_app_name_distributer);
        notificationBadge=findViewById(R.id.lay_notification_badge_distributer);
        notificationCountText=findViewById(R.id.txt_notification_count_distributer);
        cardSlider=findViewById(R.id.cv_slider_mainActivityDistributer);
        walletBalanceText=findViewById(R.id.txt_wallet_balance_distributer);
        totalTokenText=findViewById(R.id.txt_tottal_token_distributer);
        newsText=findViewById(R.id.txt_news);

        sliderView = findViewById(R.id.sliderView);
        servicesRecycler=findViewById(R.id.recycler_view_distributer_services);
        shortcutRecycler=findViewById(R.id.recyclerView_shortcut_menu_distributer);
        FrameLayout frameLayout=findViewById(R.id.frame_distributer);

        // The title bar starts with the shared home title; each screen opened later overwrites it
        // and back navigation restores it.
        titleText.setText(AepsHelper.homeTitle);

        // The adapter is attached before any banner data arrives, so the slider starts empty and
        // the banner request's listener, which receives this adapter and the slider card, fills it
        // later.
        sliderAdapter = new SliderAdapter(MainDistributerActivity.this);
        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.THIN_WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(0);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.BLACK);
        // Each slide stays on screen for 3 seconds before auto-cycling to the next.
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        // restart the slider's auto-cycle timer
        sliderView.startAutoCycle();

        // Fixed size lets RecyclerView skip re-measuring the list's own bounds when adapter
        // contents change.
        servicesRecycler.setHasFixedSize(true);
        // Services are laid out four per row; with, say, 10 services the grid has three rows, the
        // last holding two cells.
        servicesRecycler.setLayoutManager(new GridLayoutManager(MainDistributerActivity.this, 4));
        shortcutRecycler.setHasFixedSize(true);

        // The shortcut strip scrolls horizontally in normal (not reversed) order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(shortcutRecycler.getContext(),LinearLayoutManager.HORIZONTAL,false);

        shortcutRecycler.setLayoutManager(layoutManager);

        // Each of the three startup requests checks connectivity on its own, so starting offline
        // shows the offline message once per block.
        if (isNetworkAvailable(MainDistributerActivity.this)) {
            StringBuilder builder = new StringBuilder();
            appendAll(builder, ApiConfig.baseUrl, "distibutorbanner.aspx?", "MobileNo=");
            // The banner URL is assembled from the base URL, the page name and query parameters,
            // with AepsHelper.phone and AepsHelper.tpassword appended last; both must already be
            // set when this activity starts.
            String url = builder.append(AepsHelper.phone).append("&Tpass=")
                    .append(AepsHelper.tpassword).toString();

            // Failures are passed to a no-op error listener, so a failed banner fetch leaves the
            // slider as it was with no message to the user.
            Request<?> request = new JsonObjectRequest(Request.Method.GET, url, null, new BannerListener(cardSlider, sliderAdapter), new NoOpErrorListener());
            RequestQueue queue = VolleySingleton.getRequestQueue(MainDistributerActivity.this);
            // 60 s timeout, one retry
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);

        }else {
            // The trailing 0 and the activity passed twice are forwarded to the shared offline
            // helper unchanged; the same call is used for every offline case in this class.
            showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
        }

        if (isNetworkAvailable(MainDistributerActivity.this)) {
            // Role names are compared case-insensitively; for example "master distributor" still
            // selects the master dashboard type.
            if (AepsHelper.userRole.equalsIgnoreCase("Distributor")){
                dashboardType="DistributorDeshboard";
            }else if (AepsHelper.userRole.equalsIgnoreCase("Master Distributor")){
                dashboardType="MasterDeshboard";
            }else if (AepsHelper.userRole.equalsIgnoreCase("State Head")){
                dashboardType="StateDeshboard";
            }

            // The services request combines the client id with the role-derived dashboard type, so
            // each role gets its own service list from the same endpoint.
            String url=ApiConfig.baseUrl+"servicesapi.aspx?ClientIDs="+ApiConfig.CLIENT_ID+"&type="+dashboardType;

            // ServicesListener is handed this activity rather than a single view, unlike the
            // banner and news listeners.
            Request<?> request = new JsonObjectRequest(Request.Method.GET, url, null, new ServicesListener(MainDistributerActivity.this), new NoOpErrorListener());
            RequestQueue queue = VolleySingleton.getRequestQueue(MainDistributerActivity.this);
            // With Volley's DefaultRetryPolicy the retry's timeout grows by the current timeout
            // times the multiplier, so the one retry waits 60000 + 60000 × 1.0 = 120000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);

        }else {
            showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
        }

        if (isNetworkAvailable(MainDistributerActivity.this)) {
            String url = appendPairToString(new StringBuilder(), ApiConfig.baseUrl, "News.aspx?");

            // News is requested as a JSON array, unlike the object requests used for banners,
            // services and shortcuts, and its listener writes into the news text view.
            Request<?> request = new JsonArrayRequest(Request.Method.GET, url, null, new NewsListener(newsText), new NoOpErrorListener());
            RequestQueue queue = VolleySingleton.getRequestQueue(MainDistributerActivity.this);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);

        }else {
            showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
        }

        // Master Distributor and State Head both map to the same shortcut type, while Distributor
        // gets its own; any other role keeps the initial value.
        String shortcutType="";

        if (AepsHelper.userRole.equalsIgnoreCase("Distributor")){
            shortcutType="Distibutershortcut";
        }else if (AepsHelper.userRole.equalsIgnoreCase("Master Distributor")){
            shortcutType="Stateshortcut";
        }else if (AepsHelper.userRole.equalsIgnoreCase("State Head")){
            shortcutType="Stateshortcut";
        }

        // Unlike the three requests above, this one is queued without a connectivity check, and
        // its errors also go to a no-op listener.
        String url=ApiConfig.baseUrl+"servicesapi.aspx?ClientIDs="+ApiConfig.CLIENT_ID+"&type="+shortcutType;

        Request<?> request = new JsonObjectRequest(Request.Method.GET, url, null, new ShortcutListener(MainDistributerActivity.this), new NoOpErrorListener());
        RequestQueue queue = VolleySingleton.getRequestQueue(MainDistributerActivity.this);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        queue.add(request);

        // The empty third argument is what distinguishes these routine refreshes from the badge
        // tap, which passes "Update".
        updateNotificationCount(MainDistributerActivity.this,notificationCountText,"");
        refreshDistributorWallet(MainDistributerActivity.this);
        checkDistributorKyc(MainDistributerActivity.this);

        // onSingleTapUp returning true makes the detector report true only for the finger-up of a
        // plain tap, so scrolls, flings and long presses never count as a selection.
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        };

        // One detector is shared by both recycler listeners; it is stateful across a gesture, and
        // each recycler feeds it only the events it intercepts.
        final GestureDetector gestureDetector = new GestureDetector(MainDistributerActivity.this, gestureListener);

        // Selection is done in onInterceptTouchEvent instead of per-cell click listeners, so
        // adapter views need no listeners of their own.
        servicesRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {}

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) { }

            // Called for each touch event the grid sees; returning true takes the event away from
            // the child cell, returning false lets the cell handle it normally.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                // The cell under the touch point, or null when the touch lands in a gap between
                // cells or past the last row.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());


                // These refreshes run before the tap test, so they fire on every intercepted event
                // of every gesture, including down and move, not only on completed taps.
                updateNotificationCount(MainDistributerActivity.this,notificationCountText,"");
                checkDistributorKyc(MainDistributerActivity.this);

                // Both parts are needed: child being null means no cell was hit, and the detector
                // returns true only on the up event that completes a single tap.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = recyclerView.getChildAdapterPosition(child);

                    // The chosen screen is keyed by the cell's title text, so a title from the
                    // server that matches no case below does nothing, yet the tap is still
                    // consumed.
                    String serviceTitle = serviceTitles[position].toString();
                    FragmentManager fragmentManager=getSupportFragmentManager();
                    // Each case follows one pattern: check connectivity, usually require approved
                    // KYC, set the title, then either create and show a new fragment or return to
                    // the existing one with the same tag.
                    switch (serviceTitle){

                        // The tag string doubles as the back-stack name given to showFragment, so
                        // it must be identical in findFragmentByTag, showFragment and
                        // popBackStackTo for reuse to work.
                        case "New Registration":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                // Without approval the user only sees
                                // AepsHelper.pendingKycMessage; the title is left unchanged
                                // because it is set only inside the approved branch.
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("New Registration");
                                    titleText.setText("New Registration");
                                    // A null lookup means the screen is not in the fragment
                                    // manager, so a fresh instance is created and pushed;
                                    // otherwise the existing entry is brought back.
                                    if (fragment==null) {
                                        registrationFragment = new RegistrationFragment();
                                        showFragment(registrationFragment, "New Registration");
                                    } else {
                                     // Passes the tag as the back-stack name; this works because
                                     // showFragment registered the entry under that same tag.
                                     popBackStackTo(fragmentManager, "New Registration", -1, 0, false);
                                }
                            }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        // Shares the walletRequestFragment field with "All Wallet Request"; the
                        // two have different tags, so each keeps its own back-stack entry while
                        // the field points at whichever was created last.
                        case "Retailer Fund Request":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Retailer Fund Request");
                                    titleText.setText("Retailer Fund Request");
                                    if (fragment==null) {
                                        walletRequestFragment = new WalletRequestFragment();
                                        showFragment(walletRequestFragment, "Retailer Fund Request");
                                    } else {
                                        popBackStackTo(fragmentManager, "Retailer Fund Request", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        // My Profile needs only connectivity, not KYC approval, so unapproved
                        // users can still reach it.
                        case "My Profile":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                Fragment fragment = fragmentManager.findFragmentByTag("My Profile");
                                titleText.setText("My Profile");
                                if (fragment==null) {
                                    profileFragment = new ProfileFragment();
                                    showFragment(profileFragment, "My Profile");
                                } else {
                                    popBackStackTo(fragmentManager, "My Profile", -1, 0, false);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Fund Transfer":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Fund Transfer");
                                    titleText.setText("Fund Transfer");

                                    if (fragment==null) {
                                        fundTransferFragment = new FundTransferFragment();
                                        showFragment(fundTransferFragment, "Fund Transfer");
                                    } else {
                                        popBackStackTo(fragmentManager, "Fund Transfer", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        // Three outcomes: approved shows a success message, pending shows the
                        // pending message, and any other status opens the KYC activity to submit
                        // details.
                        case "KYC":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    showSuccessMessage(MainDistributerActivity.this,"KYC Already Approved");
                                } else if (AepsHelper.approvalStatus.equalsIgnoreCase("Pending")) {
                                    showErrorMessage(MainDistributerActivity.this, pendingKycMessage);
                                } else {
                                    // Started as a separate activity, not a fragment, so it sits
                                    // above this dashboard and does not touch the fragment back
                                    // stack.
                                    Intent intent = new Intent(MainDistributerActivity.this, Distributer_KYC_Activity.class);
                                    startActivity(intent);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Add Self Bank":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Add Self Bank");
                                    titleText.setText("Add Self Bank");

                                    if (fragment==null) {
                                        addSelfBankFragment = new AddSelfBankFragment();
                                        showFragment(addSelfBankFragment, "Add Self Bank");
                                    } else {
                                        popBackStackTo(fragmentManager, "Add Self Bank", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Fund Request":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Fund Request");
                                    titleText.setText("Fund Request");
                                    if (fragment==null) {
                                        fundRequestFragment = new FundRequestFragment();
                                        showFragment(fundRequestFragment, "Fund Request");
                                    } else {
                                        popBackStackTo(fragmentManager, "Fund Request", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Login History":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Login History");
                                    titleText.setText("Login History");
                                    if (fragment==null) {
                                        loginHistoryFragment = new LoginHistoryFragment();
                                        showFragment(loginHistoryFragment, "Login History");
                                    } else {
                                        popBackStackTo(fragmentManager, "Login History", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        // The "Token Detail" title opens a HistoryFragment, held in the field
                        // named tokenDetailFragment.
                        case "Token Detail":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Token Detail");
                                    titleText.setText("Token Detail");
                                    if (fragment==null) {
                                        tokenDetailFragment = new HistoryFragment();
                                        showFragment(tokenDetailFragment, "Token Detail");
                                    } else {
                                        popBackStackTo(fragmentManager, "Token Detail", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Token Report":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Token Report");
                                    titleText.setText("Token Report");

                                    if (fragment==null) {
                                        tokenReportFragment = new DistributorTokenReportFragment();
                                        showFragment(tokenReportFragment, "Token Report");
                                    } else {
                                        popBackStackTo(fragmentManager, "Token Report", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Add Token":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Add Token");
                                    titleText.setText("Add Token");

                                    if (fragment==null) {
                                        addTokenFragment = new AddTokenFragment();
                                        showFragment(addTokenFragment, "Add Token");
                                    } else {
                                        popBackStackTo(fragmentManager, "Add Token", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Member Wallet Transaction":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Member Wallet Transaction");
                                    titleText.setText("Member Wallet Transaction");

                                    if (fragment==null) {
                                        memberWalletTransactionFragment = new MemberWalletTransactionFragment();
                                        showFragment(memberWalletTransactionFragment, "Member Wallet Transaction");
                                    } else {
                                        popBackStackTo(fragmentManager, "Member Wallet Transaction", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "My Wallet Transaction":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("My Wallet Transaction");
                                    titleText.setText("My Wallet Transaction");
                                    if (fragment==null) {
                                        walletTransactionFragment = new WalletTransactionFragment();
                                        showFragment(walletTransactionFragment, "My Wallet Transaction");
                                    } else {
                                        popBackStackTo(fragmentManager, "My Wallet Transaction", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "My Fund Request":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("My Fund Request");
                                    titleText.setText("My Fund Request");
                                    if (fragment==null) {
                                        myFundRequestFragment = new MyFundRequestFragment();
                                        showFragment(myFundRequestFragment, "My Fund Request");
                                    } else {
                                        popBackStackTo(fragmentManager, "My Fund Request", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "My Member":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("My Member");
                                    titleText.setText("My Member");

                                    if (fragment==null) {
                                        myMemberFragment = new MemberSelectionFragment();
                                        showFragment(myMemberFragment, "My Member");
                                    } else {
                                        popBackStackTo(fragmentManager, "My Member", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Deactive Member":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Deactive Member");
                                    titleText.setText("Deactive Member");

                                    if (fragment==null) {
                                        deactivateMemberFragment = new DeactiveMemberFragment();
                                        showFragment(deactivateMemberFragment, "Deactive Member");
                                    } else {
                                        popBackStackTo(fragmentManager, "Deactive Member", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        // Same fragment class and field as "Retailer Fund Request" but a separate
                        // tag, so opening one does not reuse the other's instance.
                        case "All Wallet Request":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("All Wallet Request");
                                    titleText.setText("All Wallet Request");

                                    if (fragment==null) {
                                        walletRequestFragment = new WalletRequestFragment();
                                        showFragment(walletRequestFragment, "All Wallet Request");
                                    } else {
                                        popBackStackTo(fragmentManager, "All Wallet Request", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Add Money Report":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Add Money Report");
                                    titleText.setText("Add Money Report");
                                    if (fragment==null) {
                                        addMoneyReportFragment = new AddMoneyReportFragment();
                                        showFragment(addMoneyReportFragment, "Add Money Report");
                                    } else {
                                        popBackStackTo(fragmentManager, "Add Money Report", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;
                    }

                    // Any tap on a cell is consumed here even if no case matched, so the cell
                    // itself never receives that gesture.
                    return true;
                }

                // Non-tap events and touches outside any cell pass through, which keeps grid
                // scrolling working.
                return false;
            }
        });

        // Same interception scheme as the services grid, but titles come from shortcutTitles and a
        // different set of screens is handled.
        shortcutRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {}

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) { }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());


                updateNotificationCount(MainDistributerActivity.this,notificationCountText,"");
                checkDistributorKyc(MainDistributerActivity.this);

                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = recyclerView.getChildAdapterPosition(child);

                    // Unlike the grid, the value is used directly without toString, which is
                    // equivalent for a String array element.
                    String serviceTitle = shortcutTitles[position];
                    FragmentManager fragmentManager=getSupportFragmentManager();
                    switch (serviceTitle){

                        case "Add Money":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Add Money");
                                    titleText.setText("Add Money");

                                    if (fragment==null) {
                                        addMoneyFragment = new AddMoneyFragment();
                                        showFragment(addMoneyFragment, "Add Money");
                                    } else {
                                        popBackStackTo(fragmentManager, "Add Money", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        // This tag is also used by the notification badge in onClick, so a badge
                        // tap and this shortcut resolve to the same back-stack entry.
                        case "Raise Ticket Report":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Raise Ticket Report");
                                    titleText.setText("Raise Ticket Report");
                                    if (fragment==null) {
                                        raiseTicketFragment = new RaiseIssueFragment();
                                        showFragment(raiseTicketFragment, "Raise Ticket Report");
                                    } else {
                                        popBackStackTo(fragmentManager, "Raise Ticket Report", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        // Follows the same approval and tag-reuse pattern as the other shortcut
                        // cases.
                        case "Self Token Report":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment=fragmentManager.findFragmentByTag("Self Token Report");
                                    titleText.setText("Self Token Report");
                                    if (fragment==null){
                                        selfTokenReportFragment=new SelfTokenReportFragment();
                                        showFragment(selfTokenReportFragment,"Self Token Report");
                                    }else {
                                        popBackStackTo(fragmentManager,"Self Token Report",-1,0,false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        case "Add Self Token":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")){
                                    Fragment fragment=fragmentManager.findFragmentByTag("Add Self Token");
                                    titleText.setText("Add Self Token");
                                    if (fragment==null) {
                                        addSelfTokenFragment=new AddSelfTokenFragment();
                                        showFragment(addSelfTokenFragment,"Add Self Token");
                                    }else {
                                        popBackStackTo(fragmentManager,"Add Self Token",-1,0,false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;

                        // Opens DistributorRaiseIssueFragment under its own tag, separate from the
                        // RaiseIssueFragment shown for "Raise Ticket Report".
                        case "Raise Issues":
                            if (isNetworkAvailable(MainDistributerActivity.this)) {
                                if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                                    Fragment fragment = fragmentManager.findFragmentByTag("Raise Issues");
                                    titleText.setText("Raise Issues");

                                    if (fragment==null) {
                                        raiseIssuesFragment = new DistributorRaiseIssueFragment();
                                        showFragment(raiseIssuesFragment, "Raise Issues");
                                    } else {
                                        popBackStackTo(fragmentManager, "Raise Issues", -1, 0, false);
                                    }
                                }else {
                                    showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                                }
                            }else {
                                showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                            }

                            break;
                    }

                    // Consumed for any tapped shortcut cell, as in the services grid.
                    return true;
                }

                return false;
            }
        });


        // One builder is added per piece slot of the menu's layout, so the number of menu buttons
        // comes from the button's piece configuration, not from the resource arrays.
        BoomMenuButton bmb = (BoomMenuButton)findViewById(R.id.bmb_distributer);
        // Button order here sets the index passed to onClicked, so the resource arrays' order must
        // match the index checks below.
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++) {
            TextInsideCircleButton.Builder builder = new TextInsideCircleButton.Builder();

            // cycle through the image and label lists, starting over at the end
            if (DistributorMenuResources.imageIndex >= DistributorMenuResources.images.length) {
                DistributorMenuResources.imageIndex = 0;
            }
            // The indices are static fields of DistributorMenuResources, so they keep their values
            // across activity instances; a later onCreate continues from where the last one
            // stopped, and the wrap check before each use keeps them in bounds.
            builder.normalImageRes(DistributorMenuResources.images[DistributorMenuResources.imageIndex++]);
            if (DistributorMenuResources.labelIndex >= DistributorMenuResources.labels.length) {
                DistributorMenuResources.labelIndex = 0;
            }
            // Labels wrap independently of images; if the arrays differ in length, image and label
            // pairings drift, for example with 6 images and 5 labels the sixth button gets image 5
            // and label 0.
            builder.normalTextRes(DistributorMenuResources.labels[DistributorMenuResources.labelIndex++]);
            builder.normalTextColor(Color.WHITE);
            bmb.addBuilder(builder);
        }

        // Only onClicked does anything; the show, hide and background callbacks are required by
        // the interface but left empty.
        bmb.setOnBoomListener(new OnBoomListener() {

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

            // The index is the button's position in the order builders were added above; indices
            // above 5 fall through every branch and do nothing apart from the refresh calls.
            @Override
            public void onClicked(int index, BoomButton boomButton) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                List<Fragment> al = new ArrayList<>();
                updateNotificationCount(MainDistributerActivity.this,notificationCountText,"");
                checkDistributorKyc(MainDistributerActivity.this);

                // Index 0 returns to the dashboard by emptying the whole back stack.
                if (index==0) {

                    Toast.makeText(MainDistributerActivity.this, "Home", Toast.LENGTH_SHORT).show();
                    // Always pops the bottom entry inclusively, which removes that entry and
                    // everything above it, so one pass normally empties the stack.
                    while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(0);
                        getSupportFragmentManager().popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // popBackStack is asynchronous; executing pending transactions here makes
                        // getBackStackEntryCount reflect the pop, otherwise the loop condition
                        // would not change and it would keep queuing pops.
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    // Home from the menu sets the app-name resource, while back navigation sets
                    // AepsHelper.homeTitle, so the two paths can show different titles.
                    titleText.setText(R.string.app_name);

                }else if (index==1) {

                    // Profile from the menu needs only connectivity, matching the grid's "My
                    // Profile" case and sharing its tag and fragment field.
                    if (isNetworkAvailable(MainDistributerActivity.this)) {
                        Fragment fragment = fragmentManager.findFragmentByTag("My Profile");
                        titleText.setText("My Profile");
                        if (fragment==null) {
                            profileFragment = new ProfileFragment();
                            showFragment(profileFragment, "My Profile");
                        } else {
                            popBackStackTo(fragmentManager, "My Profile", -1, 0, false);
                        }
                    }else {
                        showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                    }


                }else if (index==2) {
                    if (isNetworkAvailable(MainDistributerActivity.this)) {
                        if (AepsHelper.approvalStatus.equalsIgnoreCase("Approved")) {
                            // This tag and title are spelled differently from the grid's "My
                            // Wallet Transaction" case, so the menu and the grid each create and
                            // track their own back-stack entry for the wallet screen.
                            Fragment fragment = fragmentManager.findFragmentByTag("My Wallet Transcation");
                            titleText.setText("My Wallet Transcation");
                            if (fragment==null) {
                                walletTransactionFragment = new WalletTransactionFragment();
                                showFragment(walletTransactionFragment, "My Wallet Transcation");
                            } else {
                                popBackStackTo(fragmentManager, "My Wallet Transcation", -1, 0, false);
                            }
                        }else {
                            showErrorMessage(MainDistributerActivity.this,pendingKycMessage);
                        }
                    }else {
                        showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                    }

                }else if (index==3) {
                    if (isNetworkAvailable(MainDistributerActivity.this)) {
                        Fragment fragment = fragmentManager.findFragmentByTag("Help & Support");
                        // The title comes from a string resource while the tag stays a literal, so
                        // the lookup still works if the displayed text is translated.
                        titleText.setText(R.string.help_and_support);
                        if (fragment==null) {
                            helpFragment = new HelpFragment();
                            showFragment(helpFragment, "Help & Support");
                        } else {
                            popBackStackTo(fragmentManager, "Help & Support", -1, 0, false);
                        }
                    }else {
                        showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                    }


                }else if (index==4) {
                    if (isNetworkAvailable(MainDistributerActivity.this)) {
                        Fragment fragment = fragmentManager.findFragmentByTag("About Us");
                        titleText.setText("About Us");
                        if (fragment==null) {
                            aboutUsFragment = new AboutUsFragment();
                            showFragment(aboutUsFragment, "About Us");
                        } else {
                            popBackStackTo(fragmentManager, "About Us", -1, 0, false);
                        }
                    }else {
                        showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
                    }

                }else if (index==5) {

                    // Logging out is confirmed with a dialog; only "Yes" calls logout, and "No"
                    // just dismisses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainDistributerActivity.this);
                    builder.setTitle("Logout!!").setMessage("Are you sure you want to exit.");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            logout();

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            }
        });

        // Badge taps are routed to this activity's onClick, which checks the view id.
        notificationBadge.setOnClickListener(MainDistributerActivity.this);
    }

    /**
     * Sends a server logout when online, then always clears the local session and restarts at
     * FirstActivity, whether or not the network call was made or succeeded.
     */
    public void logout(){

        if (AepsHelper.isNetworkAvailable(MainDistributerActivity.this)) {
            StringBuilder builder = new StringBuilder();
            appendAll(builder, ApiConfig.baseUrl, "logout.aspx?", "MobileNo=");
            String url = builder.append(AepsHelper.phone).toString();
            // Both listeners are no-ops, so the result of the server logout is never checked and
            // the local steps below do not wait for it.
            Request<?> request=new JsonArrayRequest(Request.Method.GET, url, null, new NoOpResponseListener(), new NoOpErrorListener());
            RequestQueue queue = VolleySingleton.getRequestQueue(MainDistributerActivity.this);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);
        }else {
            showOfflineMessage(MainDistributerActivity.this,R.string.offline_text,MainDistributerActivity.this,0);
        }

        // The GPS alarm is cancelled on logout so it does not keep firing once the session ends.
        cancelGpsAlarm(MainDistributerActivity.this);


        // Each key is removed in its own editor with its own asynchronous apply; together they
        // remove the stored name, id, email, phone, password and logged-in flag.
        prefs.edit().remove("name").apply();
        prefs.edit().remove("id").apply();
        prefs.edit().remove("email").apply();
        prefs.edit().remove("phone").apply();
        prefs.edit().remove("password").apply();
        prefs.edit().remove("isLogged").apply();

        Intent intent=new Intent(MainDistributerActivity.this, FirstActivity.class);
        // NEW_TASK with CLEAR_TASK finishes this activity and everything else in the task, so back
        // from FirstActivity cannot return to the dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The shared loggedOut flag is set before the new activity starts, so it is already true
        // when FirstActivity is created.
        loggedOut=true;
        startActivity(intent);
    }

    /**
     * Shows a fragment in the content frame and records it on the back stack, using the tag both
     * to find the fragment and to name its back-stack entry.
     */
    public void showFragment(Fragment fragment,String tag){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The four animations cover entering, exiting, and the reverse pair played when this entry
        // is popped.
        fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y,
                R.anim.pop_enter_y, R.anim.pop_exit_y);

        // replace removes whatever fragment currently occupies the frame, so only one screen is
        // attached at a time while earlier ones survive as back-stack entries.
        fragmentTransaction.replace(R.id.frame_distributer,fragment,tag);
        // Naming the entry after the tag is what lets popBackStackTo return to a screen by the
        // same string used with findFragmentByTag.
        fragmentTransaction.addToBackStack(tag);

        // commit is asynchronous, so the fragment becomes findable by tag only after the
        // transaction runs on the main thread.
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // KYC status is rechecked on every back press, before the navigation decision.
        checkDistributorKyc(MainDistributerActivity.this);
        int backStackCount=getSupportFragmentManager().getBackStackEntryCount();
        // The title is reset on every back press, even when a fragment is popped and another
        // screen is still showing.
        titleText.setText(AepsHelper.homeTitle);
        // With no fragments open, back goes through a double-press check instead of closing right
        // away.
        if(backStackCount==0) {
            long currentTime = System.currentTimeMillis();
            // Exits only if this press comes within 2000 ms of the one that showed the hint; for
            // example presses at 10000 and 11500 ms exit (gap 1500), while a second press at 12500
            // ms (gap 2500) shows the hint again and restarts the window.
            if (currentTime - lastBackPressTime > 2000)
            {
                lastBackPressTime = currentTime;
                Toast.makeText(this, "Press back again to Exit", Toast.LENGTH_SHORT).show();

            }
            else
            {
                // Default handling finishes the activity, which leaves the app from the dashboard.
                super.onBackPressed();
            }
        }else {
            // With fragments open, back goes through the shared pop helper with no entry name
            // instead of the default back handling.
            popBackStackTo(getSupportFragmentManager(),null,-1,0,false);
        }


    }

    /**
     * Only the notification badge is registered with this listener; any other view id falls
     * through the switch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lay_notification_badge_distributer:
                // notificationCount is compared as text, so only the exact string "0" (ignoring
                // case) suppresses the jump; any other value opens the ticket report.
                if (!notificationCount.equalsIgnoreCase("0")) {
                    // activityName is set to "Main_Activity" before the update call, so any code
                    // reading that shared field sees the new value.
                    activityName = "Main_Activity";
                    // "Update" as the third argument is what sets this call apart from the routine
                    // refreshes, which pass an empty string.
                    updateNotificationCount(MainDistributerActivity.this,notificationCountText,"Update");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Uses the same tag as the "Raise Ticket Report" shortcut, so if that screen
                    // is already on the back stack the badge returns to it rather than adding a
                    // second copy.
                    Fragment fragment = fragmentManager.findFragmentByTag("Raise Ticket Report");
                    titleText.setText("Raise Ticket Report");
                    if (fragment==null) {
                        raiseTicketFragment = new RaiseIssueFragment();
                        showFragment(raiseTicketFragment, "Raise Ticket Report");
                    }else {
                        popBackStackTo(fragmentManager,"Raise Ticket Report",-1,0,false);
                    }
                }
                break;
        }

    }
}
