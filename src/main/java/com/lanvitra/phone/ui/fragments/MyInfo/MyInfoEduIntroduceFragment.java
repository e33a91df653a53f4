/*
 * Shows a course's title, length and purchase button from values passed in as fragment arguments.
 * newInstance stores the four strings in a Bundle, onCreate reads them back, and onCreateView
 * binds the views and fills them. isPurchased decides which of the buy and price views appear.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvitra.phone.base.BaseFragment;

import hk.lanvitra.androidapp.R;

public class MyInfoEduIntroduceFragment extends BaseFragment {
    @BindView(R.id.edu_introduce_title)
    TextView eduIntroduceTitle;
    @BindView(R.id.edu_introduce_class_duration)
    TextView eduIntroduceClassDuration;
    @BindView(R.id.edu_introduce_price)
    TextView eduIntroducePrice;
    @BindView(R.id.edu_introduce_buy)
    TextView eduIntroduceBuy;
    Unbinder unbinder;
    /**
     * Bundle keys shared by newInstance and onCreate; renaming a key on only one side leaves its
     * field null.
     */
    private static final String ARGS_ISPURCHASED = "isPurchased";
    private static final String ARGS_NAME = "name";
    private static final String ARGS_COURSELENGTH = "courseLength";
    private static final String ARGS_PRICE = "price";
    private String isPurchased;
    private String name;
    private String courseLength;
    private String price;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // initView calls equals on isPurchased, so the fragment must be created through
        // newInstance with a non-null purchase value.
        if (arguments != null) {
            isPurchased = arguments.getString(ARGS_ISPURCHASED);
            name = arguments.getString(ARGS_NAME);
            courseLength = arguments.getString(ARGS_COURSELENGTH);
            price = arguments.getString(ARGS_PRICE);
        }
    }

    public static MyInfoEduIntroduceFragment newInstance(String isPurchased, String name, String courseLength, String price) {
        MyInfoEduIntroduceFragment fragment = new MyInfoEduIntroduceFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_ISPURCHASED, isPurchased);
        args.putString(ARGS_NAME, name);
        args.putString(ARGS_COURSELENGTH, courseLength);
        args.putString(ARGS_PRICE, price);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_info_edu_introduce, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // "0" hides both the buy and the price view, "1" shows only the buy view, and "2" shows
        // the buy view with the pay_free text. Any other value leaves both as the layout defines
        // them, and each listed case hides the price view.
        if (isPurchased.equals("0")) {
            eduIntroduceBuy.setVisibility(View.GONE);
            eduIntroducePrice.setVisibility(View.GONE);
        } else if (isPurchased.equals("1")) {
            eduIntroducePrice.setVisibility(View.GONE);
            eduIntroduceBuy.setVisibility(View.VISIBLE);
        } else if (isPurchased.equals("2")) {
            eduIntroducePrice.setVisibility(View.GONE);
            eduIntroduceBuy.setVisibility(View.VISIBLE);
            eduIntroduceBuy.setText(getString(R.string.pay_free));
        }

        eduIntroduceTitle.setText(name);
        // The length is followed directly by the edu_courses string, so "12" is shown as 12 plus
        // that text with no separator added.
        eduIntroduceClassDuration.setText(courseLength + getString(R.string.edu_courses));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so they are not held after the view is destroyed.
        unbinder.unbind();
    }
}
