package com.obtetro.smcclinical.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.utils.timeline.PreciseItem;

import java.util.ArrayList;

/**
 * Cells of a precise scan on the timeline: one per measured part, with its TEWL, moisture and
 * level. Taps are handled by the grid's touch listener, so the cells themselves are not enabled.
 */
public class TimelinePreciseAdapter extends BaseAdapter {

    Context context;
    ArrayList<PreciseItem> items;

    public TimelinePreciseAdapter(Context context, ArrayList<PreciseItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across changes to items.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still holds an earlier row's values, so every field below is set on each
        // bind, including the "-" placeholders.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_precise_cell, parent, false);
        }
        // The list is read live, so a change to items shows on the next layout pass;
        // notifyDataSetChanged still has to be called.
        PreciseItem item = items.get(position);

        ((TextView) view.findViewById(R.id.preciseCellSection)).setText(item.section);
        // moist and TEWL are boxed and may be missing for a part
        ((TextView) view.findViewById(R.id.preciseCellTewlValue)).setText(item.TEWL == null ? "-" : item.TEWL.toString());
        ((TextView) view.findViewById(R.id.preciseCellMoistValue)).setText(item.moist == null ? "-" : item.moist.toString());
        // getLevel gives the string "null" when no level applies
        ((TextView) view.findViewById(R.id.preciseCellLevel)).setText("null".equals(item.level) ? "-" : item.level);

        return view;
    }
}
