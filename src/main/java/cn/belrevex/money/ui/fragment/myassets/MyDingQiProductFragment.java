/*
 * Paged list of the user's fixed-investment holdings for one product type and one status, shown as
 * a page inside the tab host. The two-argument constructor stores type and status in the
 * arguments, and layoutInit reads them back before the base setup, so the fields are restored when
 * the system re-creates the fragment. Each requestData builds a MyDingQiProductTask that sends
 * user id, type, status and the next-page value, and parseResult takes the "dingtou" list out of
 * the response. Pull-to-refresh is turned off, and tapping a row opens the detail screen for that
 * item's id.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrevex.common.ui.fragment.ARefreshFragment;
import cn.belrevex.common.ui.fragment.ASwipeRefreshListFragment;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.JinbaoxianglistBean;
import cn.belrevex.money.entity.JinbaoxianglistBeans;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.inject.ViewInject;

import java.util.List;

public class MyDingQiProductFragment extends
        ASwipeRefreshListFragment<JinbaoxianglistBean, JinbaoxianglistBeans>
{
    /**
     * mType and status form the request parameters; the tab host passes status 0 for the
     * not-yet-due tab and 1 for the due tab.
     */
    private int mType = 1;
    private int status;

    /**
     * The system needs this no-argument constructor to re-create the fragment; the fields then
     * come from the arguments in layoutInit.
     */
    public MyDingQiProductFragment()
    {
    }

    /**
     * Type and status become the two request parameters. The arguments keep them for a fragment
     * the system re-creates.
     */
    public MyDingQiProductFragment(int type, int status)
    {
        this.mType = type;
        this.status = status;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("status", status);
        setArguments(args);
    }

    @Override
    protected ABaseAdapter.AbstractItemView<JinbaoxianglistBean> newItemView()
    {
        return new MyDingQiProductView();
    }

    @Override
    protected void requestData(ARefreshFragment.RefreshMode mode)
    {
        new MyDingQiProductTask(mode).execute(mType, status);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate)
    {
        // Read before the base setup so that any request it starts uses the argument values rather
        // than the field defaults.
        mType = getArguments().getInt("type");
        status = getArguments().getInt("status");
        super.layoutInit(inflater, savedInstanceSate);
    }

    @Override
    protected void setInitSwipeRefresh(ListView listView,
            SwipeRefreshLayout swipeLayout, Bundle savedInstanceState)
    {
        super.setInitSwipeRefresh(listView, swipeLayout, savedInstanceState);
        // Turned off after the base setup has configured the layout, so the user cannot pull down
        // to reload this list.
        swipeLayout.setEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        super.onItemClick(parent, view, position, id);
        // The row's bean comes from the adapter at the tapped position, and its id selects the
        // record the detail screen shows.
        JinbaoxianglistBean bean = (JinbaoxianglistBean) parent
                .getItemAtPosition(position);
        MyDingQiDetailFragment.lunch(getActivity(),
                bean.getId());
    }

    /**
     * Paging task: the base supplies the refresh mode and page values, and this class only fetches
     * a page and extracts its items.
     */
    class MyDingQiProductTask
            extends
            PagingTask<Integer, Void, JinbaoxianglistBeans>
    {

        public MyDingQiProductTask(ARefreshFragment.RefreshMode mode)
        {
            super("MyDingQiProductTask", mode);
        }

        @Override
        protected JinbaoxianglistBeans workInBackground(ARefreshFragment.RefreshMode mode,
                String previousPage, String nextPage, Integer... params)
                throws TaskException
        {
            // Only nextPage is sent, after the type and status, in that order.
            return JJBBizlogic.getInstance().getMyJinbaoxianglist(
                    AppContext.getUserId(), params[0], params[1], nextPage);
        }

        @Override
        protected List<JinbaoxianglistBean> parseResult(
                JinbaoxianglistBeans result)
        {
            // The page's items are the "dingtou" list nested inside the response data.
            return result.getData().getDingtou();
        }
    }

    /**
     * Row view whose three text fields are bound to ids in the row layout through ViewInject.
     */
    class MyDingQiProductView extends ABaseAdapter.AbstractItemView<JinbaoxianglistBean>
    {
        @ViewInject(id = R.id.tv_name)
        TextView tvName;
        @ViewInject(id = R.id.tv_weight)
        TextView tvWeight;
        @ViewInject(id = R.id.tv_msg)
        TextView tvMsg;

        @Override
        public int inflateViewId()
        {
            return R.layout.jjb_item_my_dingqi;
        }

        @Override
        public void bindingData(View convertView, JinbaoxianglistBean data)
        {
            tvName.setText(data.getName());
            tvWeight.setText(data.getWeight());
            tvMsg.setText(data.getMsg());
        }
    }
}
