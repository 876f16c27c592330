/*
 * Feeds a RecyclerView with place suggestions, each shown as address and location beside a grey
 * pin. Unless the adapter is built for editing a report address, it also shows one extra last row
 * that prompts the user to set a marker. That row is a null entry kept at the end of the list.
 * getItemViewType finds that row by its position, and both binding and click handling branch on
 * the type it returns. Clicks are passed to the OnListItemClickedListener given to the
 * constructor.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.models.PlacesSuggestion;

import app.ui.binding.LocationItemBinding;

import util.DrawableUtils;

import java.util.ArrayList;

public class PlaceAutoCompleteAdapter extends RecyclerView.Adapter<PlaceAutoCompleteAdapter.ViewHolder> {

    private static final int VIEW_TYPE_PREVIEW = 0;
    private static final int VIEW_TYPE_PICK = 1;

    private OnListItemClickedListener listener;
    /**
     * Outside edit-report mode the last element is always the null pick entry. Every other element
     * is a real suggestion.
     */
    private ArrayList<PlacesSuggestion> suggestions;

    private String placeMarkerPrompt;
    private Drawable pickerIcon;
    /**
     * Horizontal padding in pixels, applied to the icon of suggestion rows only.
     */
    private int padding;
    private LocationItemBinding binding;
    /**
     * When true, no null pick entry is ever added and every row is a suggestion.
     */
    private boolean fromEditReportAddress = false;

    public PlaceAutoCompleteAdapter(OnListItemClickedListener listener, Context context) {
        this.listener = listener;
        this.placeMarkerPrompt = context.getString(R.string.add_address_table_address_set_marker);
        pickerIcon = DrawableUtils.getTintedDrawable(context, R.drawable.ic_set_pin_white_24px, R.color.icon_enabled_material_light);
        padding = context.getResources().getDimensionPixelOffset(R.dimen.spacing_tiny);

        // add pick item
        suggestions = new ArrayList<>();
        // The list starts with only the null pick entry, so the marker prompt row shows before any
        // results arrive.
        suggestions.add(null);
    }

    public PlaceAutoCompleteAdapter(OnListItemClickedListener listener, Context context, boolean fromEditReportAddress) {
        this.listener = listener;
        this.placeMarkerPrompt = context.getString(R.string.add_address_table_address_set_marker);
        pickerIcon = DrawableUtils.getTintedDrawable(context, R.drawable.ic_set_pin_white_24px, R.color.icon_enabled_material_light);
        padding = context.getResources().getDimensionPixelOffset(R.dimen.spacing_tiny);

        // add pick item
        suggestions = new ArrayList<>();
        if (!fromEditReportAddress) {
            suggestions.add(null);
        }

        this.fromEditReportAddress = fromEditReportAddress;
    }

    /**
     * A null argument becomes an empty list. The list passed in is kept as the adapter's own list,
     * not copied, so the null pick entry is appended to the caller's list.
     */
    public void swapList(ArrayList<PlacesSuggestion> suggestions) {
        if (suggestions != null) {
            this.suggestions = suggestions;
        } else {
            this.suggestions = new ArrayList<>();
        }

        if (!fromEditReportAddress) {
            this.suggestions.add(null);
        }

        // Tells the RecyclerView that every row may have changed, because the whole list was
        // replaced.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_place_suggestion, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Example outside edit mode: three suggestions plus the null entry give size 4, so position 3
     * is PICK and positions 0 to 2 are PREVIEW.
     */
    @Override
    public int getItemViewType(int position) {
        if (fromEditReportAddress) {
            return VIEW_TYPE_PREVIEW;
        } else {
            return isLastPosition(position) ? VIEW_TYPE_PICK : VIEW_TYPE_PREVIEW;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_PICK: {
                holder.addressView.setText(placeMarkerPrompt);
                holder.iconView.setImageDrawable(pickerIcon);
                break;
            }
            case VIEW_TYPE_PREVIEW: {

                // Never null here, because the null entry only ever sits at the last position, and
                // that position is typed PICK.
                PlacesSuggestion suggestion = suggestions.get(position);

                String address = suggestion.getAddress();
                String location = suggestion.getLocation();

                holder.addressView.setText(address);
                holder.locationView.setText(location);

                holder.iconView.setImageResource(R.drawable.ic_pin_grey_24px);
                holder.iconView.setPadding(padding, 0, padding, 0);
                break;
            }
        }
    }


    private boolean isLastPosition(int position) {
        return position == suggestions.size() - 1;
    }

    @Override
    public int getItemCount() {
        // Returns 0 only if the list is null; the null pick entry still counts as a row.
        return (suggestions == null) ? 0 : suggestions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView addressView;
        TextView locationView;
        ImageView iconView;
        private LocationItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);

            binding = LocationItemBinding.bind(itemView);
            addressView = binding.textViewAddress;
            locationView = binding.textViewLocation;
            iconView = binding.imageViewIcon;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back when the row is no longer tied to adapter data, for example
            // after a data change that has not yet been laid out. Such clicks are ignored.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int viewType = PlaceAutoCompleteAdapter.this.getItemViewType(adapterPosition);

            switch (viewType) {
                case VIEW_TYPE_PICK:
                    listener.onPickItemClicked();
                    break;
                case VIEW_TYPE_PREVIEW:
                    PlacesSuggestion place = suggestions.get(adapterPosition);
                    // The listener gets the joined display text, not an id. For example, address
                    // "A" and location "B" give "A, B".
                    String content = place.getAddress() + ", " + place.getLocation();
                    listener.onPreviewItemClicked(String.valueOf(content));
                    break;
            }
        }
    }

    public interface OnListItemClickedListener {
        void onPickItemClicked();
        void onPreviewItemClicked(String placeId);
    }
}
