/*
 * One page of the guide. newInstance stores a layout id in the fragment arguments, onCreateView
 * inflates that layout and makes its whole root clickable, and a tap hands the same id to the
 * listener set through setMyViewOnclick. Because the id lives in the arguments, a fragment
 * recreated by the system can still inflate its layout.
 */
package com.galrirex.tiantiancaiqiu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页的一页：显示给定布局，点击整页回调布局 id
 */
public class ProductTourFragment extends Fragment {

	private static final String LAYOUT_ID = "layout_id";

	private MyViewOnclick myViewOnclick;

	public static ProductTourFragment newInstance(int layoutId) {
		ProductTourFragment fragment = new ProductTourFragment();
		Bundle args = new Bundle();
		args.putInt(LAYOUT_ID, layoutId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final int layoutId = getArguments().getInt(LAYOUT_ID);
		View root = inflater.inflate(layoutId, container, false);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps do nothing.
				if (myViewOnclick != null)
					myViewOnclick.onMyFragmentClick(layoutId);
			}
		});
		return root;
	}

	public void setMyViewOnclick(MyViewOnclick myViewOnclick) {
		this.myViewOnclick = myViewOnclick;
	}

	public interface MyViewOnclick {
		void onMyFragmentClick(int layout_id);
	}
}
