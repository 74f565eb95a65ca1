/*
 * Shows live messages as list rows, each holding a minute label and the message text. getView
 * inflates a row only when there is no view to recycle, binds a ViewHolder to it through
 * ButterKnife and keeps the holder as the view's tag, so recycled rows skip both the inflate and
 * the view lookups.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.LiveMsgAllBean;

public class AnchorLiveAdapter extends MyBaseAdapter<LiveMsgAllBean.LiveMsgBean> {
    private LayoutInflater inflater;
    private Context context;

    public AnchorLiveAdapter(Context c) {
        super(c);
        inflater = LayoutInflater.from(c);
        context = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.anchor_live_adapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes the inherited mList directly, so the list must hold at least
        // position + 1 items.
        LiveMsgAllBean.LiveMsgBean lmsBean=mList.get(position);
        holder.tv_live_time.setText(lmsBean.getMinute());
        holder.tv_live_mes.setText(lmsBean.getMsg());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_live_time)
        TextView tv_live_time;
        @Bind(R.id.tv_live_mes)
        TextView tv_live_mes;


        /**
         * Binding fills the two annotated fields from this row view once, when the row is first
         * inflated.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);


        }

    }
}
