/*
 * Builds each row of the live chat list from a `WsDataBean` message, choosing a layout by its
 * status. Status 1 and 5 show a centered text line. Status 3 shows a prop line with an egg or
 * flower icon. Every other status shows a chat bubble on the left or right side with avatar and
 * name. The bubble style depends on the danmu flag and on whether the sender id equals the
 * logged-in id read at construction. Rows are recycled through a tagged ViewHolder, and any touch
 * on a row is forwarded to an optional `MyViewOnTouchListener`.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.BaseMesBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;

/**
 * @类名称 ChatLiveAdapter
 */
public class ChatLiveAdapter extends MyBaseAdapter<BaseMesBean.WsDataBean> {
    private LayoutInflater inflater;
    /**
     * Shared between `getView` and `setViewShow`: `getView` assigns it to the current row's holder
     * first, and `setViewShow` then changes that same row, so `setViewShow` is only meaningful
     * after this assignment.
     */
    ViewHolder holder;
    private Context context;


    /**
     * Filled once from the "LogInId" preference when the adapter is created; a login change
     * afterwards is not seen until a new adapter is built. Bubbles compare each sender id against
     * it to choose the "myself" or "other" style.
     */
    private String user_id = "";
    private MyViewOnTouchListener myViewOnTouchListener;

    public ChatLiveAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        user_id = PsPre.getString("LogInId");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when no recycled view is offered. Otherwise the holder
        // stored in the view's tag is reused, so every branch below must set each visibility it
        // depends on, or a recycled row keeps the previous message's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_adapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // `mList` and `mImageLoader` come from `MyBaseAdapter`. When the list is null or empty,
        // the row is returned with whatever content it already had.
        if (mList != null && mList.size() > 0) {
            BaseMesBean.WsDataBean baseMesBean = mList.get(position);
            int status = baseMesBean.getStatus();
            // Join notices hide both bubble containers and the prop icon and text, leaving only
            // the centered message line.
            if (status == 1) {//加入聊天
                holder.ll_chat_left.setVisibility(View.GONE);
                holder.rl_chat_right.setVisibility(View.GONE);
                holder.ll_join_mes.setVisibility(View.VISIBLE);
                holder.iv_prop_icon.setVisibility(View.GONE);
                holder.tv_prop_to_mes.setVisibility(View.GONE);

                holder.tv_join_mes.setText(baseMesBean.getMsg());
            } else if (status == 3) {//道具：12 鸡蛋
                holder.ll_chat_left.setVisibility(View.GONE);
                holder.rl_chat_right.setVisibility(View.GONE);
                holder.ll_join_mes.setVisibility(View.VISIBLE);
                holder.iv_prop_icon.setVisibility(View.VISIBLE);
                holder.tv_prop_to_mes.setVisibility(View.VISIBLE);

                String user_sel = "";
                int user_prop_rec = R.drawable.prop_egg;
                // Only item id 12 counts as an egg. For example, item 12 gives "扔了" with
                // `prop_egg`, while item 7 or any other id gives "赠送了" with `prop_flower`.
                if (baseMesBean.getItem_id() == 12) {
                    user_sel = "扔了";
                    user_prop_rec = R.drawable.prop_egg;
                } else {
                    user_sel = "赠送了";
                    user_prop_rec = R.drawable.prop_flower;
                }
                holder.tv_join_mes.setText(baseMesBean.getUser_name() + user_sel);
                holder.iv_prop_icon.setImageResource(user_prop_rec);


            } else if (status == 5) {
                // Status 5 gets the same treatment as status 1: hide the bubbles and the prop
                // parts, and show `getMsg()` in the centered line.
                holder.ll_chat_left.setVisibility(View.GONE);
                holder.rl_chat_right.setVisibility(View.GONE);
                holder.ll_join_mes.setVisibility(View.VISIBLE);
                holder.iv_prop_icon.setVisibility(View.GONE);
                holder.tv_prop_to_mes.setVisibility(View.GONE);
                holder.tv_join_mes.setText(baseMesBean.getMsg());
            } else {
                //未指定一方时显示在左边
                int match_side = baseMesBean.getMatch_side();
                // A side of 0 or below is treated as side 1, so the bubble goes on the left. Any
                // other side value is kept as sent.
                if (match_side <= 0) {
                    match_side = 1;
                } else {
                    match_side = baseMesBean.getMatch_side();
                }

                holder.ll_join_mes.setVisibility(View.GONE);
                // `setViewShow` shows the left container only for side 1 and the right only for
                // side 2. The branch below fills the left views for side 1 and the right views for
                // any other value.
                setViewShow(match_side);
                if (match_side == 1) {
                    holder.tv_live_mes_left.setText(baseMesBean.getMsg());
                    holder.tv_left_username.setText(baseMesBean.getUser_name());
                    // When there is no avatar URL, the placeholder drawable is still loaded
                    // through the image loader rather than left alone. This overwrites a recycled
                    // ImageView that may still show an earlier sender's avatar.
                    if (!TextUtils.isEmpty(baseMesBean.getAvatar())) {
                        mImageLoader.displayImage(baseMesBean.getAvatar(), holder.iv_live_heard_left, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
                    } else {
                        mImageLoader.displayImage("drawable://" + R.drawable.error_heard, holder.iv_live_heard_left, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
                    }
                    // Danmu messages take the danmu background and text color whoever sent them.
                    // The own-versus-other check only applies when the danmu flag is not 1.
                    if (baseMesBean.getDanmu() == 1) {
                        holder.tv_live_mes_left.setBackgroundResource(R.drawable.chat_danmu_left);
                        holder.tv_live_mes_left.setTextColor(context.getResources().getColor(R.color.color_574500));
                        holder.iv_danmu_tag.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_danmu_tag.setVisibility(View.GONE);
                        if (baseMesBean.getUser_id().equals(user_id)) {
                            //是自己
                            holder.tv_live_mes_left.setBackgroundResource(R.drawable.chat_myself_left);
                            holder.tv_live_mes_left.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            //不是自己
                            holder.tv_live_mes_left.setBackgroundResource(R.drawable.chat_other_left);
                            holder.tv_live_mes_left.setTextColor(context.getResources().getColor(R.color.color_333333));
                        }
                    }
                } else {
                    holder.tv_live_mes_right.setText(baseMesBean.getMsg());
                    holder.tv_right_username.setText(baseMesBean.getUser_name());
                    if (!TextUtils.isEmpty(baseMesBean.getAvatar())) {
                        mImageLoader.displayImage(baseMesBean.getAvatar(), holder.iv_live_heard_right, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
                    } else {
                        mImageLoader.displayImage("drawable://" + R.drawable.error_heard, holder.iv_live_heard_right, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
                    }

                    if (baseMesBean.getDanmu() == 1) {
                        holder.tv_live_mes_right.setBackgroundResource(R.drawable.chat_danmu_right);
                        holder.tv_live_mes_right.setTextColor(context.getResources().getColor(R.color.color_574500));
                        holder.iv_danmu_tag_right.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_danmu_tag_right.setVisibility(View.GONE);
                        if (baseMesBean.getUser_id().equals(user_id)) {
                            //是自己
                            holder.tv_live_mes_right.setBackgroundResource(R.drawable.chat_myself_right);
                            holder.tv_live_mes_right.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            //不是自己
                            holder.tv_live_mes_right.setBackgroundResource(R.drawable.chat_other_right);
                            holder.tv_live_mes_right.setTextColor(context.getResources().getColor(R.color.color_333333));
                        }
                    }
                    holder.ll_join_mes.setVisibility(View.GONE);
                    holder.tv_join_mes.setText("");
                }
            }


        } else {
            // Only logs; no row content is bound in this case.
            LogUtils.i("=========mList=null===");
        }

        // A new listener replaces the previous one each time the row is bound. Returning false
        // leaves the touch unconsumed, so list scrolling and clicks still work. The callback fires
        // for every touch event on the row, not just once per gesture.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.i("=======view.setOnTouchListener===");
                if (myViewOnTouchListener != null) {
                    myViewOnTouchListener.myViewOnTouchLister();
                }
                return false;
            }
        });

        return convertView;
    }

