/*
 * A list adapter that renders IntelligenceBean rows, each with its title text and up to three
 * images. setData installs the backing list and refreshes. getView reuses recycled rows through a
 * tagged ViewHolder, then reads the bean's img field as a JSON array of URLs, or as one URL when
 * it is not valid JSON. That count picks between one large image and a three-slot strip, each
 * loaded through the shared ImageLoader with the constructor's display options.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.IntelligenceHomeBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlertsNewAdapter2 extends BaseAdapter {

    
    /**
     * Begins empty, so the list shows no rows until setData supplies data.
     */
    List<IntelligenceHomeBean.IntelligenceBean> intelList = new ArrayList<IntelligenceHomeBean.IntelligenceBean>();

    private LayoutInflater inflater;
    private AnimationDrawable animationDrawable;

    private int type;
    private Context context;
    private ImageLoader mImageLoader;
    DisplayImageOptions options;

    public AlertsNewAdapter2(Context c) {
        inflater = LayoutInflater.from(c);
        context = c;
        mImageLoader = ImageLoader.getInstance();
        // The alerts_default drawable stands in during loading, for empty URIs and on errors.
        // Images are cached in memory and on disk, with EXIF rotation honored.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.alerts_default)
                .showImageForEmptyUri(R.drawable.alerts_default)
                .showImageOnFail(R.drawable.alerts_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();


    }

    /**
     * Passing null leaves the current list in place. The list is stored by reference, so edits
     * made by the caller show after the next notifyDataSetChanged.
     */
    public void setData(List<IntelligenceHomeBean.IntelligenceBean> intelList, int type) {
        if (intelList != null)
            this.intelList = intelList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return intelList.size();
    }

    /**
     * Indexes outside the list return an Integer instead of a bean. For example, with 3 rows,
     * index 5 returns Integer 2, and index -1 returns Integer 0.
     */
    @Override
    public Object getItem(int index) {
        if (index < 0)
            return Integer.valueOf(0);
        if (index >= intelList.size())
            return Integer.valueOf(intelList.size() - 1);
        return intelList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        ViewHolder holder;
        // Inflation and widget lookup run only for new rows; recycled rows recover their widgets
        // from the tag.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.alerts_new_msg_item, null);
            holder = new ViewHolder();
            holder.iv_alerts_new_img = (ImageView) contentView.findViewById(R.id.iv_alerts_new_img);
            holder.ll_alerts_new_pictures = (LinearLayout)contentView.findViewById(R.id.ll_alerts_new_pictures);
            holder.iv_alerts_new_img2 = (ImageView) contentView.findViewById(R.id.iv_alerts_new_img2);
            holder.iv_alerts_new_img3 = (ImageView) contentView.findViewById(R.id.iv_alerts_new_img3);
            holder.iv_alerts_new_img4 = (ImageView) contentView.findViewById(R.id.iv_alerts_new_img4);

            holder.tv_alerts_new_title = (TextView) contentView.findViewById(R.id.tv_alerts_new_title);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        IntelligenceHomeBean.IntelligenceBean intellBean = intelList.get(position);

        holder.tv_alerts_new_title.setText(intellBean.getTitle());
        // Visibility is reset on every path because recycled rows keep whatever state they were
        // last given.
        if(TextUtils.isEmpty(intellBean.getImg()))
        {
            holder.iv_alerts_new_img.setVisibility(View.GONE);
            holder.ll_alerts_new_pictures.setVisibility(View.GONE);
        }
        else {
            ObjectMapper mymapper = new ObjectMapper();
            try {
                ArrayList<String> imgList = new ArrayList<>();


                if(!TextUtils.isEmpty(intellBean.getImg())) {
                    try {
                        // A JSON array becomes the URL list. Any parse error, for instance a bare
                        // URL string, falls back to a one-element list holding the raw text.
                        imgList = mymapper.readValue(intellBean.getImg(), ArrayList.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        imgList.add(intellBean.getImg());

                    }

                    // "[]" parses to zero URLs, and then no image area is shown.
                    if (imgList.size() == 0) {
                        holder.ll_alerts_new_pictures.setVisibility(View.GONE);
                        holder.iv_alerts_new_img.setVisibility(View.GONE);
                    } else if (imgList.size() == 1) {
                        holder.ll_alerts_new_pictures.setVisibility(View.GONE);
                        holder.iv_alerts_new_img.setVisibility(View.VISIBLE);

                        // The JSON element is cast to String at this call; a non-string element
                        // throws, and the outer catch hides both image areas.
                        mImageLoader.displayImage(imgList.get(0), holder.iv_alerts_new_img, options, new AppContext.AnimateFirstDisplayListener());
                    } else {
                        holder.ll_alerts_new_pictures.setVisibility(View.VISIBLE);
                        holder.iv_alerts_new_img.setVisibility(View.GONE);
                        if (imgList.size() == 2)
                        {
                            holder.iv_alerts_new_img2.setVisibility(View.VISIBLE);
                            holder.iv_alerts_new_img3.setVisibility(View.VISIBLE);
                            // The third slot is kept in the layout but blank, so two images occupy
                            // the same positions as in the three-image case.
                            holder.iv_alerts_new_img4.setVisibility(View.INVISIBLE);

                            mImageLoader.displayImage(imgList.get(0), holder.iv_alerts_new_img2, options, new AppContext.AnimateFirstDisplayListener());
                            mImageLoader.displayImage(imgList.get(1), holder.iv_alerts_new_img3, options, new AppContext.AnimateFirstDisplayListener());

                        }
                        else
                        {
                            // With three or more URLs, only the first three are displayed.
                            holder.iv_alerts_new_img2.setVisibility(View.VISIBLE);
                            holder.iv_alerts_new_img3.setVisibility(View.VISIBLE);
                            holder.iv_alerts_new_img4.setVisibility(View.VISIBLE);

                            mImageLoader.displayImage(imgList.get(0), holder.iv_alerts_new_img2, options, new AppContext.AnimateFirstDisplayListener());
                            mImageLoader.displayImage(imgList.get(1), holder.iv_alerts_new_img3, options, new AppContext.AnimateFirstDisplayListener());
                            mImageLoader.displayImage(imgList.get(2), holder.iv_alerts_new_img4, options, new AppContext.AnimateFirstDisplayListener());
                        }
                    }
                }
                else
                {
                    imgList = new ArrayList<>();
                    holder.iv_alerts_new_img.setVisibility(View.GONE);
                    holder.ll_alerts_new_pictures.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                e.printStackTrace();

                holder.iv_alerts_new_img.setVisibility(View.GONE);
                holder.ll_alerts_new_pictures.setVisibility(View.GONE);
            }
        }

        return contentView;
    }

    class ViewHolder {
        //标题所要展示的TAG标签
        TextView tv_tag_team;

        ImageView iv_alerts_new_img;
        LinearLayout ll_alerts_new_pictures;
        ImageView iv_alerts_new_img2;
        ImageView iv_alerts_new_img3;
        ImageView iv_alerts_new_img4;

        //标题
        TextView tv_alerts_new_title;
    }

    /**
     * Shows the text unless it is empty, null or the string "null", in which case the view is
     * hidden.
     */
    private void setTagView(TextView tv, String mes) {
        if (TextUtils.isEmpty(mes) || "null".equals(mes)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(mes);

        }
    }

    /**
     * Calls notifyDataSetChanged only; nothing in the bean is modified.
     */
    private void setTopState(boolean isZan, int position) {
        IntelligenceHomeBean.IntelligenceBean bean = intelList.get(position);
        notifyDataSetChanged();
    }

    /**
     * Sets post_good to 1 when isZan is true and to 0 otherwise, then redraws the list.
     */
    private void setZanState(boolean isZan, int position) {
        IntelligenceHomeBean.IntelligenceBean bean = intelList.get(position);

        if (isZan) {
            bean.setPost_good(1);

        } else {
            bean.setPost_good(0);

        }
        notifyDataSetChanged();
    }

}
