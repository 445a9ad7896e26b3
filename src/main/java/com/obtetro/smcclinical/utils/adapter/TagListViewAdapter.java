/*
 * Shows tag names in a RecyclerView and lets a search string narrow them. items is what the list
 * displays. The two-argument constructor also keeps a separate copy, arrayList, of the starting
 * tags, which filter uses to rebuild items. A row tap passes the tag text shown on that row to the
 * fragment, which must implement onTagListItemClickListener.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtetro.smcclinical.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TagListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<TagListItem> items = new ArrayList<>();
    @Nullable
    private List<String> tagList = null;

    private ArrayList<TagListItem> arrayList;

    Fragment fragment;

    /**
     * Callback the host fragment implements. It receives the tag name exactly as shown on the row.
     */
    public interface onTagListItemClickListener {
        void onTagListClick(String item);
    }

    public static final String LOG_TAG = "TagListAdapter";

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM_MEASURE = 1;
    public static final int TYPE_ITEM_PICTURE = 2;
    public static final int TYPE_ITEM_NOTE = 3;

    public static final int TEMP_ID = 1;


    public TagListViewAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * items is the caller's own list, so clearing it in filter also empties the caller's list. The
     * snapshot below keeps the full set of tags.
     */
    public TagListViewAdapter(Fragment fragment, ArrayList<TagListItem> arrayList) {
        this.fragment = fragment;
        this.items = arrayList;
        // Unfiltered copy used as the source for filter()
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(arrayList);
    }

    /**
     * Replaces only the displayed list, not the filter source, and does not call a notify method.
     */
    public void setItem(ArrayList<TagListItem> arrayList) {
        this.items = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_list_item, parent, false);
        TagListViewHolder holder = new TagListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        TagListItem item = items.get(position);

        ((TagListViewHolder) h).TagListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is cast when the row is tapped. One that does not implement the
                // interface throws ClassCastException at that point.
                onTagListItemClickListener listener = (onTagListItemClickListener) fragment;
                listener.onTagListClick(((TagListViewHolder) h).TagName.getText().toString());
            }
        });

        ((TagListViewHolder) h).TagName.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every position reports TYPE_HEADER, so all rows share one view type and the tag_list_item
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        TagListItem item = items.get(position);

        return TYPE_HEADER;
    }

    /**
     * Lower-cases the query with the default locale, then rebuilds items. An empty query restores
     * every source tag. Otherwise it keeps copies of the tags whose lower-cased name contains the
     * query, so "Ac" matches both "acne" and "Face". It needs the two-argument constructor,
     * because arrayList is otherwise null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arrayList);
        } else {
            for (TagListItem tagValue:arrayList) {
                String tag = tagValue.name;
                if (tag.toLowerCase().contains(charText)) {
                    items.add(new TagListItem(tag, tagValue.date));
                }
            }
        }
        // Redraws every row because the whole list may have changed.
        notifyDataSetChanged();
    }
}
