/*
 * Shows a four-column grid of report tiles and opens the matching report screen as a fragment when
 * a tile is tapped. On creation it shows a spinning loader dialog and fetches the tile set from
 * the server with a Volley GET, whose response goes to HistoryLoadResponseListener. A touch
 * listener on the grid catches taps and maps each one through the titles array to a label. A
 * switch on that label picks the fragment, and showFragment swaps it into the frame layout and
 * pushes it on the back stack. Back presses and the back image pop that stack first, resetting the
 * header and stopping speech, and leave the screen only when the stack is empty.
 */
package com.bravavel.icpdigital.activity;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

import app.adapter.HistoryAdapter;
import app.config.ApiConfig;
import app.kyc.model.CarouselImage;
import app.util.AepsHelper;
import app.util.DialogDismissListener;
import app.util.ErrorDismissListener;
import app.util.HistoryLoadResponseListener;
import app.bills.AadharPayFragment;
import app.bills.AddMoneyReportFragment;
import app.bills.AepsSettlementHistoryFragment;
import app.bills.BalanceEnquiryFragment;
import app.bills.BbpsHistoryFragment;
import app.bills.CashDepositFragment;
import app.bills.CashWithdrawalReportFragment;
import app.bills.RechargeHistoryFragment;
import app.bills.CreditCardHistoryFragment;
import app.bills.DthHistoryFragment;
import app.bills.DateRangeFragment;
import app.bills.DmtHistoryFragment;
import app.bills.InsuranceHistoryFragment;
import app.bills.MatmCwReportFragment;
import app.bills.MicroAtmHistoryFragment;
import app.bills.MiniStatementHistoryFragment;
import app.bills.PanUtiHistoryFragment;
import app.bills.RaiseIssueFragment;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as its own click listener, so the back image routes into onClick.
 */
public class HistoryActivity extends AppCompatActivity implements View.OnClickListener{

    public ImageView backImage;
    /**
     * The header text. showFragment sets it to the tile label, and the back paths reset it to
     * History once the back stack is empty.
     */
    public TextView titleText;

    public RecyclerView historyList;
    public HistoryAdapter adapter;
    public ArrayList<CarouselImage> items = new ArrayList<>();
    /**
     * Created in onCreate and initialised asynchronously, so a language is set only once onInit
     * reports a status other than ERROR.
     */
    public TextToSpeech textToSpeech;

    /**
     * Holds the tile labels indexed by adapter position. onInterceptTouchEvent reads titles[pos],
     * so this array must hold one entry per grid item, in grid order, before a tap arrives.
     * Entries are matched against the switch labels by exact string equality.
     */
    public String[] titles ;


