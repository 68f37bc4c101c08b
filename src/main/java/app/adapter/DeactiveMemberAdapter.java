/*
 * Shows a list of KycFormData members in a RecyclerView and opens a details dialog when a row's
 * more-info text is tapped. Each bind fills the row's member id, type, name, email and mobile,
 * writing "Null" for empty values, then rebuilds eleven parallel arrays with one slot per list
 * item. The row's click handler reads those arrays at its adapter position, so the arrays and the
 * list must line up. It fills a freshly inflated dialog layout through view fields owned by the
 * adapter. The dialog is kept in detailsDialog and closed by a DeactiveMemberDismissListener bound
 * to the dialog's close image.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.kyc.model.KycFormData;
import common.util.AppUtils;

import com.bravavel.icpdigital.R;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive untyped; onBindViewHolder casts to
 * DeactiveMemberViewHolder, the only holder type onCreateViewHolder creates.
 */
public class DeactiveMemberAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and dialogs, load the row animation and build the AlertDialog.
     */
    public Context context;
    /**
     * The caller's list itself, not a copy; its size is the item count and its order sets the
     * array slots.
     */
    public List<KycFormData> transactions;

    /**
     * Parallel arrays indexed by adapter position: slot i holds the same-named field of
     * transactions.get(i). They stay null until the first bind, and every later bind replaces
     * them.
     */
    public String memberIds[];
    public String firstNames[];
    public String lastNames[];
    public String emails[];
    public String mobileNumbers[];
    public String pinCodes[];
    public String states[];
    public String cities[];
    public String landmarks[];
    public String landlines[];
    public String addresses[];

    /**
     * Holds the dialog from the latest more-info tap. DeactiveMemberDismissListener keeps the one
     * it points to when the close button is wired, and dismisses that one.
     */
    public AlertDialog detailsDialog;

    /**
     * Views inside the details dialog; each more-info tap reassigns all eleven to the newly
     * inflated dialog layout, so they refer to the latest dialog only.
     */
    public TextView memberIdView, firstNameView, lastNameView, emailView, mobileView, pinCodeView, stateView, cityView,
            landmarkView, landlineView, addressView;

    /**
     * Close image of the most recent dialog, replaced on each tap.
     */
    public ImageView closeButton;

    /**
     * Only stores the references; the detail arrays are not built until onBindViewHolder runs.
     */
    public DeactiveMemberAdapter(Context context, List<KycFormData> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    /**
     * Positions 0 to size-1 are the indexes the detail arrays are later read at.
     */
    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Fills one row, then refreshes the detail arrays for the whole list, so the click handler
     * always sees data from the latest bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeactiveMemberViewHolder deactiveMemberViewHolder = (DeactiveMemberViewHolder) holder;

        final KycFormData transaction = transactions.get(position);

        // Loaded and started on every bind, so a row slides in again each time it is rebound while
        // scrolling.
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        deactiveMemberViewHolder.layout.startAnimation(animation);


        // equalsIgnoreCase("") is true only for the empty string, so an empty field shows the text
        // "Null". The field must be non-null, since the call is made on it.
        if (!transaction.memberId.equalsIgnoreCase("")) {
            deactiveMemberViewHolder.memberIdView.setText(transaction.memberId);
        } else {
            deactiveMemberViewHolder.memberIdView.setText("Null");
        }

        // Member type appears only in the row; the dialog has no view for it and no array keeps
        // it.
        if (!transaction.memberType.equalsIgnoreCase("")) {
            deactiveMemberViewHolder.memberTypeView.setText(transaction.memberType);
        } else {
            deactiveMemberViewHolder.memberTypeView.setText("Null");
        }

        // Only the first name is tested. The row gets a builder holding the first name and a
        // space, together with the last name, through AppUtils.appendAndSetText. An empty first
        // name gives "Null" even when a last name exists.
        if (!transaction.firstName.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(new StringBuilder().append(transaction.firstName).append(" "), transaction.lastName, deactiveMemberViewHolder.firstNameView);
        } else {
            deactiveMemberViewHolder.firstNameView.setText("Null");
        }

        if (!transaction.emailId.equalsIgnoreCase("")) {
            deactiveMemberViewHolder.emailView.setText(transaction.emailId);
        } else {
            deactiveMemberViewHolder.emailView.setText("Null");
        }

        if (!transaction.mobileNumber.equalsIgnoreCase("")) {
            deactiveMemberViewHolder.mobileView.setText(transaction.mobileNumber);
        } else {
            deactiveMemberViewHolder.mobileView.setText("Null");
        }

        // All eleven arrays are reallocated at the list's current size on each bind of any row.
        // For example, with three members, binding row 1 creates arrays of length 3 and refills
        // slots 0, 1 and 2.
        memberIds = new String[transactions.size()];
        firstNames = new String[transactions.size()];
        lastNames = new String[transactions.size()];
        emails = new String[transactions.size()];
        mobileNumbers = new String[transactions.size()];
        pinCodes = new String[transactions.size()];
        states = new String[transactions.size()];
        cities = new String[transactions.size()];
        landmarks = new String[transactions.size()];
        landlines = new String[transactions.size()];
        addresses = new String[transactions.size()];


        // Copies field references slot by slot; empty strings pass through unchanged and are
        // turned into "Null" only when the dialog is filled.
        for (int i = 0; i < transactions.size(); i++) {

            final KycFormData pData = transactions.get(i);

            memberIds[i] = pData.memberId;
            firstNames[i] = pData.firstName;
            lastNames[i] = pData.lastName;
            emails[i] = pData.emailId;
            mobileNumbers[i] = pData.mobileNumber;
            pinCodes[i] = pData.pinCode;
            states[i] = pData.state;
            cities[i] = pData.city;
            landmarks[i] = pData.landmark;
            landlines[i] = pData.landline;
            addresses[i] = pData.address;

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each holder gets the context so its click handler can inflate the dialog and build it.
        View v = LayoutInflater.from(context).inflate(R.layout.distributer_deactive_member_list_single_item, null);
        DeactiveMemberViewHolder deactiveMemberViewHolder = new DeactiveMemberViewHolder(v, context, transactions);
        return deactiveMemberViewHolder;

    }


    /**
     * An inner (non-static) class, so the click handler reaches the adapter's arrays and dialog
     * fields through DeactiveMemberAdapter.this.
     */
    public class DeactiveMemberViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public List<KycFormData> items;

        /**
         * memberIdView, firstNameView, emailView and mobileView shadow the adapter's dialog fields
         * of the same names, which is why the click handler qualifies those four.
         */
        public TextView moreInfoView, memberIdView, memberTypeView, firstNameView, emailView, mobileView;

        /**
         * Values of the last tapped member, starting as empty strings and overwritten from the
         * adapter arrays on every tap.
         */
        public String memberId = "";
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public String mobileNumber = "";
        public String pinCode = "";
        public String state = "";
        public String city = "";
        public String landmark = "";
        public String landline = "";
        public String address = "";

        /**
         * Runs once per holder, so the one click listener set here serves every member the
         * recycled holder later shows.
         */
        public DeactiveMemberViewHolder(View itemView, Context context, List<KycFormData> items) {
            super(itemView);

            this.items = items;

            layout = itemView.findViewById(R.id.lay_distributer_deactive_member_list);

            memberIdView = itemView.findViewById(R.id.txt_member_id_distributer);
            memberTypeView = itemView.findViewById(R.id.txt_member_type_distributer);
            firstNameView = itemView.findViewById(R.id.txt_first_name_distributer);
            emailView = itemView.findViewById(R.id.txt_email_id_distributer);
            mobileView = itemView.findViewById(R.id.txt_mobile_number_distributer);

            moreInfoView = itemView.findViewById(R.id.txt_more_info);

            moreInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time rather than at creation, so a recycled holder opens the
                    // member it currently displays.
                    int position = getAdapterPosition();
                    memberId = DeactiveMemberAdapter.this.memberIds[position];
                    firstName = DeactiveMemberAdapter.this.firstNames[position];
                    lastName = DeactiveMemberAdapter.this.lastNames[position];
                    email = DeactiveMemberAdapter.this.emails[position];
                    mobileNumber = DeactiveMemberAdapter.this.mobileNumbers[position];
                    pinCode = DeactiveMemberAdapter.this.pinCodes[position];
                    state = DeactiveMemberAdapter.this.states[position];
                    city = DeactiveMemberAdapter.this.cities[position];
                    landmark = DeactiveMemberAdapter.this.landmarks[position];
                    landline = DeactiveMemberAdapter.this.landlines[position];
                    address = DeactiveMemberAdapter.this.addresses[position];

                    // A new dialog layout is inflated for every tap; no view is reused between
                    // dialogs.
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.deactive_member_details_single_dialog_layout, null);

                    closeButton = dialogView.findViewById(R.id.img_close_dialog);

                    // The dialog views belong to the adapter, not to this row
                    DeactiveMemberAdapter.this.memberIdView = dialogView.findViewById(R.id.txt_member_id_dialog);
                    DeactiveMemberAdapter.this.firstNameView = dialogView.findViewById(R.id.txt_first_name_dialog);
                    // These unqualified names resolve to adapter fields because the holder
                    // declares none of them; only the four shadowed names need the qualifier.
                    lastNameView = dialogView.findViewById(R.id.txt_last_name_dialog);
                    DeactiveMemberAdapter.this.emailView = dialogView.findViewById(R.id.txt_email_id_dialog);
                    DeactiveMemberAdapter.this.mobileView = dialogView.findViewById(R.id.txt_mobile_number_dialog);
                    pinCodeView = dialogView.findViewById(R.id.txt_pin_code_dialog);
                    stateView = dialogView.findViewById(R.id.txt_state_dialog);
                    cityView = dialogView.findViewById(R.id.txt_city_dialog);
                    landmarkView = dialogView.findViewById(R.id.txt_landmark_dialog);
                    landlineView = dialogView.findViewById(R.id.txt_landline_dialog);
                    addressView = dialogView.findViewById(R.id.txt_address_dialog);


                    // Each dialog field follows the row's rule: show the value, or "Null" when it
                    // is the empty string.
                    if (!memberId.equalsIgnoreCase("")) {
                        DeactiveMemberAdapter.this.memberIdView.setText(memberId);
                    } else {
                        DeactiveMemberAdapter.this.memberIdView.setText("Null");
                    }

                    if (!firstName.equalsIgnoreCase("")) {
                        DeactiveMemberAdapter.this.firstNameView.setText(firstName);
                    } else {
                        DeactiveMemberAdapter.this.firstNameView.setText("Null");
                    }

                    // Unlike the row, the dialog shows the last name separately, with its own
                    // "Null" fallback.
                    if (!lastName.equalsIgnoreCase("")) {
                        lastNameView.setText(lastName);
                    } else {
                        lastNameView.setText("Null");
                    }

                    if (!email.equalsIgnoreCase("")) {
                        DeactiveMemberAdapter.this.emailView.setText(email);
                    } else {
                        DeactiveMemberAdapter.this.emailView.setText("Null");
                    }

                    if (!mobileNumber.equalsIgnoreCase("")) {
                        DeactiveMemberAdapter.this.mobileView.setText(mobileNumber);
                    } else {
                        DeactiveMemberAdapter.this.mobileView.setText("Null");
                    }

                    if (!pinCode.equalsIgnoreCase("")) {
                        pinCodeView.setText(pinCode);
                    } else {
                        pinCodeView.setText("Null");
                    }

                    if (!state.equalsIgnoreCase("")) {
                        stateView.setText(state);
                    } else {
                        stateView.setText("Null");
                    }

                    if (!city.equalsIgnoreCase("")) {
                        cityView.setText(city);
                    } else {
                        cityView.setText("Null");
                    }

                    if (!landmark.equalsIgnoreCase("")) {
                        landmarkView.setText(landmark);
                    } else {
                        landmarkView.setText("Null");
                    }

                    if (!landline.equalsIgnoreCase("")) {
                        landlineView.setText(landline);
                    } else {
                        landlineView.setText("Null");
                    }

                    if (!address.equalsIgnoreCase("")) {
                        addressView.setText(address);
                    } else {
                        addressView.setText("Null");
                    }

                    // Replaces detailsDialog, so the adapter keeps no reference to a dialog from
                    // an earlier tap; each earlier dialog's close listener still holds its own.
                    detailsDialog = AppUtils.createDialog(new AlertDialog.Builder(context), dialogView, false);

                    detailsDialog.show();

                    // The listener is attached after show(). Closing goes through detailsDialog as
                    // it stands now, this tap's dialog.
                    closeButton.setOnClickListener(new DeactiveMemberDismissListener(DeactiveMemberAdapter.this));
                }

            });
        }
    }
}
