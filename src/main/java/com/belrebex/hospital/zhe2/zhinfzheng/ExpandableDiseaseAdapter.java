/*
 * Feeds an ExpandableListView from two parallel lists. groups holds each group's title, and
 * children holds, at the same index, the list of maps for that group's rows. Group rows show the
 * title plus an arrow image chosen by expanded state; child rows show the map's diseaseName. The
 * constructor keeps the caller's lists as given, so changes to them appear after the list
 * refreshes.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableDiseaseAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Entries are cast to CharSequence when drawn, so each must be text.
     */
    private ArrayList groups;
    /**
     * Needs one inner list per group, because getChild, getChildrenCount and getChildView index it
     * with groupPosition.
     */
    private ArrayList children;

    private Context context;

    public ExpandableDiseaseAdapter(Context context, ArrayList groups, ArrayList children) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.children = children;
        this.context = context;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList ch = (ArrayList) this.children.get(groupPosition);
        return ch.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the true returned by hasStableIds holds only while the lists
        // keep their order.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;

        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            holder = new ChildViewHolder(this);
            convertView = inflater.inflate(R.layout.zhinengseachlistview_items, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.countView = (TextView) convertView.findViewById(R.id.textnumber);
            holder.remainView = (TextView) convertView.findViewById(R.id.textshenyu);
            convertView.setTag(holder);

        } else {

            holder = (ChildViewHolder) convertView.getTag();
        }
        // Reads the same map that getChild returns for this position.
        HashMap hashMap = (HashMap) ((ArrayList) children.get(groupPosition)).get(childPosition);
        holder.titleView.setText((CharSequence) hashMap.get("diseaseName"));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList ch = (ArrayList) this.children.get(groupPosition);
        return ch.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // 当前groupPosition对应的父元素
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = inflater.inflate(R.layout.zhinengseach_listview_items, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.imageView2);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(((CharSequence) this.groups.get(groupPosition)));
        // The arrow is set on every bind, because a recycled view may still show the image for a
        // group in the other state.
        if (isExpanded) {
            holder.arrowView.setImageResource(R.drawable.mingyiyuyue_shoulong);
        } else {
            holder.arrowView.setImageResource(R.drawable.mingyiyuyue_zhankai);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Children report as selectable so that taps on them reach the list's
        // OnChildClickListener.
        return true;
    }

}
