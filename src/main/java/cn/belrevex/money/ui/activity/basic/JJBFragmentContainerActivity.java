/*
 * Hosts one fragment and fills in a shared navigation bar from what that fragment supports. After
 * the parent's onCreate, it wires the back button and then picks a title in a fixed order: a
 * string passed under RESETTITTLE in values, else the fragment's nonzero inflateTitle resource id,
 * else its initTitle text. A fragment that implements INavbarRightButtonListener and reports
 * isVisibility true gets the right-hand button shown, labelled and routed to its onAction. Login
 * state is read from AppContext, and doAfterLogged answers with LoginFragment's class name.
 */
package cn.belrevex.money.ui.activity.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.component.container.FragmentContainerActivity;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.fragment.account.LoginFragment;
import cn.belrevex.money.ui.fragment.basic.INavbarRightButtonListener;
import cn.belrevex.money.ui.fragment.basic.INavbarTitleListener;

import java.io.Serializable;

public class JJBFragmentContainerActivity extends FragmentContainerActivity {
    public static final String TAG = JJBFragmentContainerActivity.class.getSimpleName();
    /**
     * Assigned only inside getInstance, which creates it on the first call behind a double-checked
     * synchronized block.
     */
    private static JJBFragmentContainerActivity instance;
    /**
     * Key looked up in values for a title string that takes precedence over the fragment's own
     * title.
     */
    public static final String RESETTITTLE = "resettittle";
    TextView txtTitle;

    public static JJBFragmentContainerActivity getInstance() {
        if (instance == null) {
            synchronized (JJBFragmentContainerActivity.class) {
                if (instance == null) {
                    instance = new JJBFragmentContainerActivity();
                }
            }
        }
        return instance;
    }

    @Override
    public Class<? extends FragmentContainerActivity> getActivityClass() {
        return JJBFragmentContainerActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All navbar setup is skipped when no fragment is hosted.
        if (fragment != null) {
            ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
            if (btnBack != null) {
                btnBack.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackClick();
                    }
                });
            }

            txtTitle = (TextView)findViewById(R.id.txtTitle);
            // The title stays hidden until setNavBarTitle gives it text. An INavbarTitleListener
            // fragment receives the view just before the title is chosen.
            txtTitle.setVisibility(View.GONE);

            if (fragment instanceof INavbarTitleListener) {
                ((INavbarTitleListener) fragment).onNavbarTitle(txtTitle);
            }

            Serializable resettitle = null;

            if (values != null) {
                resettitle = values.get(RESETTITTLE);
            }

            // Example: values holding RESETTITTLE mapped to "Help" shows "Help" whatever the
            // fragment returns. Otherwise an inflateTitle of 0 means no resource, and the text
            // from initTitle is used instead.
            if (resettitle != null) {
                setNavBarTitle((String) resettitle);
            } else {
                int inflateTitle = 0;
                if (fragment instanceof ABaseFragment) {
                    inflateTitle = ((ABaseFragment) fragment).inflateTitle();
                }
                if (inflateTitle != 0) {
                    setNavBarTitle(inflateTitle);
                } else {
                    setNavBarTitle(((ABaseFragment) fragment).initTitle());
                }
            }

            final TextView mTvRightBtn = (TextView) findViewById(R.id.btn_function);
            if (fragment instanceof INavbarRightButtonListener) {
                final INavbarRightButtonListener iNavbarRightButton = (INavbarRightButtonListener) fragment;
                // Visibility is only ever switched to VISIBLE here; when isVisibility is false,
                // the button keeps whatever visibility the layout gave it.
                if (iNavbarRightButton.isVisibility()) {
                    mTvRightBtn.setVisibility(View.VISIBLE);

                    mTvRightBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            iNavbarRightButton.onAction(mTvRightBtn);
                        }
                    });
                    mTvRightBtn.setText(iNavbarRightButton.buttonNameRes());
                }
            }


        }
    }

    @Override
    public boolean isAlreadyLogged() {
        return AppContext.isLogedin();
    }


    @Override
    public String doAfterLogged() {
        return LoginFragment.class.getName();

    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    protected void setNavBarTitle(int resid){
        setNavBarTitle(getString(resid));
    }

    protected void setNavBarTitle(String title){
        // Does nothing until onCreate has looked up txtTitle.
        if (txtTitle != null){
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the hosted fragment and its arguments once the activity is
        // destroyed.
        this.fragment = null;
        this.values = null;
    }
}
