package com.dorvaza.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Colour swatches of the colour filter; the selected one is shown fully, the others faded.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<String> colorList;
    private int selected = -1;

    public ColorAdapter(Context context, ArrayList<String> colorList) {
        this.context = context;
        this.colorList = colorList;
    }

    /**
     * The selected colour, or "" for all colours.
     */
    public String getSelectedColor() {
        return selected < 0 ? "" : colorList.get(selected);
    }

    /**
     * Selects the colour at pos, or clears the selection when it is selected already.
     */
    public void selectItem(int pos) {
        selected = pos == selected ? -1 : pos;
        c();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        View view = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        holder.itemView.setBackgroundColor(Color.parseColor(colorList.get(pos)));
        holder.itemView.setAlpha(pos == selected ? 1f : 0.35f);
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }
}
