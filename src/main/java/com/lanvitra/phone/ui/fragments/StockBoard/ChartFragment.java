/*
 * Inflates the chart layout, binds its views with ButterKnife, then calls initView, which is empty
 * here. The nested interfaces declare callbacks for a created chart image and a periodicity click;
 * this class itself neither stores nor calls them.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.lanvitra.phone.base.BaseFragment;

import hk.lanvitra.androidapp.R;

public class ChartFragment extends BaseFragment {
    private View mView;
    public boolean mIsIndex = false;

    public interface ChartListener {
        void onImageCreated(Bitmap bitmap);

        void onChartFinished();
    }

    public interface OnPeriodicityListener {
        void onClick();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chart, container, false);
        // Binding comes before initView so that any bound fields are already set when it runs.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {

    }
}
