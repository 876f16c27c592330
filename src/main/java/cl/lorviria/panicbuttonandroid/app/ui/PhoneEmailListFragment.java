/*
 * Lists the phone numbers and e-mail addresses of one contact as a single two-line list and
 * reports the tapped entry to the hosting activity. Two cursor loaders query the contacts
 * provider's phone and e-mail tables with the same projection. Each result is kept in its own
 * field, and only when both have arrived are they joined into one MergeCursor and swapped into the
 * adapter. The view binder stores the row's MIME type as a tag on the second line's view, and the
 * click handler reads that tag back to tell phone rows from e-mail rows. The host activity must
 * implement Callbacks, which onAttach enforces.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public class PhoneEmailListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The fragment argument holding the ID of the contact whose phones and
     * e-mails are listed.
     */
    public static final String ARG_CONTACT_ID = "contact_id";
    /**
     * Projection shared by both loaders. The phone constants name the generic data columns that
     * e-mail rows also use, so the e-mail query can reuse it. Order matters: the binder reads
     * LABEL at index 2 and MIMETYPE at index 4, and _ID must be present for the cursor adapter.
     */
    public static final String[] FROM = {
            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.LABEL, ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.Data.MIMETYPE};
    /**
     * Only the first two projection columns are bound, NUMBER to text1 and TYPE to text2; the
     * binder reads the remaining columns by index.
     */
    public static final int[] TO = {android.R.id.text1, android.R.id.text2};
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    private static final int LOADER_PHONE = 1;
    private static final int LOADER_EMAIL = 2;
    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String destination, boolean isPhone) {
        }
    };
    /**
     * Starts as the no-op instance, so clicks before attach or after detach go nowhere instead of
     * hitting a null reference.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    private int mActivatedPosition = ListView.INVALID_POSITION;
    /**
     * Latest loader results. Each stays null until its loader first delivers, and combineCursors
     * uses that to wait for both.
     */
    private Cursor phoneCursor = null;
    private Cursor emailCursor = null;

    SimpleCursorAdapter adapter = null;
    final SimpleCursorAdapter.ViewBinder viewBinder = new SimpleCursorAdapter.ViewBinder() {
        @Override
        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
            // A null cursor is reported as handled, so the adapter does not try to bind the view
            // itself.
            if (cursor == null) {
                return true;
            }

            switch (view.getId()) {
                case android.R.id.text1: {
                    TextView text1 = (TextView) view;
                    text1.setText(cursor.getString(columnIndex));
                    return true;
                }
                case android.R.id.text2: {
                    // For the second line, columnIndex points at TYPE. The numeric type and the
                    // custom LABEL at index 2 become a localized type name, taken from the e-mail
                    // or the phone label table depending on the MIME type at index 4.
                    int type = cursor.getInt(columnIndex);
                    TextView text2 = (TextView) view;
                    String mime = cursor.getString(4);
                    if (mime.contains("email")) {
                        text2.setText(ContactsContract.CommonDataKinds.Email.getTypeLabel(getActivity().getResources(),
                                type, cursor.getString(2)));
                    } else {
                        text2.setText(ContactsContract.CommonDataKinds.Phone.getTypeLabel(getActivity().getResources(),
                                type, cursor.getString(2)));
                    }
                    // The MIME type is kept on the view so onListItemClick can tell an e-mail row
                    // from a phone row without going back to the cursor.
                    view.setTag(mime);
                    return true;
                }
            }
            // Returning false for any other view lets SimpleCursorAdapter apply its default
            // binding.
            return false;
        }
    };

    private void combineCursors() {
        // Nothing is shown until both loaders have delivered at least once. After that, a reload
        // of either table rebuilds the merged cursor from the newest pair.
        if(phoneCursor == null ||emailCursor == null) {
            return;
        }
        
        // Phone rows come first, then e-mail rows. With two numbers and one address, positions 0
        // and 1 are phones and position 2 is the e-mail.
        MergeCursor allCursor = new MergeCursor(new Cursor[] {phoneCursor, emailCursor});
        adapter.swapCursor(allCursor);
    }

    private void setActivatedPosition(int position) {
        // Passing INVALID_POSITION unchecks the previously activated row instead of checking a new
        // one; the stored position is updated in both cases.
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

        // Activities containing this fragment must implement its callbacks.
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter starts with no cursor and only receives one from combineCursors or
        // onLoaderReset.
        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null, FROM, PhoneEmailListFragment.TO, 0);
        adapter.setViewBinder(viewBinder);
        setListAdapter(adapter);

        // Both loaders use this fragment as their callback, and onLoadFinished tells them apart by
        // loader ID.
        getLoaderManager().initLoader(LOADER_PHONE, null, this);
        getLoaderManager().initLoader(LOADER_EMAIL, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The contact ID comes from the fragment arguments. Without it the selection argument
        // falls back to "-1", so the "= ?" placeholder always has a value.
        String[] contact_id = new String[1];
        contact_id[0] = "-1";
        if (getArguments() != null && getArguments().containsKey(ARG_CONTACT_ID))
            contact_id[0] = getArguments().getString(ARG_CONTACT_ID);
        switch (id) {
            case LOADER_PHONE:
                return new CursorLoader(getActivity(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI, FROM,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ",
                        contact_id, null);
            case LOADER_EMAIL:
                return new CursorLoader(getActivity(), ContactsContract.CommonDataKinds.Email.CONTENT_URI, FROM,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? ",
                        contact_id, null);
            default:
                return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the ListView that is being destroyed.
        setListAdapter(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // Reads the displayed row rather than the cursor. text1 holds the number or address passed
        // on as the destination, and the MIME tag set on text2 decides isPhone, which stays true
        // unless the tag contains "email".
        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
        TextView text2 = (TextView) view.findViewById(android.R.id.text2);
        if (text1 != null && text2 != null) {
            boolean isPhone = true; // asume phone number
            if (text2.getTag().toString().contains("email"))
                isPhone = false;
            mCallbacks.onItemSelected(text1.getText() + "", isPhone);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Removes the merged cursor from the adapter when a loader's data is being reset.
        adapter.swapCursor(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a real selection is saved. With nothing selected the key is absent and
        // onViewCreated restores nothing.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each loader stores its result in its own field before combining is attempted; results
        // from any other loader ID are ignored.
        switch (loader.getId()) {
            case LOADER_PHONE:
                phoneCursor = data;
                combineCursors();
                break;
            case LOADER_EMAIL:
                emailCursor = data;
                combineCursors();
                break;
        }
        
    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(String destination, boolean isPhone);
    }
}
