/*
 * Builds the retailer home page: a four-column grid and a horizontal shortcut row, filled by the
 * listeners of three GET requests that are queued on create when the network is up. One item-touch
 * listener serves both lists and turns a single tap into a service name. openService maps that
 * name to a fragment placed in uiContainer or to an activity that it starts. Taps index offers and
 * dashboardShapes by adapter position, so those lists must match what the adapters show.
 */
package app.bills;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.MainActivity;
import com.bravavel.icpdigital.activity.MoneyTransferActivity;
import com.bravavel.icpdigital.activity.Movie_Select_LocationActivity;
import com.bravavel.icpdigital.activity.ScanActivity;
import com.bravavel.icpdigital.activity.Bus.BusActivity;

import java.util.ArrayList;

import app.adapter.DashboardUtilityAdapter;
import app.adapter.ShortcutAdapter;
import app.config.ApiConfig;
import app.kyc.model.CarouselImage;
import app.kyc.model.TitleSubtitle;
import app.util.AepsHelper;
import common.util.AppUtils;
import network.VolleySingleton;

/**
 * The retailer home page ("Services"): the grid of services (DashboardResponseListener fills it
 * from DeshboardDetail), the shortcut row (ShortcutMenuListener, from Shortcutmenu) and the offer
 * popup (OfferPopupListener shows it in progressDialog). A tap on a tile or shortcut opens the
 * screen of that name (openService).
 */
public class ServicesFragment extends Fragment {

    /**
     * The activity that shows this page (MainActivity).
     */
    public interface Host {
    }

    public Host host;

