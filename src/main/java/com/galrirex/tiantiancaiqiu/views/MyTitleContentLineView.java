/*
 * Reusable row that inflates a title, a content text, optional left and right icons and a bottom
 * divider into itself, then configures each from the MyTTLView XML attributes. Absent text or icon
 * attributes leave whatever the layout already defines. The visibility flags hide parts with GONE
 * so they take no space. After construction only the content text can be changed, through
 * setTvContent.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;

public class MyTitleContentLineView extends RelativeLayout {
    private View layout;
    private Context mContext;
    private LayoutInflater inflater;
    TextView tv_ttl_title;
    TextView tv_ttl_content;
    View v_ttl_line;
    ImageView iv_ttl_left;
    ImageView iv_ttl_right;

    /**
     * Inflates nothing; the child fields are assigned only by the constructors that take an
     * AttributeSet.
     */
    public MyTitleContentLineView(Context context) {
        super(context);
    }

    public MyTitleContentLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context, attrs);

    }

    public MyTitleContentLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context, attrs);

    }


    /**
     * Reads all attributes into locals and recycles the array before touching any child, then
     * applies text, colors, sizes, icons, icon size and visibility in turn.
     */
    private void initview(Context context, AttributeSet attrs) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.my_title_content_line_view, this, true);
        tv_ttl_title = (TextView) layout.findViewById(R.id.tv_ttl_title);
        tv_ttl_content = (TextView) layout.findViewById(R.id.tv_ttl_content);
        v_ttl_line = layout.findViewById(R.id.v_ttl_line);
        iv_ttl_left = (ImageView) layout.findViewById(R.id.iv_ttl_left);
        iv_ttl_right = (ImageView) layout.findViewById(R.id.iv_ttl_right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTTLView);
        //定义属性值
        CharSequence con_text;
        int con_color;
        float con_size;
        boolean show_line;
        CharSequence tv_title;
        int tv_color;
        float tv_size;
        boolean show_tv_content;
        boolean show_iv_left;
        int iv_src_left;
        float iv_left_size;
        boolean show_iv_right;
        int iv_src_right;
        //初始化属性值（按 styleable 下标读取）
        tv_title = a.getText(R.styleable.MyTTLView_ttl_title);//tv_title标题
        tv_color = a.getColor(R.styleable.MyTTLView_ttl_title_color, 0xFFFFFFFF);//默认白色tv_title颜色
        // Sizes default to 14 and are applied below as raw pixels, not scaled units.
        tv_size = a.getDimension(R.styleable.MyTTLView_ttl_title_size, 14);//tv_title大小

        show_tv_content = a.getBoolean(R.styleable.MyTTLView_ttl_show_content, true);//是否显示 tv_content
        con_text = a.getText(R.styleable.MyTTLView_ttl_content);//tv_content
        con_color = a.getColor(R.styleable.MyTTLView_ttl_content_color, 0xFFFFFFFF);//默认白色tv_content颜色
        con_size = a.getDimension(R.styleable.MyTTLView_ttl_content_size, 14);//tv_content大小

        show_line = a.getBoolean(R.styleable.MyTTLView_ttl_show_line, true);//是否显示底部 line

        show_iv_left = a.getBoolean(R.styleable.MyTTLView_ttl_show_left, true);//是否显示左边图片
        // -1 marks a missing drawable reference, so the icon then keeps whatever image the layout
        // assigns.
        iv_src_left = a.getResourceId(R.styleable.MyTTLView_ttl_left_src, -1);
        // -2 stands for no size given; any other value becomes both width and height of the left
        // icon.
        iv_left_size = a.getDimension(R.styleable.MyTTLView_ttl_left_size, -2);
        // Unlike the left icon, the right icon stays hidden unless the attribute turns it on.
        show_iv_right = a.getBoolean(R.styleable.MyTTLView_ttl_show_right, false);//是否显示右边图片
        iv_src_right = a.getResourceId(R.styleable.MyTTLView_ttl_right_src, -1);
        a.recycle();
        //初始化控件
        if (!TextUtils.isEmpty(tv_title)) {
            tv_ttl_title.setText(tv_title);
        }
        tv_ttl_title.setTextColor(tv_color);
        tv_ttl_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);

        if (!TextUtils.isEmpty(con_text)) {
            tv_ttl_content.setText(con_text);
        }
        tv_ttl_content.setTextColor(con_color);
        tv_ttl_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, con_size);

        // An icon is loaded only when it will be shown and a reference exists; a shown icon
        // without a reference keeps its layout image.
        if (show_iv_left && iv_src_left != -1) {
            iv_ttl_left.setImageResource(iv_src_left);
        }
        if (show_iv_right && iv_src_right != -1) {
            iv_ttl_right.setImageResource(iv_src_right);
        }
        iv_ttl_left.setVisibility(show_iv_left ? View.VISIBLE : View.GONE);
        iv_ttl_right.setVisibility(show_iv_right ? View.VISIBLE : View.GONE);
        //设置图片控件大小
        if (-2 != iv_left_size) {
            ViewGroup.LayoutParams lp = iv_ttl_left.getLayoutParams();
            lp.width = (int) iv_left_size;
            lp.height = (int) iv_left_size;
            iv_ttl_left.setLayoutParams(lp);

        }

        tv_ttl_content.setVisibility(show_tv_content ? View.VISIBLE : View.GONE);
        v_ttl_line.setVisibility(show_line ? View.VISIBLE : View.GONE);

    }

    //设置TextView的值
    public void setTvContent(String content) {
        // The null check covers rows built through the single-argument constructor, where no child
        // was inflated.
        if (tv_ttl_content != null) {

            if (TextUtils.isEmpty(content)) {
                this.tv_ttl_content.setText("");
            }
            this.tv_ttl_content.setText(content);
        }
    }

}
