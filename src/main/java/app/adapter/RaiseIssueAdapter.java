/*
 * Lists support tickets stored as KycFormData in a RecyclerView and, on a tap, opens a
 * RaiseIssueDetailFragment for the tapped ticket. Binding writes labelled ticket number, service
 * type, description, date, status and remark lines into the row card. It then rebuilds fifteen
 * parallel arrays with each ticket's detail fields. The card's click handler reads those arrays at
 * its adapter position and copies them into static AepsHelper fields. It chooses the host activity
 * from AepsHelper.userRole and AepsHelper.activityName.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.bills.RaiseIssueDetailFragment;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;
import common.util.AppUtils;

import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.HistoryActivity;
import com.bravavel.icpdigital.activity.MainActivity;
import com.bravavel.icpdigital.activity.MainDistributerActivity;

import java.util.List;
import java.util.Objects;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts each holder to RaiseIssueViewHolder, the
 * only type onCreateViewHolder returns.
 */
public class RaiseIssueAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * The caller's list itself, not a copy; its order sets the slots of every detail array.
     */
    public List<KycFormData> tickets;

    /**
     * Parallel arrays indexed by adapter position, null until the first bind and replaced on every
     * bind; slot i mirrors tickets.get(i).
     */
    public String serviceTypes[];
    public String categories[];
    public String subCategories[];
    public String priorities[];
    public String assignees[];
    public String creators[];
    public String openedDates[];
    public String descriptions[];
    public String referenceIds[];
    public String comments[];
    public String ticketNumbers[];
    public String remarks[];
    public String dates[];
    public String closedDates[];
    public String notes[];

    /**
     * Stores the references only; the arrays are built later by onBindViewHolder.
     */
    public RaiseIssueAdapter(Context context, List<KycFormData> ticketss) {
        this.context = context;
        this.tickets = ticketss;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe only because every holder this adapter creates is a RaiseIssueViewHolder.
        RaiseIssueViewHolder raiseIssueViewHolder = (RaiseIssueViewHolder) holder;

        final KycFormData ticketData = tickets.get(position);

        // Runs on every bind, so the card slides in again whenever it is rebound.
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        raiseIssueViewHolder.card.startAnimation(animation);

        // Each line is a fixed label builder plus the value, passed to AppUtils.appendAndSetText.
        // An empty value leaves the view untouched, so it keeps whatever text it held from an
        // earlier bind of this holder.
        if (!ticketData.ticketNumber.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Ticket number : "), ticketData.ticketNumber, raiseIssueViewHolder.ticketNumberView);
        }

        if (!ticketData.serviceType.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Service Type : "), ticketData.serviceType, raiseIssueViewHolder.serviceTypeView);
        }

        if (!ticketData.description.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Description : "), ticketData.description, raiseIssueViewHolder.descriptionView);
        }

        if (!ticketData.date.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Date : "), ticketData.date, raiseIssueViewHolder.dateView);
        }

        if (!ticketData.ticketStatus.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Status : "), ticketData.ticketStatus, raiseIssueViewHolder.statusView);

        }

        // Remark is the only line whose view is hidden when empty and made visible again
        // otherwise, so a recycled card never keeps the previous ticket's visibility.
        if (!ticketData.remark.equalsIgnoreCase("")) {
            raiseIssueViewHolder.remarkView.setVisibility(View.VISIBLE);
            AppUtils.appendAndSetText(AppUtils.newBuilder("Remark : "), ticketData.remark, raiseIssueViewHolder.remarkView);
        } else {
            raiseIssueViewHolder.remarkView.setVisibility(View.GONE);
        }

        // All fifteen arrays are reallocated at the current list size on each bind. For example,
        // four tickets give arrays of length 4, filled for every ticket whichever row was bound.
        serviceTypes = new String[tickets.size()];
        categories = new String[tickets.size()];
        subCategories = new String[tickets.size()];
        priorities = new String[tickets.size()];
        assignees = new String[tickets.size()];
        creators = new String[tickets.size()];
        openedDates = new String[tickets.size()];
        descriptions = new String[tickets.size()];
        referenceIds = new String[tickets.size()];
        comments = new String[tickets.size()];
        ticketNumbers = new String[tickets.size()];
        remarks = new String[tickets.size()];
        dates = new String[tickets.size()];
        closedDates = new String[tickets.size()];
        notes = new String[tickets.size()];


        // Copies the field references as they are, including empty strings; tickets.get(i) must be
        // non-null.
        for (int i = 0; i < tickets.size(); i++) {

            final KycFormData pData = tickets.get(i);

            serviceTypes[i] = pData.serviceType;
            categories[i] = pData.category;
            subCategories[i] = pData.subCategory;
            priorities[i] = pData.priority;
            assignees[i] = pData.assignee;
            creators[i] = pData.creator;
            openedDates[i] = pData.openedDate;
            descriptions[i] = pData.description;
            referenceIds[i] = pData.referenceId;
            comments[i] = pData.comment;
            ticketNumbers[i] = pData.ticketNumber;
            remarks[i] = pData.remark;
            dates[i] = pData.date;
            closedDates[i] = pData.closedDate;
            notes[i] = pData.note;

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder receives the context so its click handler can reach the host activity.
        View v = LayoutInflater.from(context).inflate(R.layout.raise_issue_list_single_item, null);
        RaiseIssueViewHolder raiseIssueViewHolder = new RaiseIssueViewHolder(v, context, tickets);
        return raiseIssueViewHolder;

    }


    /**
     * Inner class, so the click handler reads the adapter's arrays directly by position.
     */
    public class RaiseIssueViewHolder extends RecyclerView.ViewHolder {


        public List<KycFormData> items;

        public TextView ticketNumberView, serviceTypeView, descriptionView, dateView, statusView, remarkView;
        public CardView card;


        public RaiseIssueViewHolder(View itemView, Context context, List<KycFormData> items) {
            super(itemView);
            this.items = items;

            // The whole card is the tap target for opening the detail screen.
            card = itemView.findViewById(R.id.lay_raise_issue_list);

            ticketNumberView = itemView.findViewById(R.id.txt_ticket_number_raise_issue_ad);
            serviceTypeView = itemView.findViewById(R.id.txt_service_number_raise_issue_ad);
            descriptionView = itemView.findViewById(R.id.txt_description_raise_issue_ad);
            dateView = itemView.findViewById(R.id.txt_date_raise_issue_ad);
            statusView = itemView.findViewById(R.id.txt_status_raise_issue_ad);
            remarkView = itemView.findViewById(R.id.txt_remark_raise_issue_ad);

            // Attached once per holder, so it serves every ticket the holder is later bound to.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at tap time, so a recycled card opens the ticket it now shows.
                    int position = getAdapterPosition();
                    // The selected ticket is handed to the detail screen through static fields
                    AepsHelper.issueServiceType = serviceTypes[position];
                    AepsHelper.issueCategory = categories[position];
                    AepsHelper.issueSubCategory = subCategories[position];
                    AepsHelper.issuePriority = priorities[position];
                    AepsHelper.issueAssignee = assignees[position];
                    AepsHelper.issueCreator = creators[position];
                    AepsHelper.issueOpenedDate = openedDates[position];
                    AepsHelper.issueDescription = descriptions[position];
                    AepsHelper.issueReferenceId = referenceIds[position];
                    AepsHelper.issueComment = comments[position];
                    AepsHelper.issueTicketNumber = ticketNumbers[position];
                    AepsHelper.issueRemark = remarks[position];
                    String date = dates[position];
                    AepsHelper.issueClosedDate = closedDates[position];
                    AepsHelper.issueNote = notes[position];

                    // A new fragment for each tap; it gets the ticket from the AepsHelper fields
                    // set just above, not from arguments.
                    RaiseIssueDetailFragment detailFragment = new RaiseIssueDetailFragment();

                    // Both tests ignore case, and context is cast to whichever activity the branch
                    // expects, so it must be that activity. For example, role "retailer" with an
                    // activity name other than "Main_Activity" goes to
                    // HistoryActivity.showFragment. Any role other than Retailer goes to
                    // MainDistributerActivity.
                    if (AepsHelper.userRole.equalsIgnoreCase("Retailer")) {
                        if (AepsHelper.activityName.equalsIgnoreCase("Main_Activity")) {
                            ((MainActivity) context).titleText.setText("Raise Issue Detail's");
                            FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
                            // Stops here with a NullPointerException if no fragment manager is
                            // returned, before any transaction starts.
                            Objects.requireNonNull(fragmentManager);
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                            // Set before replace so the animations apply to that replace and to
                            // its reversal when the back stack pops.
                            fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);
                            fragmentTransaction.replace(R.id.uiContainer, detailFragment, "Raise Issue Detail's");
                            // Lets Back return to the ticket list. The same string serves as the
                            // fragment tag and the back-stack entry name.
                            fragmentTransaction.addToBackStack("Raise Issue Detail's");
                            fragmentTransaction.commit();
                        } else {
                            ((HistoryActivity) context).showFragment(detailFragment, "Raise Issue Detail's");
                        }

                    } else {
                        ((MainDistributerActivity) context).showFragment(detailFragment, "Raise Issue Detail's");
                    }
                }

            });
        }
    }
}