    public RecyclerView utilitiesGrid, shortcutMenu;
    public DashboardUtilityAdapter dashboardAdapter;
    public ShortcutAdapter shortcutAdapter;
    /**
     * Read by taps on utilitiesGrid: the url of the entry at the tapped position is the name
     * passed to openService.
     */
    public ArrayList<CarouselImage> offers = new ArrayList<>();
    /**
     * Read by taps on shortcutMenu: the title of the entry at the tapped position is the service
     * name passed to openService.
     */
    public ArrayList<TitleSubtitle> dashboardShapes = new ArrayList<>();
    public String[] utilityNames, labelNames, shortcutNames;
    public String currentSubtitle = "";
    public Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);

        utilitiesGrid = view.findViewById(R.id.recycler_services_grid);
        shortcutMenu = view.findViewById(R.id.recycler_services_shortcut);
        // The grid shows four tiles per row, and the shortcuts scroll sideways in a single row.
        utilitiesGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        shortcutMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The dialog is created before any request is queued, so it already exists when the offer
        // reply arrives.
        progressDialog = new Dialog(getContext());

        // With no network, no request is sent and both lists stay empty; the tap listener below is
        // still attached.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            // All three requests carry the same ClientIDs value; the type parameter tells the
            // dashboard feed from the shortcut feed.
            String url = ApiConfig.baseUrl + "servicesapi.aspx?ClientIDs=18&type=RetailerDeshboard";
            Request<?> request = new JsonObjectRequest(Request.Method.GET, url, null, new DashboardResponseListener(this), new DashboardNoOpErrorListener(this));
            RequestQueue queue = VolleySingleton.getRequestQueue(getActivity());
            // Each request gets a 60-second timeout and one retry with no backoff growth. The
            // three requests share one queue, so their replies may arrive in any order.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);

            url = ApiConfig.baseUrl + "servicesapi.aspx?ClientIDs=18&type=Retailershortcut";
            // Failures of the shortcut and offer requests are dropped, so a failed feed just
            // leaves its row or popup absent, with no message.
            request = new JsonObjectRequest(Request.Method.GET, url, null, new ShortcutMenuListener(this), new ServicesNoOpErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);

            // The offer feed is per member, keyed by AepsHelper.memberId, and replies with a JSON
            // array rather than an object.
            url = ApiConfig.baseUrl + "offerpopup.aspx?ClientIDs=18&MemberId=" + AepsHelper.memberId;
            request = new JsonArrayRequest(Request.Method.GET, url, null, new OfferPopupListener(this), new ServicesNoOpErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);
        }

        // The detector reports true only for a completed single tap, so drags and flings that
        // start on a tile open nothing.
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        // One instance serves both lists; the recyclerView argument tells which list was touched.
        RecyclerView.OnItemTouchListener tapListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Because the && short-circuits, touches that land outside any child are never fed
                // to the detector.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    // Example: tapping the third grid tile gives position 2 and opens the service
                    // named by offers.get(2).url.
                    int position = recyclerView.getChildAdapterPosition(child);
                    // The lists hold only the active entries, in the order the adapters show them.
                    if (recyclerView == utilitiesGrid) {
                        openService(offers.get(position).url);
                    } else {
                        openService(dashboardShapes.get(position).title);
                    }
                }
                // Returning false never claims the gesture, so the lists still scroll normally.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            }
        };
        utilitiesGrid.addOnItemTouchListener(tapListener);
        shortcutMenu.addOnItemTouchListener(tapListener);

        return view;
    }

    /**
     * Opens the retailer screen that the dashboard answer names, in the home's uiContainer with the
     * name as tag and title; a tile of an activity starts it. Each service screen adds its name here.
     */
    public void openService(String name) {
        Fragment screen;
        switch (name) {
            case "Raise Ticket Report":
                // Within openService, this case alone sets AepsHelper.activityName before the
                // screen is created.
                AepsHelper.activityName = "Main_Activity";
                screen = new RaiseIssueFragment();
                break;
            case "Mobile Recharge":
                screen = new RechargeFragment();
                break;
            case "Landline Recharge":
                LandlineRechargeFragment landline = new LandlineRechargeFragment();
                // The landline screen gets its picker host before it is shown, and RechargeHost
                // refers back to the same instance.
                landline.setListener(new RechargeHost(landline));
                screen = landline;
                break;
            case "Money Transfer":
                // Activity entries return early: no fragment transaction runs and the toolbar
                // title is left unchanged.
                startActivity(new Intent(getActivity(), MoneyTransferActivity.class));
                return;
            case "Pan UTI":
                screen = new PanCardUtiFragment();
                break;
            case "Pan NSDL":
                screen = new PanCardNsdlFragment();
                break;
            case "Udyog Aadhaar":
                screen = new UdyogAadhaarFragment();
                break;
            case "Domicile Certificate":
                screen = new DomicileFragment();
                break;
            case "Income Certificate":
                screen = new IncomeCertificateFragment();
                break;
            case "Food License":
                screen = new LicenseEnrollmentFragment();
                break;
            case "Food License Verification":
                screen = new FoodLicenseFragment();
                break;
            case "Challan":
                screen = new ChallanFragment();
                break;
            case "Aadhar Pan Link":
                screen = new AadharPanLinkFragment();
                break;
            case "Google Play":
                screen = new GooglePlayFragment();
                break;
            case "Micro ATM":
                screen = new MicroAtmFragment();
                break;
            case "Add Money":
                screen = new AddMoneyFragment();
                break;
            case "QR Code":
                startActivity(new Intent(getActivity(), ScanActivity.class));
                return;
            case "Bus":
                startActivity(new Intent(getActivity(), BusActivity.class));
                return;
            case "Movie":
                startActivity(new Intent(getActivity(), Movie_Select_LocationActivity.class));
                return;
            case "Electricity":
                screen = new ElectricityBillFragment();
                break;
            case "Gas":
                screen = new GasFragment();
                break;
            case "Water":
                screen = new WaterBillFragment();
                break;
            case "Broadband":
                screen = new BroadbandFragment();
                break;
            case "Hathway":
                screen = new HathwayBillFragment();
                break;
            case "FASTag":
                screen = new BillPaymentFragment();
                break;
            case "Insurance":
                screen = new InsuranceEnrollmentFragment();
                break;
            case "IFSC Verification":
                screen = new IfscVerificationFragment();
                break;
            case "AEPS":
                startActivity(new android.content.Intent(getActivity(), com.bravavel.icpdigital.activity.AEPSActivity.class));
                return;
            case "ICICI Cash Deposit":
                screen = new IciciCashDepositFragment();
                break;
            case "AEPS Settlement":
                screen = new SettlementFragment();
                break;
            // An unrecognised name does nothing at all, and the toolbar title is not touched.
            default:
                return;
        }
        // The parent manager is used, so the service screen replaces this page in the host's
        // uiContainer rather than being nested inside this fragment.
        FragmentManager fragmentManager = getParentFragmentManager();
        // The name serves as both fragment tag and back-stack entry. If a screen with that tag is
        // already present, the newly built one is discarded and the back stack is handed to
        // AppUtils.popBackStackTo with that name instead.
        if (fragmentManager.findFragmentByTag(name) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The four animations cover entering, exiting, and both directions of a back-stack
            // pop.
            fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);
            fragmentTransaction.replace(R.id.uiContainer, screen, name);
            fragmentTransaction.addToBackStack(name);
            fragmentTransaction.commit();
        } else {
            AppUtils.popBackStackTo(fragmentManager, name, -1, 0, false);
        }
        ((MainActivity) getActivity()).setToolbarTitle(name);
    }
}
