/*
 * Feeds a horizontal list of prop rows from the inherited list, together with the inherited image
 * loader. Each row shows the prop's icon and name, plus either its owned count or a "none" image.
 * The adapter also keeps a single-selection flag across the list: setItemCheck marks one item and
 * clears the rest, and getIsCheck reports whether any item is marked.
 */
package com.galrirex.tiantiancaiqiu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;

public class FirstPropAdapter extends MyBaseAdapter<MyPropBean> {
	private LayoutInflater inflater;
	private Context context;

	public FirstPropAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A new row gets its holder built once and stored as the view's tag. A recycled row reads
		// the holder back, so the view lookups are not repeated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.first_prop_item, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// mList holds MyPropBean items, and each one is read here through its PropBean accessors.
		PropBean propBean = mList.get(position);

		// The name gets a literal "X" appended, so a prop named "Shield" shows as "ShieldX".
		mViewHolder.tv_prop_name.setText(propBean.getItem_name() + "X");
		mImageLoader.displayImage(propBean.getItem_icon(), mViewHolder.iv_prop_item, AppContext.getOpetion(R.drawable.error_heard, 0), new AppContext.AnimateFirstDisplayListener());

		// With item_num 3 the count reads "3" and the none image is hidden. With 0 or less the
		// count is made INVISIBLE, which keeps its space in the row, and the none image is shown.
		if (propBean.getItem_num() > 0) {
			mViewHolder.tv_prop_number.setVisibility(View.VISIBLE);
			mViewHolder.tv_prop_number.setText((propBean.getItem_num()) + "");
			mViewHolder.iv_prop_item_none.setVisibility(View.GONE);
		} else {
			mViewHolder.tv_prop_number.setVisibility(View.INVISIBLE);
			mViewHolder.iv_prop_item_none.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Only the item at position is flagged. A position outside 0..size-1 clears every flag, and
	 * the refresh redraws all rows.
	 */
	public void setItemCheck(int position) {
		for (int i = 0; i < mList.size(); i++) {
			if (i == position)
				mList.get(i).setIs_select(true);
			else
				mList.get(i).setIs_select(false);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Stops at the first flagged item. An empty list returns false.
	 */
	public boolean getIsCheck() {
		boolean is_check = false;
		for (int i = 0; i < mList.size(); i++) {
			PropBean propBean = mList.get(i);
			if (propBean.is_select()) {
				is_check = true;
				break;
			}

		}
		return is_check;
	}

	class ViewHolder {
		@Bind(R.id.iv_prop_item) ImageView iv_prop_item;
		@Bind(R.id.iv_prop_item_none) ImageView iv_prop_item_none;
		@Bind(R.id.tv_prop_number) TextView tv_prop_number;
		@Bind(R.id.tv_prop_name) TextView tv_prop_name;

		public ViewHolder(View view) {
			ButterKnife.bind(ViewHolder.this, view);
		}
	}
}
