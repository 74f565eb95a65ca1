/*
 * Turns PushMesNewBean records into rows of the message list. getView reuses a recycled row when
 * it is given one and takes that row's ViewHolder from the view tag. It then fills in the message
 * text, a label and an icon chosen from the message type, and a date reformatted by Tools.
 * getStatusType and getIconType switch on the same type codes, so a new code needs a case in both.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.PushMesNewBean;
import com.galrirex.tiantiancaiqiu.util.Tools;

public class MessageAdapter extends MyBaseAdapter<PushMesNewBean> {

    private Context context;
    private LayoutInflater inflater;

    public MessageAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Holds the holder of the row filled most recently; getView reassigns it on every call before
     * using it.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from the tag, which avoids repeating the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PushMesNewBean pushMsgBean = mList.get(position);
        holder.tv_mes_content.setText(pushMsgBean.getMsg());
        holder.tv_mes_type.setText(getStatusType(pushMsgBean.getMsg_type()));
        // addtime is read with the pattern yyyy-MM-dd HH:mm:ss and shown as yyyy/MM/dd, which
        // drops the time of day.
        holder.tv_reward_time.setText(Tools.getStringToStr(pushMsgBean.getAddtime(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd"));
        holder.iv_mes_icon.setImageResource(getIconType(pushMsgBean.getMsg_type()));
        return convertView;
    }

    /**
     * 描述--消息状态 0-系统消息 1-题目结算 2-排行结算 3-对猜结算 4-比赛消息
     */
    private String getStatusType(int type) {
        // Codes outside 0 to 4 match no case and keep this default, so a code of 7 is labelled
        // 系统消息.
        String status = "系统消息";
        switch (type) {
            case 0:
                status = "系统消息";
                break;
            case 1:
                status = "题目结算";
                break;
            case 2:
                status = "排行结算";
                break;
            case 3:
                status = "对猜结算";
                break;
            case 4:
                status = "比赛消息";
                break;
        }
        return status;
    }
    /**
     * Codes 0 and 4, and any unknown code, share message_type_icon4; codes 1, 2 and 3 each get
     * their own drawable.
     */
    private int getIconType(int type) {
        int status = R.drawable.message_type_icon4;
        switch (type) {
            case 0:
                status = R.drawable.message_type_icon4;
                break;
            case 1:
                status = R.drawable.message_type_icon;
                break;
            case 2:
                status = R.drawable.message_type_icon2;
                break;
            case 3:
                status = R.drawable.message_type_icon3;
                break;
            case 4:
                status = R.drawable.message_type_icon4;
                break;
        }
        return status;
    }

    class ViewHolder {

        @Bind(R.id.iv_mes_icon)
        ImageView iv_mes_icon;
        @Bind(R.id.tv_mes_type)
        TextView tv_mes_type;
        @Bind(R.id.tv_mes_content)
        TextView tv_mes_content;
        @Bind(R.id.tv_reward_time)
        TextView tv_reward_time;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

}
