/*
 * Inflates a row holding a title TextView, a value EditText and an arrow ImageView, and fills them
 * from XML attributes. The attributes set the title, value, hint, input type, maximum length and
 * arrow visibility. One flag, mDefaultClick, decides the mode: when true, the EditText is disabled
 * and this layout intercepts every touch, so the row acts as a single tap target; when false, the
 * value can be edited. Callers read the value back trimmed and may add watchers or extra input
 * filters.
 */
package cn.belrevex.money.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrevex.money.R;

/**
 * 两个item自定义view(一个文本，一个至少是读的，附带一个箭头)：
 * 1.能够直接输入内容（借款人信息）
 * 2.只能读，点击跳转，（项目介绍-借款次数）
 * 3.只能读但是有个输入框（更改实名签名）
 *
 */
public class TwoTextArrow extends LinearLayout {

    private TextView mTvName;   //标题
    private EditText mEtValue;  //值
    private ImageView mIvArrow; //箭头
    /**
     * True makes the row read-only and intercepts touches; it defaults to true when the attribute
     * is absent.
     */
    private boolean mDefaultClick; //判断是否监听事件。

    public TwoTextArrow(Context context) {
        this(context, null);
    }

    public TwoTextArrow(Context context, AttributeSet attrs) {
        // No default style attribute is passed to the superclass.
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.two_text_arrow_item, this);
        // Runs before initAttrs, which writes attribute values into these child views.
        initUI();
        initAttrs(attrs);
    }

    private void initUI() {
        mTvName = (TextView)findViewById(R.id.tv_name);
        mEtValue = (EditText)findViewById(R.id.et_value);
        mIvArrow = (ImageView)findViewById(R.id.img_arrow);
    }

    /*
    * 初始化属性
    */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TwoTextArrow);
        //设置默认标题和值
        mTvName.setText(typedArray.getString(R.styleable.TwoTextArrow_ttaTitle));
        mEtValue.setText(typedArray.getString(R.styleable.TwoTextArrow_ttaValue));
        //设置值的输入限制
        mEtValue.setHint(typedArray.getString(R.styleable.TwoTextArrow_ttaHint));
        // With no attribute, the input type is TYPE_NULL.
        mEtValue.setInputType(typedArray.getInt(R.styleable.TwoTextArrow_ttaInputType, InputType.TYPE_NULL));
        // This replaces any existing filters with a single length limit, defaulting to 50
        // characters.
        mEtValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(typedArray.getInt(R.styleable.TwoTextArrow_ttaMaxLength, 50))});
        //默认判断
        mDefaultClick = typedArray.getBoolean(R.styleable.TwoTextArrow_ttaDefaultClick, true);
        //箭头显示
        int visible = typedArray.getInt(R.styleable.TwoTextArrow_ttaArrowVisibility, 0); //0显示，1不可见，2隐藏

        /*-------重点：根据ture或false，设置值的选项，是EditText还是TextView-------*/
        mEtValue.setEnabled(!mDefaultClick);

        // Values other than 1 and 2, including the default 0, leave the arrow visible.
        if (visible == 1) {
            //不可见
            mIvArrow.setVisibility(View.INVISIBLE);
        } else if(visible == 2) {
            mIvArrow.setVisibility(View.GONE);
        } else {
            mIvArrow.setVisibility(View.VISIBLE);
        }

        //回收
        typedArray.recycle();
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        mTvName.setText(title);
    }

    /**
     * 设置值的hint
     * @param hint
     */
    public void setHint(String hint) {
        mEtValue.setHint(hint);
    }

    /**
     * 设置值(存在默认值)
     * @param value
     */
    public void setValue(String value) {
        mEtValue.setText(value);
    }

    /**
     * 获取值
     * @return
     */
    public String getValue() {
        // The text is trimmed, so a value of only spaces returns an empty string.
        return mEtValue.getText().toString().trim();
    }

    /*
    * 拦截事件
    */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When true, every touch goes to this layout instead of its children, including the
        // EditText.
        return mDefaultClick; //默认true
    }

    /**
     * 监听文本的改变
     * @param watcher
     */
    public void addTextChangeListener(TextWatcher watcher) {
        // A null watcher is ignored.
        if (watcher != null) {
            mEtValue.addTextChangedListener(watcher);
        }
    }

    /**
     * 添加过滤器
     * @param newFilters 过滤数组
     */
    public void setFilter(InputFilter[] newFilters) {
        // New filters are appended after the existing ones, so the length limit from initAttrs
        // still applies; a null array changes nothing.
        if (newFilters != null) {
            InputFilter[] filters = mEtValue.getFilters();
            if (filters != null) {
                int len = filters.length;
                InputFilter[] inputFilters = new InputFilter[len + newFilters.length];
                //将之前的过滤器拷贝
                for(int i = 0;i < len;i++){
                    inputFilters[i] = filters[i];
                }
                //添加进新的过滤器
                for(int i = 0;i < newFilters.length;i++) {
                    inputFilters[len + i] = newFilters[i];
                }
                mEtValue.setFilters(inputFilters);
            } else {
                mEtValue.setFilters(newFilters);
            }
        }
    }
}