    /**
     * Mirrors the back-image branch of onClick. With fragments on the back stack it pops one and
     * stops any speech in progress; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                titleText.setText("History");
            }
            textToSpeech.stop();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Sets the header first, then replaces whatever fragment is in fram_layout with the new one.
     * It uses title both as the fragment tag and as the back-stack entry name. Because each call
     * adds to the back stack, one back press undoes each report opened from the grid and brings
     * back the frame's previous content.
     */
    public void showFragment(Fragment fragment,String title){
        titleText.setText(title);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = Objects.requireNonNull(fragmentManager).beginTransaction();
        // The four animations apply in this order: the entering fragment, the leaving fragment,
        // the fragment returning on pop, and the fragment leaving on pop.
        transaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);
        transaction.replace(R.id.fram_layout, fragment, title);
        transaction.addToBackStack(title);
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }


    /**
     * Only the back image is handled; any other view id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        titleText.setText("History");
                    }
                    textToSpeech.stop();
                }else {
                    // Unlike onBackPressed, this branch ends the activity directly with finish().
                    finish();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Records this screen's name in a static on AepsHelper that the rest of the program
        // shares.
        AepsHelper.activityName = "History_Activity";



        // Requires the activity theme to provide a support action bar, since the returned bar is
        // used without a null check.
        getSupportActionBar().hide();
        textToSpeech = new TextToSpeech(HistoryActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    // Applied only when the status is not ERROR; if initialisation fails, no
                    // language is set.
                    textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });


        backImage = (ImageView)findViewById(R.id.img_back);
        titleText = (TextView)findViewById(R.id.txt_title);

        historyList = (RecyclerView) findViewById(R.id.grid_history);
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.fram_layout);


        historyList.setHasFixedSize(true);
        // Lays out four tiles per row. setHasFixedSize above tells RecyclerView that adapter
        // changes don't change its own size.
        historyList.setLayoutManager(new GridLayoutManager(this, 4));


        // Used only to tell a tap from other gestures. Because onSingleTapUp returns true,
        // onTouchEvent reports true for the up event of a single tap and false for the down event,
        // scrolls and flings.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });

        // Taps are detected here rather than inside the adapter. The grid still scrolls because
        // this listener claims only the events the detector reports as taps.
        historyList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Finds the tile under the touch point; a touch between tiles gives null and is
                // ignored.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // The child check runs first, so the detector is fed only events that land on a
                // tile.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    // The adapter position indexes titles. For example, with four columns the tile
                    // in row 2, column 3 is position 6 and reads titles[6].
                    int pos = rv.getChildAdapterPosition(child);
                    String position = titles[pos].toString();

                    System.out.println("Sdfkjsdfsdf-"+position);

                    AnimatorSet animatorSet = new AnimatorSet();

                    // Dispatch is by label text, not by position, so reordering titles moves tiles
                    // without changing which fragment each one opens. A label that matches no
                    // case, including one that differs only in spacing or letter case, falls to
                    // the coming-soon dialog.
                    switch (position) {

                        case "M-ATM BE Report":

                            // Every branch checks connectivity first. When offline it shows a
                            // short toast, leaves the grid as it is and pushes nothing on the back
                            // stack.
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {

                                MicroAtmHistoryFragment atmFragment = new MicroAtmHistoryFragment();
                                showFragment(atmFragment,position);

                            }

                            break;

                        case "M-ATM CW Report":

                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {

                                MatmCwReportFragment cwFragment = new MatmCwReportFragment();
                                showFragment(cwFragment,position);

                            }
                            break;

                        case "AEPS Settlement History":

                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {

                                // Runs before showFragment, so the text spoken is the header as it
                                // stands before the new title is set.
                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                AepsSettlementHistoryFragment settlementFragment = new AepsSettlementHistoryFragment();
                                showFragment(settlementFragment,position);

                            }
                            break;

                        case "BBPS History":

                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {

                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                BbpsHistoryFragment bbpsFragment = new BbpsHistoryFragment();
                                showFragment(bbpsFragment,position);

                            }
                            break;

                        case "Cash Deposit Report":

                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {

                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                CashDepositFragment cashDepositFragment = new CashDepositFragment();
                                showFragment(cashDepositFragment,position);

                            }

                            break;

                        case "Balance Enquiry Report":

                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {

                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                BalanceEnquiryFragment enquiryFragment = new BalanceEnquiryFragment();
                                showFragment(enquiryFragment,position);

                            }

                            break;

                        case "Cash Withdrawal Report":

                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {

                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                CashWithdrawalReportFragment withdrawalReportFragment = new CashWithdrawalReportFragment();
                                showFragment(withdrawalReportFragment,position);

                            }

                            break;

                        case "Add Money Report":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {
                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                AddMoneyReportFragment addMoneyReportFragment = new AddMoneyReportFragment();
                                showFragment(addMoneyReportFragment,position);
                            }
                            break;



                        case "DMT History":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {
                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                DmtHistoryFragment dmtHistoryFragment = new DmtHistoryFragment();
                                showFragment(dmtHistoryFragment,position);
                            }
                            break;

                        // This label ends with a space, so the matching titles entry must carry
                        // the same trailing space for this case to be chosen.
                        case "Mini Statement History ":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {
                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                MiniStatementHistoryFragment statementHistoryFragment = new MiniStatementHistoryFragment();
                                showFragment(statementHistoryFragment,position);
                            }
                            break;

                        // Like the two M-ATM reports and Hathway, this report opens without
                        // speech.
                        case "Raise Ticket Report":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {
                                RaiseIssueFragment raiseIssueFragment = new RaiseIssueFragment();
                                showFragment(raiseIssueFragment,position);
                            }
                            break;

                        case "Insurance History":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {

                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                InsuranceHistoryFragment historyFragment = new InsuranceHistoryFragment();
                                showFragment(historyFragment,position);
                            }
                            break;

                        case "Hathway Report":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            } else {

                                // This label opens DateRangeFragment rather than a report fragment
                                // of its own.
                                DateRangeFragment rangeFragment = new DateRangeFragment();
                                showFragment(rangeFragment,position);
                            }
                            break;


                        case "DTH History":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            } else {

                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                DthHistoryFragment dthHistoryFragment = new DthHistoryFragment();
                                showFragment(dthHistoryFragment,position);
                            }
                            break;

                        case "Aadhar Pay History":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {
                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                AadharPayFragment aadharPayFragment = new AadharPayFragment();
                                showFragment(aadharPayFragment,position);
                            }
                            break;

                        case "Pan(UTI) History":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {
                                // Speaks a fixed phrase with the letters spaced apart instead of
                                // reading the header text.
                                AepsHelper.speakText(textToSpeech, "Pan U T I History");
                                PanUtiHistoryFragment panUtiHistoryFragment = new PanUtiHistoryFragment();
                                showFragment(panUtiHistoryFragment,position);
                            }

                            break;

                        case "Credit Card History":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {
                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                CreditCardHistoryFragment cardHistoryFragment = new CreditCardHistoryFragment();
                                showFragment(cardHistoryFragment,position);
                            }

                            break;

                        case "Recharge History":
                            if (!AepsHelper.isNetworkAvailable(HistoryActivity.this)) {
                                Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }else {
                                AepsHelper.speakText(textToSpeech, titleText.getText().toString());
                                RechargeHistoryFragment recharge = new RechargeHistoryFragment();
                                showFragment(recharge,position);
                            }
                            break;

                        // Any label without a case, such as a new tile name sent by the server,
                        // gets a non-cancelable coming-soon dialog instead of a fragment.
                        default://comming soon dialog

                            LayoutInflater inflater = LayoutInflater.from(HistoryActivity.this);
                            // Inflated with a null parent because the dialog supplies the window
                            // the view is placed in.
                            View v = inflater.inflate(R.layout.comming_soon_dialog_layout, null);

                            Button ok = (Button) v.findViewById(R.id.btn_ok);
                            ImageView imageView = (ImageView) v.findViewById(R.id.gif_img_comming_soon);

                            AlertDialog.Builder dialog = new AlertDialog.Builder(HistoryActivity.this);
                            dialog.setView(v);
                            // Non-cancelable, so back presses and outside taps don't close it; the
                            // OK button is the only way out.
                            dialog.setCancelable(false);
                            AlertDialog alertDialog = dialog.create();
                            // The dialog is shown before Glide starts loading, so it appears at
                            // once and the image fills in when it arrives.
                            alertDialog.show();

                            Glide.with(HistoryActivity.this).load(R.drawable.comming_soon_img).into(imageView);

                            // DialogDismissListener receives the dialog so the OK button can close
                            // it.
                            ok.setOnClickListener(new DialogDismissListener(alertDialog));
                            break;

                    }

                    // Returning true intercepts the tap so RecyclerView does not handle it as
                    // well. Taps made while offline and taps on unknown labels are consumed too.
                    return true;
                }

                // Anything that is not a tap on a tile is left to RecyclerView, so scrolling keeps
                // working.
                return false;
            }

            // Left empty because all the work is done in onInterceptTouchEvent, which claims a
            // gesture only on the last event of a tap.
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }
        });


    // loading request
    // ----------------------------------------------------------------------------------------------------------------------------

        if (AepsHelper.isNetworkAvailable(HistoryActivity.this)) {

            // Starts as an indeterminate dialog whose content is then replaced by the
            // custom_loader layout. Both request listeners receive this dialog so they can dismiss
            // it.
            final ProgressDialog pDialog = ProgressDialog.show(this,null,null,true);
            pDialog.setContentView(R.layout.custom_loader);

            ImageView imageClock = (ImageView)pDialog.findViewById(R.id.outerRingClockImageView);
            ImageView imageAntiClock = (ImageView)pDialog.findViewById(R.id.innerRingAntiClockImageView);

            // The outer ring turns clockwise and the inner ring turns anticlockwise.
            Animation a1 = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise);
            imageClock.startAnimation(a1);
            Animation a2 = AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise);
            imageAntiClock.startAnimation(a2);

            // A transparent window background, so only the loader rings show.
            Objects.requireNonNull(pDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            // A GET with no request body and fixed ClientIDs and type query values. The JSON
            // response goes to HistoryLoadResponseListener along with this activity, and errors go
            // to ErrorDismissListener; both hold pDialog.
            Request<?> request = new JsonObjectRequest(Request.Method.GET,
                    ApiConfig.baseUrl + "designapi.aspx?ClientIDs=" + "18" + "&type=allowreport", null,
                    new HistoryLoadResponseListener(pDialog,HistoryActivity.this), new ErrorDismissListener(pDialog));

            RequestQueue queue = VolleySingleton.getRequestQueue(this);
            // Sets a 60 s first timeout, one retry and a backoff multiplier of 1.0. Volley grows
            // the timeout by timeout × multiplier, so the retry waits 120 s. An unresponsive
            // server therefore keeps the loader up for about 180 s before the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0f));
            queue.add(request);

        }
        else {
            // When offline at start, no request is sent and no loader is shown.
            Toast.makeText(HistoryActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Registered on both paths, so the back image works even offline.
        backImage.setOnClickListener(this);



    }
}
