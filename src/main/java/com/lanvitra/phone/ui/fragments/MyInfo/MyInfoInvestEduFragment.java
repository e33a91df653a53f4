/*
 * Shows the user's investment-education course list and opens a chosen course in a container
 * fragment. onCreate restores a pending lesson number or open-course flag from saved state or
 * arguments, then builds the presenter. onCreateView binds the views, fits the toolbar under the
 * status bar and builds the list adapter over mapList. Each time the fragment becomes visible the
 * presenter is asked for the list again; showTutorialListInfo refills mapList, may prepend a
 * handbook row, refreshes the adapter and, once, jumps straight into a pending lesson. Navigation
 * works by posting StartBrotherEvent on EventBus.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitra.MSApplication;
import com.lanvitra.models.VideoModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MyInfo.MyInfoEduPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoEduContract;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.videoPlay.constants.PlayParameter;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import androidx.core.app.ActivityCompat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class MyInfoInvestEduFragment extends BaseFragment  implements MyInfoEduContract.View {
    /**
     * Key and value that mark the synthetic handbook row built by createHandbookCourse; convert()
     * checks them to choose the cover images and the click target.
     */
    private static final String ITEM_TYPE = "ItemType";
    private static final String ITEM_TYPE_HANDBOOK = "handbook";
    /**
     * Bundle keys shared by the factory arguments and the saved instance state, so onCreate reads
     * both sources the same way.
     */
    private static final String ARG_LESSON_NO = "lessonNo";
    private static final String ARG_OPEN_COURSE = "openCourse";
    @BindView(R.id.edu_rv)
    RecyclerView eduRv;

    /**
     * The adapter holds this exact list instance, so showTutorialListInfo must clear and refill it
     * rather than assign a new list.
     */
    private CommonAdapter<Map<String,String>> adapter;
    private List<Map<String,String>> mapList = new ArrayList<>();
    /**
     * Request code sent with the storage permission request; the result is delivered to the host
     * activity and is not read here.
     */
    private int STORAGE_REQUEST_CODE = 100;
    private MyInfoEduPresenter eduPresenter;
    /**
     * Price views of unpurchased rows, each tagged with its PaymentCode; convert() appends to it
     * every time such a row is bound.
     */
    private ArrayList<TextView> eduPriceList;
    /**
     * Lesson to open automatically once the list arrives, where 0 means none. Together with
     * pendingOpenCourse it is consumed by openPendingLesson and persisted across recreation.
     */
    private int pendingLessonNo;
    private boolean pendingOpenCourse;

    @Override
    public void showErrorInfo(String errMsg) {
        ToastUtils.showShortToast(errMsg);
    }

    @Override
    public void showTutorialListInfo(List<Map<String, String>> TutorialList, VideoModel.HandbookEntry handbookEntry) {
        // When the handbook row is shown, it always sits at position 0 ahead of the tutorials.
        mapList.clear();
        if (handbookEntry != null && handbookEntry.show) {
            mapList.add(createHandbookCourse(handbookEntry));
        }
        mapList.addAll(TutorialList);
        // The adapter is null until onCreateView has run; mapList is still filled, so the first
        // bind shows the data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        /**
         收集所有未購買項目的PaymentCode
         */
        final List<String> goodsList = new ArrayList<>();
        for (Map<String,String> itemMsg : TutorialList){
            if (!TextUtils.isEmpty(itemMsg.get("PaymentCode")) && itemMsg.get("IsPurchased").equals("0")) {
                goodsList.add(itemMsg.get("PaymentCode"));
            }
        }
        // The raw TutorialList is passed instead of mapList, so the handbook row can never be
        // chosen as the lesson to open.
        openPendingLesson(TutorialList);
    }

    public static MyInfoInvestEduFragment newInstance() {
        return new MyInfoInvestEduFragment();
    }

    /**
     * Opens the list and then jumps to the given lesson once the tutorial list loads; for example,
     * newInstance(3) passes lessonNo 3 on to the container fragment.
     */
    public static MyInfoInvestEduFragment newInstance(int lessonNo) {
        MyInfoInvestEduFragment fragment = new MyInfoInvestEduFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LESSON_NO, lessonNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the list and then the first non-free course at lesson 0, without a specific lesson
     * number.
     */
    public static MyInfoInvestEduFragment newInstanceOpenCourse() {
        MyInfoInvestEduFragment fragment = new MyInfoInvestEduFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_OPEN_COURSE, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked once per fragment creation, before any view exists.
        requestPermission();
        // Saved state wins over arguments. After openPendingLesson has cleared the pending values,
        // a recreated fragment restores 0 and false instead of reopening the lesson that the
        // original arguments still name.
        if (savedInstanceState != null) {
            pendingLessonNo = savedInstanceState.getInt(ARG_LESSON_NO, 0);
            pendingOpenCourse = savedInstanceState.getBoolean(ARG_OPEN_COURSE, false);
        } else if (getArguments() != null) {
            pendingLessonNo = getArguments().getInt(ARG_LESSON_NO, 0);
            pendingOpenCourse = getArguments().getBoolean(ARG_OPEN_COURSE, false);
        }
        eduPresenter = new MyInfoEduPresenter(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_LESSON_NO, pendingLessonNo);
        outState.putBoolean(ARG_OPEN_COURSE, pendingOpenCourse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_invest_edu, container, false);
        ButterKnife.bind(this, view);
        View toolbar = view.findViewById(R.id.my_info_invite_edu_toolbar);
        // The original height and padding are captured once so that each insets pass recomputes
        // from them; adding to the current values would grow the toolbar every time insets are
        // dispatched.
        int baseHeight = toolbar.getLayoutParams().height;
        final int basePaddingLeft = toolbar.getPaddingLeft();
        final int basePaddingTop = toolbar.getPaddingTop();
        final int basePaddingRight = toolbar.getPaddingRight();
        final int basePaddingBottom = toolbar.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            // Counts both the status bar and any display cutout. For example, a 56px toolbar under
            // a 24px status bar becomes 80px tall, with its top padding raised by 24px so the
            // content sits below the bar.
            int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout()).top;
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = baseHeight + statusBarHeight;
            v.setLayoutParams(layoutParams);
            v.setPadding(basePaddingLeft, basePaddingTop + statusBarHeight, basePaddingRight, basePaddingBottom);
            return insets;
        });
        // Asks for a fresh insets pass so the listener above runs even if insets were dispatched
        // before it was set.
        ViewCompat.requestApplyInsets(toolbar);

        initView();

        return view;
    }

    private void initView() {
        eduPriceList = new ArrayList<>();//价格集合
        eduRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds each row map to item_invest_edu. Rows are recycled, so the code below must reset
        // anything an earlier item may have set.
        adapter = new CommonAdapter<Map<String, String>>(getContext(), R.layout.item_invest_edu, mapList) {
           
            @Override
            protected void convert(final ViewHolder holder, final Map<String, String> s, int position) {
                final boolean isHandbook = ITEM_TYPE_HANDBOOK.equals(s.get(ITEM_TYPE));
                final String tutorialId = s.get("TutorialId");
                final String tutorialTitle = s.get("Name");
                final String mCover = s.get("Cover");
                final String mCourseLength = s.get("CourseLength");
                final String isBuy = s.get("IsPurchased");
                ImageView coverImg = holder.getView(R.id.item_invest_edu_pic);
                // A handbook row without its own cover loads the bundled handbook drawable. Any
                // other row loads the Cover string and falls back to a type-specific drawable
                // while loading or on failure.
                Glide.with(MyInfoInvestEduFragment.this._mActivity)
                        .load(isHandbook && TextUtils.isEmpty(mCover) ? R.drawable.invest_edu_handbook_cover : mCover)
                        .apply(new RequestOptions()
                                .placeholder(isHandbook ? R.drawable.invest_edu_handbook_cover : R.drawable.invest_edu_course_fallback)
                                .error(isHandbook ? R.drawable.invest_edu_handbook_cover : R.drawable.invest_edu_course_fallback))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(coverImg);
                coverImg.setContentDescription(tutorialTitle);
                holder.setText(R.id.item_invest_edu_title, tutorialTitle);
                String lessonCountText = s.get("LessonText");
                // LessonText takes precedence; without it, the count is formatted from
                // CourseLength.
                holder.setText(R.id.item_invest_edu_class_duration,
                        TextUtils.isEmpty(lessonCountText)
                                ? getString(R.string.invest_edu_course_count, mCourseLength)
                                : lessonCountText);

                TextView buyStatus = holder.getView(R.id.item_invest_edu_buy);
                // Both badges start hidden so a recycled row does not keep the price or status of
                // a previous item, and IsPurchased then turns one of them back on. A value other
                // than 0, 1 or 2 leaves both hidden.
                holder.setVisible(R.id.item_invest_edu_price, false);
                holder.setVisible(R.id.item_invest_edu_buy, false);
                switch (isBuy) {
                    case "0": //未购买
                        holder.setVisible(R.id.item_invest_edu_buy, false);//此处显示价格的时候不显示 是否购买的按钮；
                        holder.setVisible(R.id.item_invest_edu_price, true);
                        // The price is blanked here, and the tag ties this view to the row's
                        // PaymentCode.
                        holder.setText(R.id.item_invest_edu_price, "");//价格先置空
                        TextView eduPrice = holder.getView(R.id.item_invest_edu_price);
                        eduPrice.setTag(s.get("PaymentCode"));//以paymentCode作为tag
                        eduPriceList.add(eduPrice);//添加到价格view集合中
                        break;
                    case "1": //已购买
                        holder.setVisible(R.id.item_invest_edu_buy, true);
                        buyStatus.setBackgroundResource(R.drawable.shape_invest_edu_status_purchased);
                        buyStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.invest_edu_status_purchased));
                        buyStatus.setText(R.string.Purchased);
                        break;
                    case "2": //免费看
                        holder.setVisible(R.id.item_invest_edu_buy, true);
                        buyStatus.setBackgroundResource(R.drawable.shape_invest_edu_status_free);
                        buyStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.invest_edu_status_free));
                        //有TagText时优先显示TagText，否则显示免费
                        String lableShowString = s.get("TagText");
                        if (TextUtils.isEmpty(lableShowString)) {
                            buyStatus.setText(R.string.pay_free);
                        } else {
                            buyStatus.setText(lableShowString);
                        }
                        break;

                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handbook row opens its own screen and skips the purchase-state and
                        // price handling below.
                        if (isHandbook) {
                            EventBus.getDefault().post(new StartBrotherEvent(MyInfoHandbookFragment.newInstance()));
                            return;
                        }
                        // Written to a process-wide static before navigating, so the value from
                        // the last row opened wins.
                        PlayParameter.PLAY_PARAM_IS_PURCHASED = isBuy;
                        TextView priceView = v.findViewById(R.id.item_invest_edu_price);
                        // The price is read back from the row's own price view, so an unpurchased
                        // row whose price text is still blank passes an empty string.
                        String priceString = priceView.getText().toString().trim();

                        EventBus.getDefault().post(new StartBrotherEvent(MyInfoInvestEduContainerFragment.newInstance(tutorialId, isBuy, tutorialTitle, mCourseLength, priceString)));
                    }
                });

            }
        };

        eduRv.setAdapter(adapter);
    }

    /**
     * 动态权限的请求
     */
    private void requestPermission() {
        int hasPermission1 = ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasPermission1 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }
    }


    @OnClick(R.id.my_info_invite_edu_back)
    public void back() {
        _mActivity.onBackPressed();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refetches on every return to this fragment, so showTutorialListInfo may run many times.
        // The pending values are cleared on first use, which keeps later refreshes from reopening
        // the lesson.
        eduPresenter.getTutorialList(mApp.getmAccessKey(),MSApplication.getInstance().getLang());
    }

    /**
     * Builds a row map with the same keys as a tutorial row so convert() can render it. TutorialId
     * is the handbook marker itself, and the row is always shown as free ("2").
     */
    private Map<String, String> createHandbookCourse(VideoModel.HandbookEntry handbookEntry) {
        Map<String, String> handbookCourse = new HashMap<>();
        handbookCourse.put(ITEM_TYPE, ITEM_TYPE_HANDBOOK);
        handbookCourse.put("TutorialId", ITEM_TYPE_HANDBOOK);
        handbookCourse.put("Name", TextUtils.isEmpty(handbookEntry.title)
                ? getString(R.string.handbook_course_title)
                : handbookEntry.title);
        // Falls back to 14 when the entry reports a count of zero or less.
        handbookCourse.put("CourseLength", String.valueOf(handbookEntry.lessonCount > 0 ? handbookEntry.lessonCount : 14));
        handbookCourse.put("LessonText", handbookEntry.lessonCountText);
        handbookCourse.put("TagText", handbookEntry.tagText);
        handbookCourse.put("Cover", handbookEntry.cover);
        handbookCourse.put("IsPurchased", "2");
        return handbookCourse;
    }

    /**
     * Nothing happens unless a lesson number above 0 or the open-course flag is pending. An empty
     * list leaves the pending values in place for the next refresh.
     */
    private void openPendingLesson(List<Map<String, String>> tutorialList) {
        if (pendingLessonNo <= 0 && !pendingOpenCourse) {
            return;
        }
        if (tutorialList.isEmpty()) {
            return;
        }
        // Picks the first row not marked free and falls back to the first row when all are free;
        // for example, IsPurchased values 2, 0, 1 select the second row.
        Map<String, String> target = tutorialList.get(0);
        for (Map<String, String> item : tutorialList) {
            if (!"2".equals(item.get("IsPurchased"))) {
                target = item;
                break;
            }
        }
        // A negative pending number is passed as 0. The pending values are cleared before posting,
        // so this runs at most once per pending request.
        int lessonNo = Math.max(0, pendingLessonNo);
        pendingLessonNo = 0;
        pendingOpenCourse = false;
        PlayParameter.PLAY_PARAM_IS_PURCHASED = target.get("IsPurchased");
        EventBus.getDefault().post(new StartBrotherEvent(MyInfoInvestEduContainerFragment.newInstance(
                target.get("TutorialId"),
                target.get("IsPurchased"),
                target.get("Name"),
                target.get("CourseLength"),
                "",
                lessonNo
        )));
    }
}
