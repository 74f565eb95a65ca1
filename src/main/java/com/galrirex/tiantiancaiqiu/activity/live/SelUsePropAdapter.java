/*
 * Draws each prop in the horizontal picker as one row with an icon, a name, a count, a check mark
 * and an overlay image, and reuses rows through a ViewHolder kept in the view's tag. The overlay
 * depends on the item count and on getMy_l_state, where state 1 marks a prop as in use. Selection
 * is held in each bean's is_select flag rather than in the adapter: setItemCheck marks one
 * position and clears the rest, and getIsCheck reports whether any bean is marked. The rows come
 * from mList, inherited from MyBaseAdapter and filled by callers through setList before the list
 * is shown.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.bean.PropUseTypeBean;

public class SelUsePropAdapter extends MyBaseAdapter<MyPropBean> {
    /**
     * Shared by every row: getView reassigns it for each position, and setPropState writes through
     * it, so setPropState only reaches the row that getView prepared most recently.
     */
    ViewHolder holder;

    private Context context;
    private LayoutInflater inflater;

    public SelUsePropAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated and its holder is stored as the tag; a recycled row gets its
        // holder back from the tag, so ButterKnife binds only once per inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.sel_use_prop_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The MyPropBean at this position is read through the PropBean type.
        PropBean propBean = mList.get(position);
        LogUtils.i("======position=" + position + "=propBean.getMy_l_state=" + propBean.getMy_l_state());
        // Both branches set an image, so a recycled row never keeps the check state of the prop it
        // showed before.
        if (propBean.is_select()) {//选择后显示item是否选中
            holder.iv_use_check.setImageResource(R.mipmap.props_choose_sle);
        } else {
            holder.iv_use_check.setImageResource(R.mipmap.props_choose_un);
        }
        holder.tv_prop_name.setText(propBean.getItem_name());
        // Loads the icon through the shared image loader, with error_heard as the fallback
        // drawable.
        mImageLoader.displayImage(propBean.getItem_icon(), holder.iv_prop_item,
                AppContext.getOpetion(R.drawable.error_heard, 0), new AppContext.AnimateFirstDisplayListener());
        // With a count above zero the number and the check mark show, and the overlay appears only
        // for state 1. For example, a count of 3 with state 1 shows "3" under prop_use_one, while
        // a count of 3 with state -1 shows "3" with no overlay.
        if (propBean.getItem_num() > 0) {//有道具
            holder.tv_prop_number.setVisibility(View.VISIBLE);
            holder.tv_prop_number.setText(propBean.getItem_num() + "");
            holder.iv_use_check.setVisibility(View.VISIBLE);
            if (propBean.getMy_l_state() == 1) {//是否使用状态：是
                holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                holder.iv_prop_item_none.setImageResource(R.drawable.prop_use_one);
            } else {
                holder.iv_prop_item_none.setVisibility(View.GONE);
            }
        } else {//没有道具
            // INVISIBLE keeps the number's space in the row, while the check mark is GONE, so an
            // empty prop cannot look selected. The overlay is always shown here: prop_use_one for
            // state 1, otherwise prop_no_bg. For example, a count of 0 with state -1 shows
            // prop_no_bg.
            holder.tv_prop_number.setVisibility(View.INVISIBLE);
            holder.iv_use_check.setVisibility(View.GONE);
            if (propBean.getMy_l_state() == 1) {//是否使用状态：是
                holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                holder.iv_prop_item_none.setImageResource(R.drawable.prop_use_one);
            } else {
                holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                holder.iv_prop_item_none.setImageResource(R.drawable.prop_no_bg);
            }
        }
        return view;
    }


    /**
     * Sets the overlay of the current holder row from the item id, the use flags in
     * propUseTypeBean and ishave. Item id 7 follows is_double and item id 10 follows is_show_data.
     * The id-10 check runs after the id-7 check and writes the same view, so its branch decides
     * the final visibility and image.
     */
    private void setPropState(PropBean propBean, PropUseTypeBean propUseTypeBean, boolean ishave) {
        if (ishave) {
            if (propBean.getItem_id() == 7) {
                if (propUseTypeBean.is_double()) {
                    holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                    holder.iv_prop_item_none.setImageResource(R.drawable.prop_use_one);
                } else {
                    holder.iv_prop_item_none.setVisibility(View.GONE);


                }

            } else {
                holder.iv_prop_item_none.setVisibility(View.GONE);


            }
            if (propBean.getItem_id() == 10) {
                if (propUseTypeBean.is_show_data()) {
                    holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                    holder.iv_prop_item_none.setImageResource(R.drawable.prop_use_one);
                } else {
                    holder.iv_prop_item_none.setVisibility(View.GONE);


                }

            } else {
                holder.iv_prop_item_none.setVisibility(View.GONE);


            }

        } else {
            if (propBean.getItem_id() == 7) {
                if (propUseTypeBean.is_double()) {
                    holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                    holder.iv_prop_item_none.setImageResource(R.drawable.prop_use_one);
                } else {
                    holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                    holder.iv_prop_item_none.setImageResource(R.drawable.prop_no_bg);
                }

            } else {
                holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                holder.iv_prop_item_none.setImageResource(R.drawable.prop_no_bg);
            }
            if (propBean.getItem_id() == 10) {
                if (propUseTypeBean.is_show_data()) {
                    holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                    holder.iv_prop_item_none.setImageResource(R.drawable.prop_use_one);
                } else {
                    holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                    holder.iv_prop_item_none.setImageResource(R.drawable.prop_no_bg);
                }

            } else {
                holder.iv_prop_item_none.setVisibility(View.VISIBLE);
                holder.iv_prop_item_none.setImageResource(R.drawable.prop_no_bg);
            }

        }


    }

    /**
     * Makes the selection single: every bean is rewritten, true only at position, and then
     * notifyDataSetChanged redraws the check marks. For example, position 2 in a list of four sets
     * index 2 and clears indexes 0, 1 and 3. A position outside the list clears all of them.
     */
    public void setItemCheck(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                mList.get(i).setIs_select(true);
            } else {
                mList.get(i).setIs_select(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns at the first selected bean; an empty list or one with no selection gives false.
     */
    public boolean getIsCheck() {
        for (int i = 0; i < mList.size(); i++) {
            PropBean propBean = mList.get(i);
            if (propBean.is_select()) {
                return true;
            }

        }
        return false;
    }


    /**
     * Its fields are filled by the generated SelUsePropAdapter$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.iv_prop_item)
        ImageView iv_prop_item;
        @Bind(R.id.iv_prop_item_none)
        ImageView iv_prop_item_none;
        @Bind(R.id.tv_prop_number)
        TextView tv_prop_number;
        @Bind(R.id.iv_use_check)
        ImageView iv_use_check;
        @Bind(R.id.tv_prop_name)
        TextView tv_prop_name;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }


}
