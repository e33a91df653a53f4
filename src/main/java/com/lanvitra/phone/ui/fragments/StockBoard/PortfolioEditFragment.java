/*
 * Lets the user edit how one security is recorded in one of their custom lists: the list, the date
 * it was added and the price on that date. Each time the fragment becomes visible it asks the
 * presenter for the lists that hold the security. showSecurityInCustomList stores them in maps and
 * fills the form from the first entry, and only after that do the list and date pickers open.
 * Picking a weekday reformats the date and asks the presenter for that day's price, which comes
 * back through showPrcie. Save checks the three fields and posts them, and the reply code decides
 * whether to close the screen or show a message.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvitra.models.CustomPortfolioModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.PortfolioEditPresenter;
import com.lanvitra.utils.DateUtils;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PortfolioEditFragment extends MvpFragment<PortfolioEditPresenter>
        implements StockBoardContract.PortfolioEditView {


    @BindView(R.id.portfolio_back)
    RelativeLayout portfolioBack;
    @BindView(R.id.portfolio_toolbar)
    Toolbar portfolioToolbar;
    @BindView(R.id.portfolio_arrow)
    ImageView portfolioArrow;
    @BindView(R.id.portfolio_container)
    RelativeLayout portfolioContainer;
    @BindView(R.id.portfolio_date_arrow)
    ImageView portfolioDateArrow;
    @BindView(R.id.portfolio_date_container)
    RelativeLayout portfolioDateContainer;
    @BindView(R.id.protfolio_price_container)
    RelativeLayout protfolioPriceContainer;
    @BindView(R.id.portfolio_desc)
    TextView portfolioDesc;
    @BindView(R.id.portfolio_title_name)
    TextView portfolioTitleName;
    @BindView(R.id.portfolio_date)
    TextView portfolioDate;
    @BindView(R.id.portfolio_select_name)
    TextView portfolioSelectName;
    @BindView(R.id.stock_evaluation_save)
    TextView stockEvaluationSave;
    @BindView(R.id.protfolio_price_edit)
    EditText protfolioPriceEdit;
    /**
     * Kept from ButterKnife.bind in onCreateView and released in onDestroyView, which sets every
     * bound view field back to null.
     */
    Unbinder unbinder;

    /**
     * Read from the arguments in onCreate and sent with every presenter call.
     */
    private String securityId;
    /**
     * Id of the list whose values are in the form. It is set from the first entry on load,
     * replaced when another list is picked, and posted on save.
     */
    private int listId;
    /**
     * Seed values for the date picker, set by deleaveDate from the chosen entry's DateAdded, with
     * the month zero-based as Calendar and DatePickerDialog expect.
     */
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * Every list entry that holds the security, each a map with the keys ListName, ListId,
     * DateAdded and PriceAdded; it stays empty until the presenter answers, which keeps both
     * pickers closed.
     */
    List<Map<String, String>> maps = new ArrayList<>();

    /**
     * Used only to find the weekday of a picked date.
     */
    Calendar calendar;



    /**
     * Puts securityId in the arguments bundle so that onCreate can read it back, including after
     * the system recreates the fragment.
     */
    public static PortfolioEditFragment newInstance(String securityId) {
        Bundle args = new Bundle();
        args.putString("securityId", securityId);
        PortfolioEditFragment portfolioEditFragment = new PortfolioEditFragment();
        portfolioEditFragment.setArguments(args);
        return portfolioEditFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        securityId = getArguments().getString("securityId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Views must be bound before initView runs, because initView writes to the bound text
        // fields.
        View view = inflater.inflate(R.layout.fragment_portfolio, container, false);
        unbinder = ButterKnife.bind(this, view);
        initCalendar();
        initView();
        return view;
    }


    private void initView() {
        portfolioTitleName.setText(getString(R.string.portfolio_title));
        portfolioDesc.setText(getString(R.string.portfolio_desc));
    }

    private void initCalendar() {
        calendar = Calendar.getInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Asks for the lists again on every return to this screen, so a fresh answer overwrites
        // the form each time.
        initData();
    }

    private void initData() {
        mvpPresenter.getSecurityInCustomList(securityId);
    }


    @OnClick({R.id.portfolio_container, R.id.portfolio_date_container})
    public void onViewClicked(View view) {
        // Both pickers depend on the loaded entries: the list picker shows them and the date
        // picker is seeded from one, so clicks made before the first load do nothing.
        if (maps.size() > 0) {
            switch (view.getId()) {
                case R.id.portfolio_container:
                    showPortfolioPickerDialog();
                    break;
                case R.id.portfolio_date_container:
                    showDatePickerDialog();
                    break;
            }

        }
    }

    @OnClick(R.id.portfolio_back)
    public void back() {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the back-stack entry named after
        // this class is popped together with everything above it.
        _mActivity.getSupportFragmentManager().popBackStack(PortfolioEditFragment.class.getName(), 1);

    }




    /**
     * Splits the entry's DateAdded into the picker seed fields, choosing the format by the stored
     * language. English text is split on spaces into month name, day with a trailing comma, and
     * year; a day piece of "07," gives 7 from its first two characters. Other languages split
     * year/month/day on slashes and take one off the month so that it is zero-based, turning month
     * 3 into 2.
     */
    private void deleaveDate(Map<String, String> stringStringMap) {
        if ("en".equals(SharedPreferenceUtil.getLanguage())) {
            String[] split = stringStringMap.get("DateAdded").split(" ");
            selectedMonth = DateUtils.convertMonthNameToNumber(split[0]);
            selectedDay = Integer.parseInt(split[1].substring(0, 2));
            selectedYear = Integer.parseInt(split[2]);
        } else {
            String[] split = stringStringMap.get("DateAdded").split("/");
            selectedYear = Integer.parseInt(split[0]);
            selectedMonth = Integer.parseInt(split[1]) - 1;
            selectedDay = Integer.parseInt(split[2]);
        }
    }

    private void showPortfolioPickerDialog() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.portfolio_edit, null);
        // The dialog is created before the adapter so that each row's click handler can dismiss
        // it.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT).setView(v).create();
        RecyclerView recyclerView = v.findViewById(R.id.portfolio_edit_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads maps directly, so its rows are the entries loaded by
        // showSecurityInCustomList.
        CommonAdapter<Map<String, String>> adapter = new CommonAdapter<Map<String, String>>(getContext(), R.layout.portfolio_edit_rv_list, maps) {
            @Override
            protected void convert(ViewHolder holder, final Map<String, String> map, final int position) {
                final String listName = map.get("ListName");

                holder.setText(R.id.portfolio_edit_rv_list_name, listName);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a row copies that entry's id, name, date and price into the
                        // form and reseeds the date picker, replacing any edits the user made.
                        alertDialog.dismiss();
                        listId = Integer.parseInt(map.get("ListId"));
                        portfolioSelectName.setText(listName);
                        portfolioDate.setText(map.get("DateAdded"));
                        protfolioPriceEdit.setText(map.get("PriceAdded"));
                        deleaveDate(map);
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);

        alertDialog.show();
    }


    private void showDatePickerDialog() {
        // Sets the process-wide default locale to the activity's configured locale, so the picker
        // and the SimpleDateFormat below, which has no explicit locale, follow the app language.
        Locale.setDefault(getActivity().getResources().getConfiguration().locale);
        // The picker opens on the date parsed from the entry currently in the form.
        Dialog datePickerDialog = new DatePickerDialog(getContext(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // A Saturday or Sunday is dropped: the date field and the price keep their old
                // values and no price is requested.
                calendar.set(year, month, dayOfMonth);
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                    return;
                else {
                    // Formats the display text with the app's format_date pattern. The Date
                    // constructor counts years from 1900 and takes the same zero-based month that
                    // the picker supplies.
                    String FORMAT_DATE = getContext().getString(R.string.format_date);
                    SimpleDateFormat sDateFormat = new SimpleDateFormat(FORMAT_DATE);
                    String dataStr = sDateFormat.format(new Date(year - 1900, month, dayOfMonth));
                    portfolioDate.setText(dataStr);
                    // The price request needs the dash form that formatDate builds from the
                    // displayed text, and the answer fills the price field through showPrcie.
                    getDateOfPrice(formatDate(dataStr));
                }
            }
        }, selectedYear, selectedMonth, selectedDay);

        // Not cancelable, so a touch outside the dialog or the back key does not close it; only
        // the dialog's own buttons do.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();


    }

    /**
     * Turns displayed date text into year-month-day with dashes. When the app language is English,
     * the text must match "MMM dd, yyyy" with US month names and is rewritten as "yyyy-MM-dd";
     * text that fails to parse gives an empty string. For other languages each slash is simply
     * replaced by a dash.
     */
    private String formatDate(String date) {

        if ("en".equals(mApp.getLang())) {
            SimpleDateFormat formatter6 = new SimpleDateFormat("MMM dd, yyyy",  Locale.US);
            SimpleDateFormat formatter7 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                Date date1 = formatter6.parse(date);
                return formatter7.format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            date = date.replace("/", "-");
        }
        return date;
    }

    @OnClick(R.id.stock_evaluation_save)
    public void onViewClicked() {
        String listName = portfolioSelectName.getText().toString().trim();
        String dateText = portfolioDate.getText().toString();
        String priceText = protfolioPriceEdit.getText().toString().trim();
        // All three fields must be non-empty. The price must then parse as a float, or the
        // price_error toast is shown and nothing is posted. listId is whichever entry was loaded or picked last.
        if (!TextUtils.isEmpty(listName) && !TextUtils.isEmpty(dateText) && !TextUtils.isEmpty(priceText)) {
            // The date is converted in the same way as for the price request before it is posted.
            String date = formatDate(dateText);
            float price;
            try {
                price = Float.parseFloat(priceText);
            } catch (NumberFormatException e) {
                ToastUtils.showLongToast(R.string.price_error);
                return;
            }
            // The server's reply arrives through showPostCustomListStockInfoSuccess, or through
            // showPostCustomListStockInfoError on failure.
            mvpPresenter.postCustomListStockInfo(securityId, listId, date, price);
        } else
            ToastUtils.showLongToast(R.string.fill_information);
    }

    private void getDateOfPrice(String date) {
        // Sends the app's access key together with the security and the dash-form date.
        mvpPresenter.getPrice(mApp.getmAccessKey(), securityId, date);
    }

    @Override
    protected PortfolioEditPresenter createPresenter() {
        return new PortfolioEditPresenter(this);
    }

    @Override
    public void showSecurityInCustomList(List<Map<String, String>> dic_CustomList) {
        // Keeps the presenter's list as the source for the list picker, and the first entry seeds
        // the form.
        maps = dic_CustomList;
        Map<String, String> stringStringMap = dic_CustomList.get(0);
        portfolioSelectName.setText(stringStringMap.get("ListName"));
        portfolioDate.setText(stringStringMap.get("DateAdded"));
        protfolioPriceEdit.setText(stringStringMap.get("PriceAdded"));
        // ListId must be numeric text, or parseInt throws.
        listId = Integer.parseInt(stringStringMap.get("ListId"));
        deleaveDate(stringStringMap);

    }

    @Override
    public void showPrcie(CustomPortfolioModel priceModel) {
        // Replaces whatever price the user typed with the price for the picked date.
        protfolioPriceEdit.setText(priceModel.getPrice());
    }

    @Override
    public void showPostCustomListStockInfoSuccess(String Result) {
        // Code "0" means the entry was saved and closes the screen. Codes "0045" and "0046" show
        // the price and non-trading-day messages, and any other code is ignored.
        switch (Result) {
            case "0":
                back();
                break;
            case "0045":
                ToastUtils.showLongToast(getString(R.string.price_error));
                break;
            case "0046":
                ToastUtils.showLongToast(getString(R.string.not_trading_day));
                break;
        }
    }

    @Override
    public void showPostCustomListStockInfoError(String error) {
        // The error text is shown exactly as the presenter gives it.
        ToastUtils.showLongToast(error);
    }
}
