/*
 * Compound input row: inflates a title label, an editable field and an underline image into
 * itself, and styles them from the MyEditTextView XML attributes. The underline is recolored as
 * the field gains or loses focus. Callers then set the title, hint and text, and read the trimmed
 * input, through thin wrappers around the inflated children.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;

public class MyEditTextView extends RelativeLayout {
    private View layout;
    private Context mContext;
    private LayoutInflater inflater;
    private TextView tv_title_name;
    private CleanEditText cet_view;
    private ImageView iv_line;

    /**
     * Builds no children here; only the constructors that take an AttributeSet inflate the layout,
     * so the child fields stay null on this path.
     */
    public MyEditTextView(Context context) {
        super(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context, attrs);

    }

    public MyEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context, attrs);

    }


    /**
     * Inflates first so the lookups can find the children, then reads every attribute into locals
     * and recycles the TypedArray before applying them; the array must not be read after recycle.
     */
    private void initview(Context context, AttributeSet attrs) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflater adds the row to this view and returns this view
        // itself, so the lookups below search this view's own subtree.
        layout = inflater.inflate(R.layout.my_edittext_view, this, true);
        tv_title_name = (TextView) layout.findViewById(R.id.tv_title_name);
        cet_view = (CleanEditText) layout.findViewById(R.id.cet_view);
        iv_line = (ImageView) layout.findViewById(R.id.iv_line);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEditTextView);
        //定义属性值
        CharSequence ced_hint;
        int ced_color;
        float ced_size;
        int ced_hint_color;
        CharSequence tv_title;
        int tv_color;
        float tv_size;
        int inputType;
        //初始化属性值（按 styleable 下标读取）
        ced_hint = a.getText(R.styleable.MyEditTextView_met_hint);
        ced_color = a.getColor(R.styleable.MyEditTextView_met_edit_color, 0xFFFFFFFF);//默认白色
        ced_hint_color = a.getColor(R.styleable.MyEditTextView_met_hint_color, 0xFFCCCCCC);//默认灰色
        // A missing size falls back to 14, later applied as raw pixels; a size written as 16sp in
        // XML is already converted to pixels by getDimension.
        ced_size = a.getDimension(R.styleable.MyEditTextView_met_edit_size, 14);
        tv_title = a.getText(R.styleable.MyEditTextView_met_title);
        tv_color = a.getColor(R.styleable.MyEditTextView_met_title_color, 0xFFFFFFFF);
        tv_size = a.getDimension(R.styleable.MyEditTextView_met_title_size, 14);
        // The flag value goes straight to setInputType, so the attribute's values are used as
        // InputType bit masks.
        inputType = a.getInt(R.styleable.MyEditTextView_met_inputType, InputType.TYPE_CLASS_TEXT);


        a.recycle();

        tv_title_name.setText(tv_title);
        tv_title_name.setTextColor(tv_color);
        tv_title_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);

        cet_view.setHint(ced_hint);
        cet_view.setTextColor(ced_color);
        cet_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ced_size);
        cet_view.setHintTextColor(ced_hint_color);
        cet_view.setInputType(inputType);
        // Yellow underline while the field holds focus, white otherwise; until focus first changes
        // the line keeps the background set in the layout.
        cet_view.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_line.setBackgroundResource(R.drawable.line_yellow);
                } else {
                    iv_line.setBackgroundResource(R.drawable.line_white);
                }

            }
        });
    }

    public void setTvTitlte(String title) {
        tv_title_name.setText(title);
    }

    public void setCEtHint(String hint) {
        cet_view.setHint(hint);
    }

    public void setText(String text) {
        cet_view.setText(text);
    }

    /**
     * Returns the text with leading and trailing whitespace removed, so input made only of spaces
     * comes back as an empty string.
     */
    public String getCEtText() {
        return cet_view.getText().toString().trim();
    }


    public TextView getTv_title_name() {
        return tv_title_name;
    }

    /**
     * Only replaces the stored reference; the inflated child stays in the layout, and later
     * wrapper calls act on the new object instead.
     */
    public void setTv_title_name(TextView tv_title_name) {
        this.tv_title_name = tv_title_name;
    }

    public CleanEditText getCet_view() {
        return cet_view;
    }

    public void setCet_view(CleanEditText cet_view) {
        this.cet_view = cet_view;
    }

    public ImageView getIv_line() {
        return iv_line;
    }

    public void setIv_line(ImageView iv_line) {
        this.iv_line = iv_line;
    }
}
