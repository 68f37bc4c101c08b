/*
 * Renders a read-only view of one ticket. Each of fourteen text views is found in the layout and
 * set to a fixed label followed by the matching static AepsHelper issue field. Nothing is fetched
 * here, so the screen shows whatever those fields hold when the view is created. Opening it again
 * after another ticket is copied in shows the new one.
 */
package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravavel.icpdigital.R;

import app.util.AepsHelper;

/**
 * Shows one support ticket. RaiseIssueAdapter copies the tapped ticket into the AepsHelper issue
 * fields before it opens this screen.
 */
public class RaiseIssueDetailFragment extends Fragment {

    /**
     * These fields are public and are reassigned every time the view is created.
     */
    public TextView ticketNumberText, serviceTypeText, categoryText, subCategoryText, priorityText, assigneeText, creatorText, openedDateText, closedDateText, descriptionText, referenceIdText, commentText, remarkText, noteText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_raise_issue_detail, container, false);

        // Every ID must exist in fragment_raise_issue_detail. A missing one leaves its field null,
        // and the matching setText below then throws.
        ticketNumberText = view.findViewById(R.id.txt_ticket_number_issue_detail);
        serviceTypeText = view.findViewById(R.id.txt_service_type_issue_detail);
        categoryText = view.findViewById(R.id.txt_category_issue_detail);
        subCategoryText = view.findViewById(R.id.txt_sub_category_issue_detail);
        priorityText = view.findViewById(R.id.txt_priority_issue_detail);
        assigneeText = view.findViewById(R.id.txt_assignee_issue_detail);
        creatorText = view.findViewById(R.id.txt_creator_issue_detail);
        openedDateText = view.findViewById(R.id.txt_opened_date_issue_detail);
        closedDateText = view.findViewById(R.id.txt_closed_date_issue_detail);
        descriptionText = view.findViewById(R.id.txt_description_issue_detail);
        referenceIdText = view.findViewById(R.id.txt_reference_id_issue_detail);
        commentText = view.findViewById(R.id.txt_comment_issue_detail);
        remarkText = view.findViewById(R.id.txt_remark_issue_detail);
        noteText = view.findViewById(R.id.txt_note_issue_detail);

        // String concatenation writes "null" for an unset field. For example, a null
        // issueClosedDate shows "Closed Date : null".
        ticketNumberText.setText("Ticket Number : " + AepsHelper.issueTicketNumber);
        serviceTypeText.setText("Service Type : " + AepsHelper.issueServiceType);
        categoryText.setText("Category : " + AepsHelper.issueCategory);
        subCategoryText.setText("Sub Category : " + AepsHelper.issueSubCategory);
        priorityText.setText("Priority : " + AepsHelper.issuePriority);
        assigneeText.setText("Assigned To : " + AepsHelper.issueAssignee);
        creatorText.setText("Created By : " + AepsHelper.issueCreator);
        openedDateText.setText("Opened Date : " + AepsHelper.issueOpenedDate);
        closedDateText.setText("Closed Date : " + AepsHelper.issueClosedDate);
        descriptionText.setText("Description : " + AepsHelper.issueDescription);
        referenceIdText.setText("Reference ID : " + AepsHelper.issueReferenceId);
        commentText.setText("Comment : " + AepsHelper.issueComment);
        remarkText.setText("Remark : " + AepsHelper.issueRemark);
        noteText.setText("Note : " + AepsHelper.issueNote);
        return view;
    }
}
