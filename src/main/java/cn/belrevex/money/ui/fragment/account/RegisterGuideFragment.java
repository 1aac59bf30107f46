/*
 * Fills the shared guide screen shown after registration with its title, button label and two
 * reminder texts, and makes the button open certification. All hooks but inflateStatusRemind
 * return resource ids; that one returns an already resolved string.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;

import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.basic.GuideFragment;

/**
 * 注册完成引导界面
 */
public class RegisterGuideFragment extends GuideFragment {

    public static void launch(Activity from) {
        JJBFragmentContainerActivity.getInstance().launch(from, RegisterGuideFragment.class);
    }

    @Override
    public int inflateTitle() {
        return R.string.register_successfully;
    }

    @Override
    protected int inflateBtnNextName() {
        return R.string.account_go_certification;
    }

    @Override
    protected String inflateStatusRemind() {
        return getResourcesString(R.string.account_successregister_remind);
    }

    @Override
    protected int inflateMessageRemind() {
        return R.string.account_authandbinding_remind;
    }

    @Override
    protected void doNextAction() {
        // The button leads on to identity certification, launched from the current activity.
        CertificationFragment.launch(getActivity());
    }
}
