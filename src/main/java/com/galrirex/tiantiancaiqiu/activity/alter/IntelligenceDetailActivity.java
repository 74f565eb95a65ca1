/*
 * Shows one news item. show passes the item id as the "intel_id" extra, initData posts that id to
 * the detail endpoint, and setViewData fills the title, the author-and-time line, the body and one
 * ImageView per picture from the parsed bean. Neither initView nor initData is called here; both
 * are left to the base class.
 */
package com.galrirex.tiantiancaiqiu.activity.alter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.IntelligenceHomeBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 资讯详情：标题、时间、内容、图片
 */
public class IntelligenceDetailActivity extends BaseActivity {

    CommonTopView topview;
    TextView tv_intel_title, tv_intel_time, tv_intel_content;
    LinearLayout ll_intel_images;

    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, IntelligenceDetailActivity.class);
        intent.putExtra("intel_id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so anything the base onCreate does with
        // the views finds them already inflated.
        setContentView(R.layout.act_intelligence_detail_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        topview = (CommonTopView) findViewById(R.id.topview);
        tv_intel_title = (TextView) findViewById(R.id.tv_intel_title);
        tv_intel_time = (TextView) findViewById(R.id.tv_intel_time);
        tv_intel_content = (TextView) findViewById(R.id.tv_intel_content);
        ll_intel_images = (LinearLayout) findViewById(R.id.ll_intel_images);
    }

    @Override
    public void initData() {
        topview.setAppTitle("资讯详情");
        JSONObject obj = new JSONObject();
        try {
            // If the extra is missing the value is null, and JSONObject.put with a null value
            // removes the key, so the request then carries no id.
            obj.put("id", getIntent().getStringExtra("intel_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(this, "http://app.example/app/Station/dynamicDetail");
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // The reply is mapped directly onto IntelligenceBean; if parsing throws, the
                    // server's msg is shown instead of the details.
                    setViewData(mapper.readValue(data, IntelligenceHomeBean.IntelligenceBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(IntelligenceDetailActivity.this, msg);
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(IntelligenceDetailActivity.this, error.getMessage());
            }
        });
    }

    private void setViewData(IntelligenceHomeBean.IntelligenceBean intellBean) {
        tv_intel_title.setText(intellBean.getTitle());
        // Example: user name "A" and time "T" show "A  T" with two spaces between; an empty or
        // null name shows only "T", and a null time shows as empty.
        String s_time = intellBean.getCreate_time() == null ? "" : intellBean.getCreate_time();
        tv_intel_time.setText(TextUtils.isEmpty(intellBean.getUser_name()) ? s_time : intellBean.getUser_name() + "  " + s_time);
        tv_intel_content.setText(intellBean.getContent());
        // img 是图片地址的 JSON 数组，或者单个地址（同 AlertsNewAdapter）
        ArrayList<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(intellBean.getImg())) {
            try {
                // A JSON array in img fills the list. Anything that does not parse, such as a bare
                // address, throws before the assignment, so the still-empty list receives img as
                // its only entry.
                imgList = new ObjectMapper().readValue(intellBean.getImg(), ArrayList.class);
            } catch (Exception e) {
                imgList.add(intellBean.getImg());
            }
        }
        // Clears images from any earlier fill before new ones are added.
        ll_intel_images.removeAllViews();
        // 180dp in pixels: at density 2.0 the height is 360 px and the top margin is 360/18 = 20
        // px, that is 10dp.
        int height = (int) (180 * getResources().getDisplayMetrics().density);
        for (String url : imgList) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            lp.topMargin = height / 18;
            ll_intel_images.addView(iv, lp);
            // Each picture loads asynchronously into its own view through the shared ImageLoader.
            ImageLoader.getInstance().displayImage(url, iv, AppContext.getOpetion(R.drawable.alerts_default, 0), new AppContext.AnimateFirstDisplayListener());
        }
    }

    @Override
    public void onClick(View v) {
    }
}
