/*
 * Lists the signed-in user's bank cards and lets the user unbind. requestData starts a
 * MyBankCardTask, which fetches the cards for AppContext.getUserId() and turns the returned array
 * into list rows, each bound by MyBankCardItemView. Tapping a row opens a confirm window and then
 * a password window, and only after both does RelieveBankCardTask send the unbind request. On
 * success the task leaves this screen, shows a result message and clears the cached card number.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.context.GlobalContext;
import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.component.bitmaploader.BitmapLoader;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.config.ImageLoadConfig;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.account.BankBean;
import cn.belrevex.money.entity.account.MyBankBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.JJBProgressTask;
import cn.belrevex.money.utils.PopUtils;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.Arrays;
import java.util.List;

public class MyBankCardFragment extends AListFragment<BankBean, MyBankBean> {

    public static void launch(Activity from) {
        JJBFragmentContainerActivity.getInstance().launch(from, MyBankCardFragment.class);
    }

    @Override
    public int inflateTitle() {
        return R.string.more_my_bankcard;
    }

    @Override
    protected ABaseAdapter.AbstractItemView<BankBean> newItemView() {
        return new MyBankCardItemView();
    }

    @Override
    protected void requestData(RefreshMode mode) {
        new MyBankCardTask(mode).execute();
    }


    class MyBankCardTask extends PagingTask<Void, Void, MyBankBean> {

        public MyBankCardTask(RefreshMode mode) {
            super("MyBankCardTask", mode);

        }

        @Override
        protected List<BankBean> parseResult(MyBankBean t) {
            return Arrays.asList(t.getData());
        }

        @Override
        protected MyBankBean workInBackground(RefreshMode mode, String previousPage, String nextPage,
                                              Void... params) throws TaskException {
            // The refresh mode and page markers are not used, so every request fetches the user's
            // full card list whatever the mode.
            return JJBBizlogic.getInstance().getMemBankCard(AppContext.getUserId());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flow below never reads position, and the unbind request carries only the user id, so
        // the same request is sent whichever row was tapped.
        super.onItemClick(parent, view, position, id);

        PopUtils.showDelWindow(getActivity(), "解除绑定", new PopUtils.PopCallBack() {
            @Override
            public void positiveCallBack() {
                // Runs only after the user confirms; if this check on the user's state returns
                // false, no password window opens and no request is sent from here.
                if (AppContext.isHavaVerifiedAndPasswordAndBangingBank(getActivity())) {
                    PopUtils.showPwdWindow(getActivity(), new PopUtils.PopCallBack() {
                        @Override
                        public void positiveCallBack() {
                            new RelieveBankCardTask().execute(AppContext.getUserId());
                        }
                    });
                }

            }
        });


    }

    class RelieveBankCardTask extends JJBProgressTask<String, Void, CommonBean> {

        public RelieveBankCardTask() {
            super(MyBankCardFragment.this, "RelieveBankCardTask");
        }


        @Override
        public CommonBean workInBackground(String... params) throws TaskException {
            return JJBBizlogic.getInstance().relieveBankcard(params[0]);
        }

        @Override
        public void doSuccess(String data) {
            // finish() only schedules the activity's end, so getActivity() still returns it on the
            // next line and serves as the launch origin for the message screen.
            MyBankCardFragment.this.getActivity().finish();
            MessageGuideFragment.launch(MyBankCardFragment.this.getActivity(), MyBankCardFragment.this.getResourcesString(R.string.relieve_binding), MyBankCardFragment.this.getResourcesString(R.string.account_success_unbing_bankcard_remind));

            // The cached card number is cleared and AppContext refreshed through the global
            // handler, so both run after doSuccess returns rather than inline.
            GlobalContext.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    AppContext.setBankcardNum(null);
                    AppContext.refresh();
                }
            });
        }
    }

    class MyBankCardItemView extends ABaseAdapter.AbstractItemView<BankBean> {

        @ViewInject(id = R.id.tv_bank_name)
        TextView mTvBankName;
        @ViewInject(id = R.id.tv_bank_card_number)
        TextView mTvBankCardNumber;
        @ViewInject(id = R.id.imgv_logo)
        ImageView mImgvLogo;

        @Override
        public int inflateViewId() {
            return R.layout.jjb_item_account_my_bankcard;
        }

        @Override
        public void bindingData(View view, BankBean data) {
            mTvBankName.setText(data.getBankname());
            // Only the value from getBankcardNum follows a fixed masked prefix: for "6789" the row
            // reads "**** **** **** 6789".
            mTvBankCardNumber.setText("**** **** **** " + data.getBankcardNum());
            // Loads the bank logo from the card's thumb into the row's ImageView, tied to this
            // fragment and using the product image config.
            BitmapLoader.getInstance().display(MyBankCardFragment.this, data.getThumb(), mImgvLogo, ImageLoadConfig.getProductConfig());
        }
    }
}
