/*
 * Adapter for an expandable list. The header list sets the order and count of the groups, and each
 * group's children are the list stored in the map under that header's text. Rows are inflated from
 * two layouts only when the list offers no view to recycle, and each row shows its text in a
 * single TextView. Groups can be tapped to expand, but children cannot be selected.
 */
package com.obtetro.smcclinical.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

import java.util.HashMap;
import java.util.List;

/**
 * Solution topics (group headers) each with their advice lines (children), looked up in the map
 * by the header text.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get a LayoutInflater for the two row layouts.
     */
    Context context;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header must be a key in the map: a missing one makes get return null and size
        // throw a NullPointerException. Two equal headers show the same child list.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition indexes the list filed under this group's header, so it must be below
        // getChildrenCount for that group.
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not rely on
        // them staying the same when the data changes; child ids repeat across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so only its text is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_solution_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.solutionGroupText)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_solution_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.solutionChildText)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Advice lines are display-only, and taps on them are ignored.
        return false;
    }
}
