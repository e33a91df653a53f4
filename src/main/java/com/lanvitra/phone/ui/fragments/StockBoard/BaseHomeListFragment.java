/*
 * Base for swipe-refresh list pages that report, through an optional listener, whether their list
 * sits exactly at the top. onRefresh and showFreeTrialMaskView do nothing here, and isSubscribed
 * asks PurchaseUtil about the stored market type.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;

public class BaseHomeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public BaseHomeListListener baseHomeListListener;
    @Override
    public void onRefresh() {

    }
    /**
     * Reports true only when the first visible item is position 0 and its top edge is at 0;
     * position 0 scrolled to a top of -12 reports false. If no view is found for the position,
     * nothing is reported.
     */
    public void detectScrollState(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(position);

        if (view != null) {
            if (view.getTop() == 0 && position == 0) {
                if(baseHomeListListener != null) {
                    baseHomeListListener.listFragmentDidScrollToTop(true);
                }
            } else {
                if(baseHomeListListener != null) {
                    baseHomeListListener.listFragmentDidScrollToTop(false);
                }
            }
        }
    }

    public void showFreeTrialMaskView(boolean show) {

    }

    public boolean isSubscribed() {
        return PurchaseUtil.getInstance().getIsSubscriber(SharedPreferenceUtil.getMarketType());
    }

    public interface BaseHomeListListener {
        void listFragmentDidScrollToTop(boolean isTop);
    }


}