    public MyViewOnTouchListener getMyViewOnTouchListener() {
        return myViewOnTouchListener;
    }

    public void setMyViewOnTouchListener(MyViewOnTouchListener myViewOnTouchListener) {
        this.myViewOnTouchListener = myViewOnTouchListener;
    }

    public interface MyViewOnTouchListener {
        public void myViewOnTouchLister();
    }

    /**
     * Each container is visible only for its own side value. A side that is neither 1 nor 2 hides
     * both.
     */
    private void setViewShow(int match_side) {
        holder.ll_chat_left.setVisibility(match_side == 1 ? View.VISIBLE : View.GONE);
        holder.rl_chat_right.setVisibility(match_side == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fields are filled by ButterKnife in the constructor, so a holder is complete as soon as it
     * is built from an inflated `chat_adapter_item` view.
     */
    class ViewHolder {
        @Bind(R.id.ll_chat_left)
        LinearLayout ll_chat_left;//名称消息左边
        @Bind(R.id.rl_chat_right)
        RelativeLayout rl_chat_right;//名称消息
        @Bind(R.id.iv_live_heard_left)
        ImageView iv_live_heard_left;//头像
        @Bind(R.id.iv_live_heard_right)
        ImageView iv_live_heard_right;//头像
        @Bind(R.id.tv_live_mes_left)
        TextView tv_live_mes_left;//消息
        @Bind(R.id.tv_live_mes_right)
        TextView tv_live_mes_right;//消息
        @Bind(R.id.tv_right_username)
        TextView tv_right_username;//用户名称右
        @Bind(R.id.tv_left_username)
        TextView tv_left_username;//用户名称左
        @Bind(R.id.iv_danmu_tag)
        ImageView iv_danmu_tag;//弹幕图标
        @Bind(R.id.iv_danmu_tag_right)
        ImageView iv_danmu_tag_right;//弹幕图标


        @Bind(R.id.ll_join_mes)
        LinearLayout ll_join_mes;
        @Bind(R.id.tv_join_mes)
        TextView tv_join_mes;
        @Bind(R.id.iv_prop_icon)
        ImageView iv_prop_icon;
        @Bind(R.id.tv_prop_to_mes)
        TextView tv_prop_to_mes;


        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
