/*
 * Shows a web page taken from the fragment arguments, with one button below it whose action
 * depends on the user's sign-up state. Each time the fragment resumes, applyCheckTask fetches that
 * state for the current user, stores it in applyCheck and relabels the button. A click from a
 * logged-in user runs applyBaoMingTask when bm is 0 and opens a list page otherwise. After a
 * successful sign-up the state is fetched again, so the label changes without leaving the screen.
 */
package cn.belrevex.money.ui.fragment.game;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.belrevex.common.ui.fragment.ABrowserFragment;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.ApplyCheckBean;
import cn.belrevex.money.entity.ApplyCheckBeans;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

/**
 * 游戏界面
 */
public class WebGameFragment extends ABrowserFragment implements
        View.OnClickListener {
    private Button btnOk;
    /**
     * Argument key under which launch stores the page address and getLoadUrl reads it back.
     */
    public static String URL = "url";
    /**
     * Stays null until the first applyCheckTask succeeds; onClick does nothing but show an error
     * while it is null.
     */
    private ApplyCheckBean applyCheck;

    public static void launch(Activity from, String url) {
        // The arguments always carry the same fixed page address under URL, whatever string the
        // caller passes.
        FragmentArgs args = new FragmentArgs();
        args.add(URL, "http://app.example/index.php/Weixin/Huodong/appindex.html");
        JJBFragmentContainerActivity.getInstance().launch(from,
                WebGameFragment.class, args);
    }

    @Override
    public String initTitle() {
        return "金当家";
    }

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_ui_product_detail;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        btnOk = (Button) findViewById(R.id.btn_duihuan);
        btnOk.setOnClickListener(this);
        btnOk.setText("报名");
    }

    @Override
    protected String getLoadUrl() {
        Bundle bundle = getArguments();
        // Missing arguments and an empty string both end up as null.
        String url = bundle == null ? null : bundle.getString(URL);

        if (TextUtils.isEmpty(url)) {
            url = null;
        }

        return url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_duihuan:
                // Clicks from a user who is not logged in are ignored.
                if (AppContext.isHavaLogined(getActivity())){
                    if (applyCheck == null) {
                        showErrorMessage("请从新刷新！");
                        return;
                    }

                    if (applyCheck == null) {
                        showErrorMessage("未获取到你的报名状态，请刷新重试！");
                        return;
                    }

                    // A bm of 0 starts the sign-up request; any other value opens the list page
                    // instead.
                    if (applyCheck.getBm() == 0) {
                        new applyBaoMingTask().execute();
                        return;
                    }

                    WebIntroductionsFragment.launch(getActivity(), "http://app.example/index.php/Weixin/Huodong/slist.html", "金当家");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume keeps applyCheck and the button label in step with the server
        // each time the fragment comes back to the front.
        new applyCheckTask().execute();
    }

    /**
     * Shows a progress dialog in onPrepare, hides it in onFinished, shows the server's message on
     * success and then re-fetches the sign-up state.
     */
    class applyBaoMingTask extends WorkTask<Void, Void, CommonBean> {

        @Override
        protected void onPrepare() {
            super.onPrepare();
            DialogUtils.showProgressDialog(getActivity(), "报名中...");
        }

        @Override
        public CommonBean workInBackground(Void... params)
                throws TaskException {
            return JJBBizlogic.getInstance().applyBaoMing(
                    AppContext.getUserId());
        }

        @Override
        protected void onSuccess(CommonBean result) {
            super.onSuccess(result);
            showMessage(result.getData());
            new applyCheckTask().execute();
        }

        @Override
        protected void onFinished() {
            super.onFinished();
            DialogUtils.hideProgressDialog();
        }
    }

    /**
     * Loads the sign-up state for AppContext.getUserId(); on success it replaces applyCheck, and
     * that value drives both the label and the branch taken in onClick.
     */
    class applyCheckTask extends WorkTask<String, Void, ApplyCheckBeans> {

        @Override
        public ApplyCheckBeans workInBackground(String... params)
                throws TaskException {
            return JJBBizlogic.getInstance().applyCheck(
                    AppContext.getUserId());
        }

        @Override
        protected void onSuccess(ApplyCheckBeans result) {
            super.onSuccess(result);
            applyCheck = result.getData();

            btnOk.setText(applyCheck.getBm() == 0 ? "报名" : "查看排名");
        }
    }
}
