/*
 * Shows the moving-average settings screen as three collapsible sections for day, week and month,
 * each holding the same four numeric fields. onCreateView wires each section header to a toggle
 * listener, looks up the fields within each section's own content, and attaches one text watcher
 * per field. All twelve watchers share invalidLines and flag, so after every edit the screen-wide
 * validity is recomputed from whichever fields are currently above 200. The save button reads only
 * that flag, while the detail and back buttons navigate away. Click handlers are attached by
 * ButterKnife.bind through the matching binding class.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MyInfo.MyInfoSettingAveragePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoSettingAverageContract;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's View so the presenter built in createPresenter can call back into this
 * fragment.
 */
public class MyInfoSettingAverageFragment extends MvpFragment<MyInfoSettingAveragePresenter> implements MyInfoSettingAverageContract.View {
    /**
     * Content layouts of the day, week and month sections, each being the average_item view found
     * inside its own section in onCreateView.
     */
    LinearLayout average_day_line,average_weekly_line,average_month_line;
    /**
     * Header checkboxes of the three sections; the header listener checks one when it opens its
     * section and unchecks it when it closes it.
     */
    CheckBox ledplateCB_day,ledplateCB_weekly,ledplateCB_moneth;

    /**
     * Filled by ButterKnife.bind from the whole inflated view, while onCreateView declares locals
     * with the same names that come from the per-section lookups, and those locals are what
     * receive the watchers.
     */
    @BindView(R.id.ed_first_average_line)
    EditText ed_first_average_line;
    @BindView(R.id.ed_second_average_line)
    EditText ed_second_average_line;
    @BindView(R.id.ed_third_average_line)
    EditText ed_third_average_line;
    @BindView(R.id.ed_fourth_average_line)
    EditText ed_fourth_average_line;

    /**
     * The three content layouts in day, weekly, month order, appended in onCreateView.
     */
    List<LinearLayout> linearLayoutArrayList=new ArrayList<>();
    // false while any average line value exceeds 200
    boolean flag=true;
    // fields whose current value exceeds 200
    List<EditText> invalidLines=new ArrayList<>();


    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads
     * getArguments.
     */
    public static MyInfoSettingAverageFragment newInstance() {
        Bundle args = new Bundle();
        MyInfoSettingAverageFragment fragment = new MyInfoSettingAverageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so it must stay.
     */
    public MyInfoSettingAverageFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.module_setting_average, container, false);
        ExpandableLayout day = (ExpandableLayout) view.findViewById(R.id.average_day);
        ExpandableLayout weekly = (ExpandableLayout) view.findViewById(R.id.average_weekly);
        ExpandableLayout month = (ExpandableLayout) view.findViewById(R.id.average_month);
        // Every section reuses the average_item layout, so each lookup is scoped to that section's
        // content to reach a distinct view.
        average_day_line=day.getContentLayout().findViewById(R.id.average_item);
        ledplateCB_day=(CheckBox) day.getHeaderLayout().findViewById(R.id.ledplatecb_day);
        average_weekly_line=weekly.getContentLayout().findViewById(R.id.average_item);
        ledplateCB_weekly=(CheckBox) weekly.getHeaderLayout().findViewById(R.id.ledplatecb_week);
        average_month_line=month.getContentLayout().findViewById(R.id.average_item);
         ledplateCB_moneth=(CheckBox) month.getHeaderLayout().findViewById(R.id.ledplatecb_month);
        // Each header gets its own listener holding its section and checkbox, so tapping one
        // header never changes another section.
        day.getHeaderLayout().setOnClickListener(  new ExpandableLayoutOnClickListener(day,ledplateCB_day));
        weekly.getHeaderLayout().setOnClickListener(  new ExpandableLayoutOnClickListener(weekly,ledplateCB_weekly));
        month.getHeaderLayout().setOnClickListener(  new ExpandableLayoutOnClickListener(month,ledplateCB_moneth));

        linearLayoutArrayList.add(average_day_line) ;
        linearLayoutArrayList.add(average_weekly_line);
        linearLayoutArrayList.add(average_month_line);

        // Resolves the @BindView fields and attaches the @OnClick handlers; a required id missing
        // from the layout makes this call throw.
        ButterKnife.bind(this, view);
        // the day section starts expanded
        day.show();

        // The ids repeat in all three sections, so looking them up from average_day_line,
        // average_weekly_line and average_month_line yields twelve separate fields.
        EditText ed_first_average_line = average_day_line.findViewById(R.id.ed_first_average_line);
        EditText ed_second_average_line = average_day_line.findViewById(R.id.ed_second_average_line);
        EditText ed_third_average_line = average_day_line.findViewById(R.id.ed_third_average_line);
        EditText ed_fourth_average_line = average_day_line.findViewById(R.id.ed_fourth_average_line);

