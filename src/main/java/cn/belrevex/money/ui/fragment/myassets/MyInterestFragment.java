/*
 * Shows a paged list of LiXi records for one product type, under a header with two amounts,
 * fetched through JJBBizlogic.getLiXi. The static lunch method stores "productType" in the
 * fragment arguments. That value then chooses the title and is sent with the user id on every
 * request. MyInterestTask fetches in the background, and its parseResult fills the header amounts
 * from the response before handing the record list to the base list fragment. InterestItem binds
 * each row, and tapping a row opens MyInterestDetailsFragment for that record's id.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.common.ui.widget.amount.AmountTextView;
import cn.belrevex.component.amount.AmountUtils;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.LiXi;
import cn.belrevex.money.entity.LiXiBean;
import cn.belrevex.money.entity.LiXiBeans;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class MyInterestFragment extends ASwipeRefreshListFragment<LiXi, LiXiBeans> {

    private AmountTextView mtvYesterdayLiXi;
    private AmountTextView mtvAllShouYi;


    /**
     * Returns without navigating when AppContext reports no login; otherwise the product type
     * travels in FragmentArgs so initTitle and requestData can read it back later.
     */
    public static void lunch(Activity from, int productType) {
        if (!AppContext.isHavaLogined(from)) {
            return;
        }
        FragmentArgs args = new FragmentArgs("productType", productType);
        JJBFragmentContainerActivity.getInstance().launch(from, MyInterestFragment.class, args);
    }

    @Override protected int inflateContentView() {
        return R.layout.jjb_ui_my_interest;
    }

    @Override protected void setInitSwipeRefresh(ListView listView, SwipeRefreshLayout swipeRefreshLayout, Bundle savedInstanceState) {
        // The base setup is not called here; the swipe gesture is simply turned off, so pulling
        // down does not reload the list.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        ((TextView)findViewById(R.id.tv_assets_title)).setText("昨日收益（元）");
        // Both amount views start empty and are filled only in MyInterestTask.parseResult, once a
        // response with non-null data arrives.
        mtvYesterdayLiXi = (AmountTextView)findViewById(R.id.tv_assets_value);
        mtvAllShouYi = (AmountTextView)findViewById(R.id.tv_all_shouyi);
    }

    @Override
    public String initTitle() {
        // Only 0 selects the first title; any other value, such as 1, selects the second.
        return getArguments().getInt("productType") == 0 ? "金钱袋利息" : "金宝箱利息";
    }

    @Override protected ABaseAdapter.AbstractItemView<LiXi> newItemView() {
        return new InterestItem();
    }

    @Override protected void requestData(RefreshMode mode) {
        // The product type is turned into a String with + "" because the task's params are
        // Strings: params[0] is the user id and params[1] the type, e.g. 1 becomes "1".
        new MyInterestTask(mode).execute(AppContext.getUserId(), getArguments().getInt("productType") + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The record comes from parent.getItemAtPosition, and only its id is passed on to the
        // details screen.
        LiXi liXi = (LiXi)parent.getItemAtPosition(position);
        MyInterestDetailsFragment.launch(getActivity(), liXi.getId());
    }

    class InterestItem extends ABaseAdapter.AbstractItemView<LiXi> {

        @ViewInject(id = R.id.img_arrow)
        ImageView ivArrow;
        @ViewInject(id = R.id.text1)
        TextView tvTitle;
        @ViewInject(id = R.id.text2)
        TextView tvValue;

        @Override public int inflateViewId() {
            return R.layout.jjb_item_two_text;
        }

        @Override public void bindingView(View convertView) {
            super.bindingView(convertView);
            // The arrow is made visible once per inflated row, marking every row as tappable.
            this.ivArrow.setVisibility(View.VISIBLE);
        }

        @Override public void bindingData(View convertView, LiXi data) {
            tvTitle.setText(data.getDay());
            tvValue.setText(AmountUtils.moneyFormat(data.getLixi()));
        }

        @Override public void updateConvertView(LiXi data, View convertView, int selectedPosition) {
            super.updateConvertView(data, convertView, selectedPosition);
        }
    }

    class MyInterestTask
        extends PagingTask<String, Void, LiXiBeans> {

        public MyInterestTask(RefreshMode mode) {
            super("MyInterestTask", mode);
        }

        @Override protected List<LiXi> parseResult(LiXiBeans result) {
            LiXiBean bean = result.getData();
            // When the response has no data, the header keeps its previous amounts and null is
            // returned to the base class.
            if (bean == null) {
                return null;
            }
            // Each parsed page rewrites the header, so the amounts shown are those of the latest
            // response.
            mtvYesterdayLiXi.setText(bean.getZrlixi());
            mtvAllShouYi.setText(bean.getAll());
            return bean.getList();
        }

        @Override protected LiXiBeans workInBackground(RefreshMode mode, String previousPage, String nextPage, String... params) throws TaskException {
            // nextPage, supplied by PagingTask, is the page argument of the request; mode and
            // previousPage are not passed on.
            return JJBBizlogic.getInstance().getLiXi(params[0], params[1], nextPage);
        }
    }
}
