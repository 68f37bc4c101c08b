package app.bills;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;

import app.adapter.DashboardUtilityAdapter;
import app.adapter.ShortcutAdapter;
import app.kyc.model.CarouselImage;
import app.kyc.model.TitleSubtitle;

/**
 * The retailer home page ("Services"): the grid of services (DashboardResponseListener fills it
 * from DeshboardDetail), the shortcut row (ShortcutMenuListener, from Shortcutmenu) and the offer
 * popup (OfferPopupListener shows it in progressDialog).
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
    public ArrayList<CarouselImage> offers = new ArrayList<>();
    public ArrayList<TitleSubtitle> dashboardShapes = new ArrayList<>();
    public String[] utilityNames, labelNames, shortcutNames;
    public String currentSubtitle = "";
    public Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);

        utilitiesGrid = view.findViewById(R.id.recycler_services_grid);
        shortcutMenu = view.findViewById(R.id.recycler_services_shortcut);
        utilitiesGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        shortcutMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        progressDialog = new Dialog(getContext());

        return view;
    }
}