        EditText ed_first_average_line1 = average_weekly_line.findViewById(R.id.ed_first_average_line);
        EditText ed_second_average_line1 = average_weekly_line.findViewById(R.id.ed_second_average_line);
        EditText ed_third_average_line1 = average_weekly_line.findViewById(R.id.ed_third_average_line);
        EditText ed_fourth_average_line1 = average_weekly_line.findViewById(R.id.ed_fourth_average_line);

        EditText ed_first_average_line2 = average_month_line.findViewById(R.id.ed_first_average_line);
        EditText ed_second_average_line2 = average_month_line.findViewById(R.id.ed_second_average_line);
        EditText ed_third_average_line2 = average_month_line.findViewById(R.id.ed_third_average_line);
        EditText ed_fourth_average_line2 = average_month_line.findViewById(R.id.ed_fourth_average_line);
        // Each call adds its own watcher, and all twelve report into the shared invalidLines list
        // and flag.
        setEditLine(ed_first_average_line);
        setEditLine(ed_second_average_line);
        setEditLine(ed_third_average_line);
        setEditLine(ed_fourth_average_line);

        setEditLine(ed_first_average_line1);
        setEditLine(ed_second_average_line1);
        setEditLine(ed_third_average_line1);
        setEditLine(ed_fourth_average_line1);

        setEditLine(ed_first_average_line2);
        setEditLine(ed_second_average_line2);
        setEditLine(ed_third_average_line2);
        setEditLine(ed_fourth_average_line2);

        return view;
    }

    @OnClick(R.id.reset_day)
    public void resetDay() {
        ToastUtils.showShortToast(R.string.Set_to_default);
    }
    @OnClick(R.id.reset_week)
    public void resetWeekly() {
        ToastUtils.showShortToast(R.string.Set_to_default);
    }
    @OnClick(R.id.reset_month)
    public void resetMonth() {
        ToastUtils.showShortToast(R.string.Set_to_default);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rechecks the field after every change. Empty text counts as valid and "200" passes. Typing
     * "250" passes at "2" and "25", then sets flag to false and shows the length toast once the
     * third digit lands. Each watcher records whether its own field is over the limit, and flag
     * stays false while any field is.
     */
    public void setEditLine(final EditText editLine){
        editLine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a field that held "300" takes the else branch and removes it; if
                // another field still holds "450", invalidLines keeps one entry and flag stays
                // false.
                if(!StringUtils.isEmpty(s.toString()) && Integer.parseInt(s.toString())>200) {
                    // The contains check keeps at most one entry per field, so the single remove
                    // in the else branch is enough to clear it.
                    if(!invalidLines.contains(editLine)) invalidLines.add(editLine);
                    // Shown on every change while the value is over the limit, so typing "2500"
                    // shows it at "250" and again at "2500".
                    ToastUtils.showShortToast(getResources().getString(R.string.MA_length));
                }else {
                    invalidLines.remove(editLine);
                }
                // Recomputed from the list rather than set once, so flag returns to true as soon
                // as the last over-limit field is brought back to 200 or below.
                flag=invalidLines.isEmpty();

            }
        });

    }


    /**
     * Header click handler for one section, holding that section and the checkbox in its header.
     */
    private class ExpandableLayoutOnClickListener implements View.OnClickListener {
        ExpandableLayout ExpandableLayoutView;
        CheckBox ExpandableLayoutViewCB;

        public ExpandableLayoutOnClickListener(ExpandableLayout expandableLayout, CheckBox cb) {
            ExpandableLayoutView = expandableLayout;
            ExpandableLayoutViewCB = cb;
        }

        // collapses the section when it is open, otherwise expands it
        @Override
        public void onClick(View v) {
            if(ExpandableLayoutView.isOpened()){
                ExpandableLayoutView.hide();
                ExpandableLayoutViewCB.setChecked(false);
                return;
            }else{
                ExpandableLayoutView.show();
                ExpandableLayoutView.getHeaderLayout();
                ExpandableLayoutViewCB.setChecked(true);
            }
        }
    }

    /**
     * Pushes the average detail screen through the base fragment's start method.
     */
    @OnClick(R.id.my_info_average_detail)
    public void toAverageDateil(){

        start(MyInfoAverageDateilFragment.newInstance());
    }

    /**
     * Only reports an outcome, and the message depends solely on flag, which is false while any
     * field is over the limit.
     */
    @OnClick(R.id.my_info_average_ok)
    public void toSave(){
        // flag starts true, so pressing save before any edit reports success.
        if(flag){
            Toast.makeText(_mActivity, getResources().getString(R.string.Saved_successful), Toast.LENGTH_SHORT).show();
        }else {
            ToastUtils.showShortToast(getResources().getString(R.string.MA_length));
        }

    }

    /**
     * Hands back navigation to the host activity.
     */
    @OnClick(R.id.my_info_average_back)
    public void toback(){
        _mActivity.onBackPressed();

    }

    /**
     * The presenter receives this fragment as its contract View.
     */
    @Override
    protected MyInfoSettingAveragePresenter createPresenter() {
        return new MyInfoSettingAveragePresenter(this);
    }

}
