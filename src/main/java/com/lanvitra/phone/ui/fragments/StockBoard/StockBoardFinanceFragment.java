/*
 * Shows four financial tables for one security, each in its own RecyclerView: ratio or main
 * indicators, income, balance sheet and cash flow. When the fragment becomes visible, refreshData
 * reads the name, market and security id from the arguments and asks the presenter for the four
 * tables in a market-specific way. The show callbacks fill the matching list and keep the raw
 * model for that table. The four select-all handlers then use the kept model and the argument
 * fields either to post an event carrying a detail fragment or to show a no-data toast.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.FinancialModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.StockBoardFinancePresenter;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StockBoardFinanceFragment extends MvpFragment<StockBoardFinancePresenter> implements StockBoardContract.StockBoardFinaceView {

    /**
     * Copied from the arguments by refreshData only, and read by the select-all handlers, so they
     * stay null until a refresh has run with arguments.
     */
    String securityid,marketId,name;
    private static String ARG_SECURITY_ID = "securityid";
    private static String ARG_MARKET_ID = "marketId";
    private static String ARG_NAME = "name";
    //hk
    static String[] HKMainIndicatorDisplayKeys = {"BasicEPS","NetAssetPS","OperCashFlowPS","MainIncomePS","EarningBeforeTaxRatio","ROE","OperatingRevenueGR1Yh","NetProfitGR1Y"};
    /**
     * Keys picked, in this order, from Hong Kong results for each table;
     * HKMainIndicatorDisplayKeys plays the same role for the ratio table.
     */
    static String[] HKIncomeDisplayKeys = {"OperatingIncome","OperExpenses","EarningBeforeTax","BasicEPS"};
    static String[] HKBalanceDisplayKeys = {"TotalAsset","TotalLiability","MinorityInterests","TotalIntATotalLiab"};
    static String[] HKCashflowDisplayKeys = {"NetCashFlowFromOperate","NetInvestCashFlow","NetFinanceCashFlow","EndPeriodCE"};
    //us
    static String[] USMainIndicatorKeys = {"V_PE","V_PB","V_TotalAsset","P_EBITMargin","P_NetProfitMargin","P_CashfOpPerShare","O_EPS"};
    /**
     * US counterparts. showHKFinancial picks these whenever marketId is anything other than
     * HKSHARES.
     */
    static String[] USIncomeDisplayKeys = {"TotalOpRevenue","GrossProfit","NetIncome","BasicEPS"};
    static String[] USBalanceDisplayKeys = {"TotalAsset","TotalLiability","TotalSholdersEquity"};
    static String[] USCashflowDisplayKeys = {"OpActivityNetCash","CashFlowFromInvestments","CashFlowFromFinancing"};

    @BindView(R.id.stockboard_finance_ry1)
    RecyclerView stockboard_finance_ry1;
    @BindView(R.id.stockboard_finance_ry2)
    RecyclerView stockboard_finance_ry2;
    @BindView(R.id.stockboard_finance_ry3)
    RecyclerView stockboard_finance_ry3;
    @BindView(R.id.stockboard_finance_ry4)
    RecyclerView stockboard_finance_ry4;

    /**
     * Raw result of the latest response for each table, kept so the select-all handlers can pass
     * it on; each is null until its table has been shown.
     */
    private FinancialModel.FinancialCommonModel financialRatioData;
    private FinancialModel.FinancialCommonModel financialIncomeData;
    private FinancialModel.FinancialCommonModel financialBalanceData;
    private FinancialModel.FinancialCommonModel financialCashflowData;

    /**
     * Stores the three values in the arguments bundle, where refreshData reads them back, so they
     * survive re-creation of the fragment.
     */
    public static StockBoardFinanceFragment newInstance(String name,String marketId,String securityid) {
        Bundle args = new Bundle();
        args.putString(ARG_MARKET_ID,marketId);
        args.putString(ARG_SECURITY_ID,securityid);
        args.putString(ARG_NAME,name);
        StockBoardFinanceFragment fragment = new StockBoardFinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected StockBoardFinancePresenter createPresenter() {
        return new StockBoardFinancePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stockboard_finance, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refreshData();
    }

    public void refreshData() {
        // Without a view the lists bound in onCreateView do not exist, so nothing is requested; a
        // null arguments bundle likewise leads to nothing.
        if (getView() != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                securityid = bundle.getString(ARG_SECURITY_ID);
                marketId = bundle.getString(ARG_MARKET_ID);
                name = bundle.getString(ARG_NAME);
                // showHKFinancial compares incoming types against these same four constants to
                // choose a list, so the two places must stay in step.
                String[] types = {MSConstans.STOCK_FISCAL_TYPE_RATIO_KEY,MSConstans.STOCK_FISCAL_TYPE_INCOME,MSConstans.STOCK_FISCAL_TYPE_BALANCE,MSConstans.STOCK_FISCAL_TYPE_CASHFLOW_KEY};
                // A-shares use one presenter method per table, while Hong Kong and US shares call
                // a single method once per type. Any other market value requests nothing.
                if (marketId.equals("ASHARES")) {
                    mvpPresenter.getFinancialRatio(bundle.getString(ARG_MARKET_ID), bundle.getString(ARG_SECURITY_ID));
                    mvpPresenter.getFinancialBalance(bundle.getString(ARG_MARKET_ID), bundle.getString(ARG_SECURITY_ID));
                    mvpPresenter.getFinancialCashflow(bundle.getString(ARG_MARKET_ID), bundle.getString(ARG_SECURITY_ID));
                    mvpPresenter.getFinancialIncome(bundle.getString(ARG_MARKET_ID), bundle.getString(ARG_SECURITY_ID));
                }else if(marketId.equals("HKSHARES")){
                   for (int i=0;i<types.length;i++){
                       mvpPresenter.getHKFinancial(bundle.getString(ARG_SECURITY_ID),types[i]);
                   }
                }else if(marketId.equals("USSHARES")){
                    for (int i=0;i<types.length;i++){
                        mvpPresenter.getUSFinancial(bundle.getString(ARG_SECURITY_ID),types[i]);
                    }
                }
            }
        }
    }

    /**
     * Fixed slots: ratio goes to ry1, income to ry2, balance to ry3 and cash flow to ry4.
     * showHKFinancial uses the same slots.
     */
    @Override
    public void showFinancialRatio(List<FinancialModel.FormatFinancialData> data,FinancialModel.FinancialCommonModel originData) {
        initCommonRv(stockboard_finance_ry1,data);
        financialRatioData = originData;
    }

    @Override
    public void showFinancialIncome(List<FinancialModel.FormatFinancialData> data,FinancialModel.FinancialCommonModel originData) {
        initCommonRv(stockboard_finance_ry2,data);
        financialIncomeData = originData;
    }

    @Override
    public void showFinancialBalance(List<FinancialModel.FormatFinancialData> data,FinancialModel.FinancialCommonModel originData) {
        initCommonRv(stockboard_finance_ry3,data);
        financialBalanceData = originData;
    }

    @Override
    public void showFinancialCashflow(List<FinancialModel.FormatFinancialData> data,FinancialModel.FinancialCommonModel originData) {
        initCommonRv(stockboard_finance_ry4,data);
        financialCashflowData = originData;
    }

    /**
     * Handles both Hong Kong and US results. The type picks the list and the stored model, and
     * marketId picks the key array, so replies may arrive in any order.
     */
    @Override
    public void showHKFinancial(List<FinancialModel.FormatFinancialData> data, FinancialModel.FinancialCommonModel originData, String type,String marketId) {
        if (type.equals(MSConstans.STOCK_FISCAL_TYPE_RATIO_KEY)){
            initCommonRv(stockboard_finance_ry1,data,marketId.equals("HKSHARES")?HKMainIndicatorDisplayKeys:USMainIndicatorKeys);
            financialRatioData = originData;
        }else if (type.equals(MSConstans.STOCK_FISCAL_TYPE_INCOME)){
            initCommonRv(stockboard_finance_ry2,data,marketId.equals("HKSHARES")?HKIncomeDisplayKeys:USIncomeDisplayKeys);
            financialIncomeData = originData;
        }else if (type.equals(MSConstans.STOCK_FISCAL_TYPE_BALANCE)){
            initCommonRv(stockboard_finance_ry3,data,marketId.equals("HKSHARES")?HKBalanceDisplayKeys:USBalanceDisplayKeys);
            financialBalanceData = originData;
        }else {
            initCommonRv(stockboard_finance_ry4,data,marketId.equals("HKSHARES")?HKCashflowDisplayKeys:USCashflowDisplayKeys);
            financialCashflowData = originData;
        }
    }

    /**
     * Shows data as given, unfiltered and in its own order. Each call installs a new layout
     * manager and adapter, so a later response replaces the list rather than adding to it.
     */
    void initCommonRv(RecyclerView rv,List<FinancialModel.FormatFinancialData> data){
        rv.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The list shows no overscroll effect and does no nested scrolling of its own.
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv.setNestedScrollingEnabled(false);
        CommonAdapter<FinancialModel.FormatFinancialData> adapter = new CommonAdapter<FinancialModel.FormatFinancialData>(getActivity(), R.layout.module_stockboard_finance_item, data){

            @Override
            protected void convert(ViewHolder holder, FinancialModel.FormatFinancialData item, int position) {
                holder.setText(R.id.stockboard_finance_name,item.Name);
                // A null or empty value is shown as "--", while the name is shown as received.
                holder.setText(R.id.stockboard_finance_price,item.Value == null || item.Value.equals("")?"--":item.Value);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };

        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Works like the two-argument version, but shows only the items whose Key appears in keys.
     */
    void initCommonRv(RecyclerView rv, List<FinancialModel.FormatFinancialData> mainData, String[] keys){
        rv.setLayoutManager(new LinearLayoutManager(_mActivity));
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv.setNestedScrollingEnabled(false);
        List<FinancialModel.FormatFinancialData> data = new ArrayList<>();
        // The result follows the order of keys, not of mainData. Example: keys {TotalAsset,
        // TotalLiability, TotalSholdersEquity} and mainData keyed [TotalLiability, X, TotalAsset]
        // give [TotalAsset, TotalLiability]. X and the absent TotalSholdersEquity are dropped, a
        // key that occurs twice in mainData yields two rows, and an item with a null Key never
        // matches.
        for (int i=0;i<keys.length;i++){
            for (int j=0;j<mainData.size();j++){
                FinancialModel.FormatFinancialData formatFinancialData = mainData.get(j);
                if (keys[i].equals(formatFinancialData.Key)){
                    data.add(formatFinancialData);
                }
            }
        }

        CommonAdapter<FinancialModel.FormatFinancialData> adapter = new CommonAdapter<FinancialModel.FormatFinancialData>(getActivity(), R.layout.module_stockboard_finance_item, data){

            @Override
            protected void convert(ViewHolder holder, FinancialModel.FormatFinancialData item, int position) {
                holder.setText(R.id.stockboard_finance_name,item.Name);
                holder.setText(R.id.stockboard_finance_price,item.Value == null || item.Value.equals("")?"--":item.Value);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };

        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Nothing opens unless the ratio model holds at least one fiscal type; a null model, a null
     * list or an empty list brings up a short no-data toast instead.
     */
    @OnClick(R.id.stockboard_finance_ratio_selectall)
    void ratioSelectAll(){
        if(financialRatioData == null || financialRatioData.fiscalTypes == null || financialRatioData.fiscalTypes.isEmpty()){
            Toast.makeText(_mActivity, _mActivity.getResources().getString(hk.lanvitra.androidapp.R.string.No_data), Toast.LENGTH_SHORT).show();
        }else {
            // Posts on the default EventBus a StartBrotherEvent wrapping a new select-all fragment
            // built from name, marketId, the plain ratio constant (not the _KEY one used for
            // requests), securityid and the stored model.
            EventBus.getDefault().post(new StartBrotherEvent(StockBoardSelectAllFragment.newInstance(name,marketId,MSConstans.STOCK_FISCAL_TYPE_RATIO,securityid,financialRatioData)));
        }
    }

    /**
     * Same check and event as ratioSelectAll, using the income model and type.
     */
    @OnClick(R.id.stockboard_finance_income_selectall)
    void incomeSelectAll(){
        if(financialIncomeData == null || financialIncomeData.fiscalTypes == null || financialIncomeData.fiscalTypes.isEmpty()){
            Toast.makeText(_mActivity, _mActivity.getResources().getString(hk.lanvitra.androidapp.R.string.No_data), Toast.LENGTH_SHORT).show();
        }else {
            EventBus.getDefault().post(new StartBrotherEvent(StockBoardSelectAllFragment.newInstance(name,marketId,MSConstans.STOCK_FISCAL_TYPE_INCOME,securityid,financialIncomeData)));
        }
    }

    /**
     * Same check and event as ratioSelectAll, using the balance model and type.
     */
    @OnClick(R.id.stockboard_finance_balance_selectall)
    void balanceSelectAll(){
        if(financialBalanceData == null || financialBalanceData.fiscalTypes == null || financialBalanceData.fiscalTypes.isEmpty()){
            Toast.makeText(_mActivity, _mActivity.getResources().getString(hk.lanvitra.androidapp.R.string.No_data), Toast.LENGTH_SHORT).show();
        }else {
            EventBus.getDefault().post(new StartBrotherEvent(StockBoardSelectAllFragment.newInstance(name,marketId,MSConstans.STOCK_FISCAL_TYPE_BALANCE,securityid,financialBalanceData)));
        }
    }

    /**
     * Same check and event as ratioSelectAll, using the cash-flow model and the plain cash-flow
     * constant.
     */
    @OnClick(R.id.stockboard_finance_cashflow_selectall)
    void cashflowSelectAll(){
        if(financialCashflowData == null || financialCashflowData.fiscalTypes == null || financialCashflowData.fiscalTypes.isEmpty()){
            Toast.makeText(_mActivity, _mActivity.getResources().getString(hk.lanvitra.androidapp.R.string.No_data), Toast.LENGTH_SHORT).show();
        }else {
            EventBus.getDefault().post(new StartBrotherEvent(StockBoardSelectAllFragment.newInstance(name,marketId,MSConstans.STOCK_FISCAL_TYPE_CASHFLOW,securityid,financialCashflowData)));
        }
    }
}
