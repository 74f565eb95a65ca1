package com.galrirex.tiantiancaiqiu.Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView form of MatchItemAdapter: rows are created and bound by a MatchItemAdapter, so both
 * show the same match_item_view row. The row's holder is kept under R.id.match_lv_holder because
 * MatchItemAdapter puts the match itself in the row's plain tag.
 */
public class MatchLvItemAdapter extends BaseAdapter {
    private List<MatchAllBean.MatchBean> items = new ArrayList<>();
    private final MatchItemAdapter rowAdapter;

    public MatchLvItemAdapter(Context context) {
        rowAdapter = new MatchItemAdapter(items, R.layout.match_item_view, context);
    }

    public void setList(List<MatchAllBean.MatchBean> items, int server_time) {
        this.items = items;
        rowAdapter.setList(items, server_time);
        notifyDataSetChanged();
    }

    /** New server clock (seconds); the countdowns are redrawn against it. */
    public void setServer_time(int server_time) {
        setList(items, server_time);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchItemAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = rowAdapter.onCreateViewHolder(parent, 0);
            convertView = holder.itemView;
            convertView.setTag(R.id.match_lv_holder, holder);
        } else {
            holder = (MatchItemAdapter.ViewHolder) convertView.getTag(R.id.match_lv_holder);
        }
        rowAdapter.onBindViewHolder(holder, position);
        return convertView;
    }
}
