/*
 * Shows a commentary's details as one or two CommentaryDetails pages in a MainViewPager under a
 * tab strip, choosing the layout by whether a post id was passed. newInstance packs the commentary
 * and post ids into arguments, onCreate reads them back, onCreateView inflates and binds the
 * views, and onViewCreated then calls initView, which needs those bound views. With no post id
 * there is a single page and the tab strip is hidden; with one there are two titled tabs. The back
 * control hands the press to the host activity, and the feedback button opens
 * FeedbackWebViewActivity.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.activities.FeedbackWebViewActivity;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;

/**
 * 操作页面   ---  報告  ----   詳情
 */
public class OperationSwipeFragment extends BaseFragment {

    @BindView(R.id.commentary_detail_back)
    RelativeLayout commentaryDetailBack;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.operation_tab)
    SlidingTabLayout operationTab;

    @BindView(R.id.operation_vp)
    MainViewPager operationVp;

    @BindView(R.id.feedback_button)
    TextView feedbackButton;

    /**
     * Pages for the pager, filled by initView. The adapter reads them by index, so their order is
     * the tab order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    //  戰報id
    private String wonPortfolioId;

    //  帖子id
    private String postId;

    public static final String TAG = "OperationSwipeFragment";

    /**
     * Builds the pages and titles, then the adapter, then links the tab strip. The adapter must be
     * set before setViewPager so the strip can read the page count.
     */
    private void initView() {

        final String[] titles;

        // postId is never null here when arguments were set, because onCreate defaults it to "".
        // For example, newInstance("c1", null) gives one "details" page for "c1" and a hidden tab
        // strip.
        if (postId.isEmpty()) {

            //  標題
            titles = new String[]{getString(R.string.details)};

            CommentaryDetails commentaryDetaileFrag = CommentaryDetails.newInstance(wonPortfolioId,null);
            fragments.add(commentaryDetaileFrag);
            operationTab.setVisibility(View.GONE);
        }else {
            titles = new String[]{getString(R.string.details), getString(R.string.report)};

            CommentaryDetails commentaryDetaileFrag = CommentaryDetails.newInstance(wonPortfolioId,null);
            fragments.add(commentaryDetaileFrag);

            // The second page gets only the post id and a null commentary id, the reverse of the
            // first page.
            CommentaryDetails postIDFragment = CommentaryDetails.newInstance(null, postId);
            fragments.add(postIDFragment);

            operationTab.setVisibility(View.VISIBLE);
        }

        // Uses the child fragment manager so the pages are owned by this fragment, not by the
        // activity.
        operationVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        operationVp.setNoScroll(true);
        // titles lines up with fragments by index: one title for one page, two for two.
        operationTab.setViewPager(operationVp, titles);
    }

    /**
     * The keys "CommentaryId" and "postId" must match the ones onCreate reads.
     */
    public static OperationSwipeFragment newInstance(String CommentaryId, String postId) {
        Bundle args = new Bundle();
        args.putString("CommentaryId", CommentaryId);
        args.putString("postId", postId);
        OperationSwipeFragment fragment = new OperationSwipeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (null != args) {
            wonPortfolioId = args.getString("CommentaryId");
            //  默認參數防止空告警
            postId = args.getString("postId", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_swipe, container, false);
        // Binding here fills the @BindView fields before onViewCreated runs initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @OnClick(R.id.commentary_detail_back)
    public void toBack() {
        // Back is delegated to the host activity rather than popping this fragment directly.
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.feedback_button)
    public void toFeedbackPage() {

        Log.d(TAG, "Feedback button tapped.");

        // Opens the feedback screen as a new activity with no extras.
        Intent i = new Intent(getContext(), FeedbackWebViewActivity.class);
        startActivity(i);

    }
}
