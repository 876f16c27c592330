/*
 * Shows the four feedback subjects as a list and opens the feedback form for the tapped one.
 * initializeSubjects builds the items, each with an icon and a title, in a fixed order.
 * onListItemClick maps the tapped position through the FeedbackFragment.subjectPosition constants
 * to a subject key, so the list order and those constants must stay aligned. The chosen
 * FeedbackFragment then replaces this fragment in fragment_container.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.ui.adapters.SubjectListAdapter;
import datastore.SubjectItem;

import java.util.ArrayList;

public class SubjectSelectionFragment extends ListFragment {
    /**
     * Set in onAttach, which runs before onCreate, so it is available when the icons and the
     * adapter are built.
     */
    private Context mContext;

    private void initializeSubjects(ArrayList<SubjectItem> subjects) {
        // Order is significant: ideas, comments, problems, abuse. Each item's position is matched
        // against FeedbackFragment.subjectPosition in onListItemClick.
        SubjectItem item = new SubjectItem(
                ContextCompat.getDrawable(mContext, R.drawable.ic_lightbulb_outline_white_24px),
                getString(R.string.feedback_ideas));
        subjects.add(item);

        item = new SubjectItem(
                ContextCompat.getDrawable(mContext, R.drawable.ic_comment_white_24px),
                getString(R.string.feedback_comments));
        subjects.add(item);

        item = new SubjectItem(
                ContextCompat.getDrawable(mContext, R.drawable.ic_error_white_24px),
                getString(R.string.feedback_problems));
        subjects.add(item);

        item = new SubjectItem(
                ContextCompat.getDrawable(mContext, R.drawable.ic_flag_white_24px),
                getString(R.string.feedback_abuse));
        subjects.add(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<SubjectItem> subjects = new ArrayList<>();
        initializeSubjects(subjects);
        SubjectListAdapter adapter = new SubjectListAdapter(mContext, subjects);
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Replaces the default ListFragment layout. The inflated layout must contain a ListView
        // with id android:id/list for ListFragment to find it.
        return inflater.inflate(R.layout.fragment_subject_selection, container, false);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Fragment feedbackFragment;

        // For example, tapping the row whose position equals subjectPosition.BUG_REPORT opens the
        // form with "bug_report". A position that matches no constant gets an empty subject key.
        switch (position) {
            case FeedbackFragment.subjectPosition.FEATURE_REQUEST:
                feedbackFragment = FeedbackFragment.newInstance("feature_request");
                break;
            case FeedbackFragment.subjectPosition.FEEDBACK:
                feedbackFragment = FeedbackFragment.newInstance("feedback");
                break;
            case FeedbackFragment.subjectPosition.BUG_REPORT:
                feedbackFragment = FeedbackFragment.newInstance("bug_report");
                break;
            case FeedbackFragment.subjectPosition.SPAM:
                feedbackFragment = FeedbackFragment.newInstance("spam");
                break;
            default:
                feedbackFragment = FeedbackFragment.newInstance("");
                break;
        }

        // The replacement is committed without adding a back-stack entry.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, feedbackFragment)
                .commit();
    }
}
