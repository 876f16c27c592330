/*
 * Lists one contact's email addresses from the contacts provider and reports the tapped address to
 * the host. onCreate sets up an adapter with no cursor and starts loader 0, whose query filters on
 * the contact id argument; onLoadFinished and onLoaderReset swap the cursor in and out. The view
 * binder shows each address with its type label, and mCallbacks points at the host while attached
 * and at a no-op otherwise.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public class EmailListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String ARG_CONTACT_ID = "contact_id";

    /**
     * Query projection in cursor column order. The adapter maps only the first two entries to TO,
     * so DATA goes to text1 and TYPE to text2; _ID is needed by the cursor adapter, and LABEL is
     * read directly by the binder.
     */
    public static final String[] FROM = {ContactsContract.CommonDataKinds.Email.DATA,
            ContactsContract.CommonDataKinds.Email.TYPE,
            ContactsContract.CommonDataKinds.Email._ID,
            ContactsContract.CommonDataKinds.Email.LABEL};
    public static final int[] TO = {android.R.id.text1, android.R.id.text2};
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * No-op callbacks used while no host is attached, so a click never reaches a detached
     * activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id) {
        }
    };
    /**
     * Position of LABEL in FROM, which is also its column index in the loaded cursor.
     */
    final int VIEW_LABEL = 3;
    SimpleCursorAdapter adapter = null;
    private Callbacks mCallbacks = sDummyCallbacks;
    private int mActivatedPosition = ListView.INVALID_POSITION;
    final SimpleCursorAdapter.ViewBinder viewBinder = new SimpleCursorAdapter.ViewBinder() {
        @Override
        public boolean setViewValue(View view, Cursor c, int columnIndex) {
            // Returning true with no cursor tells the adapter the view is handled, so nothing is
            // bound.
            if (c == null) {
                return true;
            }
            switch (view.getId()) {
                case android.R.id.text1:
                    ((TextView) view).setText(c.getString(columnIndex));
                    return true;
                case android.R.id.text2:
                    // The TYPE column holds the numeric email type, and getTypeLabel turns it into
                    // localized text, using the LABEL column for custom types.
                    int type = c.getInt(columnIndex);
                    CharSequence label = c.getString(VIEW_LABEL);
                    ((TextView) view)
                            .setText(ContactsContract.CommonDataKinds.Email.getTypeLabel(getActivity().getResources(),
                                    type, label));
                    return true;
                default:
                    return false;
            }
        }
    };

    private void setActivatedPosition(int position) {
        // INVALID_POSITION clears the check on the previously activated row instead of checking a
        // new row.
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }
        mActivatedPosition = position;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SimpleCursorAdapter(
                getActivity(),
                android.R.layout.simple_list_item_2,
                null,
                FROM,
                TO,
                0
        );
        adapter.setViewBinder(viewBinder);
        setListAdapter(adapter);
        // Id 0 reconnects to an existing loader on recreation instead of running a new query.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Without a contact id argument, the query selects rows whose contact id equals -1.
        String contactId = "-1";
        if (getArguments() != null && getArguments().containsKey(ARG_CONTACT_ID)) {
            contactId = getArguments().getString(ARG_CONTACT_ID);
        }
        return new CursorLoader(
                getActivity(),
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                FROM,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? ",
                new String[]{contactId},
                null
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the list view being destroyed; the adapter field still holds
        // it for the next view.
        setListAdapter(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Sends the displayed address from text1 rather than the row id, so the callback's id is
        // the email address itself.
        TextView emailView = view.findViewById(android.R.id.text1);
        if (emailView != null) {
            mCallbacks.onItemSelected(emailView.getText().toString());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor before the loader closes it, so the list never reads a closed cursor.
        adapter.swapCursor(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The position is restored here rather than in onCreate because checking an item needs the
        // list view.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    interface Callbacks {

        void onItemSelected(String id);
    }
}
