/*
 * Base adapter that shows items as a title plus an image loaded with Picasso, with subclasses
 * supplying the id, title and image name. Every row lookup goes through items(), which is the
 * filtered list while a query is applied and the full list otherwise, so positions in binding,
 * clicks and getId all refer to what is shown. An optional footer row follows the items; its state
 * is held in footer and set by subclasses. Filtering always scans the full list.
 */
package com.dorvaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.utils.ApiClient;
import com.sonic.wallpaper91.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows a list of items as image and title, filtered by title, with an optional last row that is
 * either a loading spinner or an end note.
 */
abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * ITEM and FOOTER are view types returned by a(); NO_FOOTER, LOADING and END are footer
     * states, so equal values such as ITEM and LOADING never mix.
     */
    static final int ITEM = 1, FOOTER = 2, NO_FOOTER = 0, LOADING = 1, END = 2;

    private final Context context;
    private final ArrayList<T> list;
    private final ItemClickCallback callback;
    private final ApiClient apiClient;
    private final String kind;
    private ArrayList<T> filtered;
    int footer = NO_FOOTER;

    ItemAdapter(Context context, ArrayList<T> list, ItemClickCallback callback, String kind) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.kind = kind;
        apiClient = new ApiClient(context, null);
    }

    abstract String idOf(T item);

    abstract String titleOf(T item);

    abstract String imageOf(T item);

    private ArrayList<T> items() {
        return filtered == null ? list : filtered;
    }

    /**
     * The id of the item shown at pos, which differs from list's item at pos while filtered.
     */
    public String getId(int pos) {
        return idOf(items().get(pos));
    }

    public boolean isFooter(int pos) {
        // The footer sits one past the last shown item: with 5 items and LOADING, pos 5 is the
        // footer and the count is 6.
        return footer != NO_FOOTER && pos == items().size();
    }

    @Override
    public int a(int pos) {
        return isFooter(pos) ? FOOTER : ITEM;
    }

    @Override
    public int getItemCount() {
        return items().size() + (footer != NO_FOOTER ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                viewType == FOOTER ? R.layout.layout_footer : R.layout.layout_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        View view = holder.itemView;
        if (isFooter(pos)) {
            // Both views are set on every bind because a recycled footer may have shown the other
            // state.
            view.findViewById(R.id.pb_footer).setVisibility(footer == LOADING ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_end).setVisibility(footer == END ? View.VISIBLE : View.GONE);
            return;
        }
        T item = items().get(pos);
        ((TextView) view.findViewById(R.id.tv_item_title)).setText(titleOf(item));
        Picasso.get().load(apiClient.getImageUrl(imageOf(item), kind))
                .placeholder(R.drawable.placeholder_wall).into((ImageView) view.findViewById(R.id.iv_item));
        // No callback means no listener; pos is the shown-list index, which getId maps to an id
        // while filtered.
        if (callback != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClick(pos);
                }
            });
        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Runs on Filter's worker thread; the test is a case-insensitive substring match,
                // so "sea" matches "Deep Sea".
                ArrayList<T> found = new ArrayList<>();
                for (T item : list) {
                    if (titleOf(item).toLowerCase().contains(query.toString().toLowerCase())) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // An empty query clears filtered so that items() returns the full list itself.
                filtered = query.length() == 0 ? null : (ArrayList<T>) results.values;
                c();
            }
        };
    }
}
