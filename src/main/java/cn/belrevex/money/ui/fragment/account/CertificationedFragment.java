/*
 * Shows an already certified user's real name and masked ID number, both read from AppContext when
 * the layout is built.
 */
package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.support.verifyform.CharacterWatcher;

public class CertificationedFragment extends ABaseFragment {

    public static void launch(Activity from){
        // Launches without the login check that CertificationFragment.launch makes.
        JJBFragmentContainerActivity.getInstance().launch(from, CertificationedFragment.class);
    }

    public static String tempUid = null;

    @Override
    protected int inflateContentView() {
        return R.layout.jjb_lay_account_certificated;
    }

    @Override
    public int inflateTitle() {
        return R.string.real_certification;
    }

    EditText mEtAccountName;
    EditText mEtAccountIdcard;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        TextView mTvRealname  = (TextView) findViewById(R.id.tv_realname );
        mTvRealname.setText(AppContext.getTrueName());
        TextView mTvIDCard_Num = (TextView) findViewById(R.id.tv_idcard_num );
        // Fourteen asterisks come before the stored ID ending. With the four-character ending
        // saved by CertificationFragment, an 18-character ID displays as 18 characters.
        mTvIDCard_Num.setText("**************"+ AppContext.getIDCardNum());
    }

    CharacterWatcher tweName;
    CharacterWatcher tweIdcard;
}
