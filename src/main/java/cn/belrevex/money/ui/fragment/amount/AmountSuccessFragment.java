/*
 * Shows the result screen after a money operation: a picture, a message with its amount
 * highlighted, and a sound. The static launch method packs a title and a message into
 * FragmentArgs, and layoutInit reads them back when the layout is built. The title only picks the
 * picture. In the message, the first run of digits and dots is reformatted by AmountUtils and
 * styled. The OK button finishes the host activity, which closes the screen.
 */
package cn.belrevex.money.ui.fragment.amount;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.utils.RegexUtil;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;

public class AmountSuccessFragment extends ABaseFragment implements View.OnClickListener {

    public static final String TYPE_MESSAGE = "message";

    /**
     * The title is stored under "resettittle" and the message under TYPE_MESSAGE; layoutInit must
     * read them back with the same keys.
     */
    public static void launch(Activity from,String title, String message) {
        FragmentArgs args = new FragmentArgs();
        args.add("resettittle", title);
        args.add(TYPE_MESSAGE, message);
        JJBFragmentContainerActivity.getInstance().launch(from, AmountSuccessFragment.class, args);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_amount_recharge_success;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        Button mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        // 结果信息
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("resettittle");
            String msg = bundle.getString(TYPE_MESSAGE);

            ImageView mImgvPic = (ImageView) findViewById(R.id.imgv_pic);
            // A title that contains "兑换" gets the gold bars image; any other title, such as
            // "提现成功", gets the gold coins image.
            if(title.contains("兑换")){
            	mImgvPic.setImageResource(R.drawable.gold_bars);
            }else{
            	mImgvPic.setImageResource(R.drawable.gold_coins);
            }

            // 处理金额特殊显示
            TextView mTvMessage = (TextView) findViewById(R.id.tv_message);
            // Takes the number that RegexUtil matches with the digits-and-dots pattern, so for
            // "您已成功提现100元。" this is "100".
            String regexAmount = RegexUtil.getString("([\\d.]+)", msg);
            String floatAmount = AmountUtils.moneyNumber(regexAmount);
            // replace swaps every occurrence of the raw number, but indexOf finds only the first
            // formatted one, so only that first occurrence gets the style.
            msg = msg.replace(regexAmount, floatAmount);
            int startIndex = msg.indexOf(floatAmount);
            SpannableString spannableString = new SpannableString(msg);
            // The span runs from startIndex for floatAmount.length() chars; if the formatted text
            // were "100.00", it would cover six chars.
            spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.amount_success_text), startIndex,
                    startIndex + floatAmount.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMessage.setText(spannableString, TextView.BufferType.SPANNABLE);
            
            SoundPool soundPool = AppContext.getGoldSound();
            // SoundPool.play arguments are sound ID 1, full left and right volume, priority 0, no
            // loop and normal rate; nothing plays when the app has no pool.
            if(soundPool != null)
            	soundPool.play(1, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }
}
