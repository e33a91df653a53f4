/*
 * Shows one security's commentary. onCreate copies the arguments into fields; onCreateView binds
 * the views, builds the list adapter, and calls initView. initView fills the header from the
 * fields, with the yield coloured by StockUtils, and requests the commentary for SecurityId
 * through ApiFactory. The response fills the overview paragraph and the recycler rows, and
 * onDestroyView disposes of the request. Tapping the overview or a row toggles it between three
 * lines and full length.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentaryListFragment extends BaseFragment {

    //******** Params ********
    private String MarketId;
    private String SecurityId;
    private String Name;
    private String Symbol;
    private String Date;
    private String Yield;

    //******** Views ********
    @BindView(R.id.stock_evaluation_title)
    TextView titleTV;
    @BindView(R.id.stock_evaluation_symbol)
    TextView symbolTV;
    @BindView(R.id.chg_name)
    TextView chg_name;
    @BindView(R.id.commentary_title)
    TextView commentary_title;
    @BindView(R.id.commentary_date)
    TextView commentary_date;
    @BindView(R.id.commentary_chg)
    TextView commentary_chg;
    @BindView(R.id.commentary_ry)
    RecyclerView commentary_ry;

    //******** Adapter ********
    CommonAdapter<Map<String, String>> mAdapter;
    private List<Map<String, String>> mDatas = new ArrayList<Map<String, String>>();
    private Disposable mDisposable;

    public CommentaryListFragment() {
    }

    /**
     * The keys must match those read in onCreate, including the lowercase "symbol", "date" and
     * "yield".
     */
    public static CommentaryListFragment newInstance(String MarketId, String SecurityId, String Name, String Symbol, String date, String yield) {
        CommentaryListFragment fragment = new CommentaryListFragment();
        Bundle args = new Bundle();
        args.putString("MarketId", MarketId);
        args.putString("SecurityId", SecurityId);
        args.putString("Name", Name);
        args.putString("symbol", Symbol);
        args.putString("date", date);
        args.putString("yield", yield);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, so the header text views are set to empty
        // text.
        Bundle arguments = getArguments();
        if (arguments != null) {
            MarketId = arguments.getString("MarketId");
            SecurityId = arguments.getString("SecurityId");
            Name = arguments.getString("Name");
            Symbol = arguments.getString("symbol");
            Date = arguments.getString("date");
            Yield = arguments.getString("yield");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commentarylist, container, false);
        ButterKnife.bind(this, view);
        initAdapter();
        initView();
        return view;
    }

    public void initAdapter() {
        commentary_ry.setLayoutManager(new LinearLayoutManager(_mActivity));
        commentary_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        commentary_ry.setNestedScrollingEnabled(false);
        // The adapter wraps mDatas itself, so rows change by editing mDatas and then calling
        // notifyDataSetChanged.
        mAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.recycleview_item_commentary, mDatas) {
            @Override
            protected void convert(final ViewHolder holder, Map<String, String> o, int position) {
                // Each row map supplies the keys "Content" and "PostDate"; a missing key yields
                // null, which shows as empty text.
                holder.setText(R.id.commentary_title, o.get("Content"));
                holder.setText(R.id.commentary_date, o.get("PostDate"));
                // The type_name view's background must be a GradientDrawable, or the cast throws.
                // It gets a 2 px orange stroke on every bind.
                GradientDrawable mGroupDrawable_rank = (GradientDrawable) holder.getView(R.id.type_name).getBackground();
                mGroupDrawable_rank.setStroke(2, MSApplication.getInstance().getResources().getColor(R.color.orange));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The listener is set again on each bind, replacing the one left on a recycled
                // holder. A title laid out at exactly three lines expands to full length, and any
                // other count is capped at three, so an expanded eight-line text collapses to
                // three.
                holder.getView(R.id.commentary_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TextView text = holder.getView(R.id.commentary_title);
                        if (text.getLineCount() == 3) {
                            text.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            text.setMaxLines(3);
                        }
                    }
                });
            }
        };
        commentary_ry.setAdapter(mAdapter);
    }

    public void initView() {
        titleTV.setText(Name);
        symbolTV.setText(Symbol);
        commentary_date.setText(Date);
        commentary_chg.setText(Yield);
        ((GradientDrawable) chg_name.getBackground()).setStroke(2,StockUtils.getChangeColor(Yield));
        commentary_chg.setTextColor(StockUtils.getChangeColor(Yield));
        chg_name.setTextColor(StockUtils.getChangeColor(Yield));

        // Sends the fixed market string "HKSHARES", the access key and language from mApp, and
        // SecurityId. The request runs through RxSchedulersHelper.io_main, and its callbacks write
        // straight to the views.
        ApiFactory.getInstance()
                .getCommentaryList("HKSHARES", mApp.getmAccessKey(), mApp.getLang(), SecurityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Kept so that onDestroyView can cancel the request.
                        mDisposable = d;
                    }

                    @Override
                    public void _onNext(FundamentalModel fundamentalModel) {
                        // Cleared first so a repeated response replaces the rows instead of adding
                        // to them. The overview is prefixed with five ideographic spaces as an
                        // indent.
                        mDatas.clear();
                        commentary_title.setText("　　　　　" + fundamentalModel.overview);
                        mDatas.addAll(fundamentalModel.GetTable(fundamentalModel.data));
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so a late response cannot write to the views of a destroyed
        // layout.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.back)
    public void back() {
        _mActivity.onBackPressed();
    }

    /**
     * Uses the same three-line toggle as the rows, here for the overview paragraph.
     */
    @OnClick(R.id.commentary_title)
    public void setNumber() {
        if (commentary_title.getLineCount() == 3) {
            commentary_title.setMaxLines(Integer.MAX_VALUE);
        } else {
            commentary_title.setMaxLines(3);
        }
    }
}
