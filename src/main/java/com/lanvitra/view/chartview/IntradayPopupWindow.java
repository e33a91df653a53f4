/*
 * Builds a dropdown popup that lists intraday periodicities. Tapping an item waits 500 ms, then
 * reports the matching PeriodicityType name and id to the IntradayListener and dismisses the
 * popup. The popup width is a quarter of the screen width after 40 dp is taken off.
 */
package com.lanvitra.view.chartview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.lanvitra.models.chartmodels.PeriodicityType;
import com.lanvitra.phone.adapter.IntradayListAdapter;
import com.lanvitra.view.CustomPopWindow;

import hk.lanvitra.androidapp.R;

public class IntradayPopupWindow {


    private static final int POPOP_WINDOW_HEIGHT = 179;
    private CustomPopWindow popWindow;

    /**
     * Must be set through setIntradayListener before an item is tapped, because
     * ClickIntradayButton calls it directly.
     */
    IntradayListener mListener;

    public IntradayPopupWindow(Context context) {
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_intraday_popupwindow, null);
        ListView lv_intraday_popupwindow = contentView.findViewById(R.id.lv_intraday_popupwindow);
        IntradayListAdapter adapter = new IntradayListAdapter(context);
        adapter.setListener(new IntradayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The delay lets the list's tap feedback show before the popup closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // List positions are offset by 4 when mapped to a periodicity, so position
                        // 0 maps to PeriodicityType.parse(4) and position 2 to parse(6).
                        ClickIntradayButton(PeriodicityType.parse(position + 4).getName(), PeriodicityType.parse(position + 4).getId());
                        popWindow.dissmiss();
                    }
                }, 500);
            }
        });
        lv_intraday_popupwindow.setAdapter(adapter);

        // 创建popWindow
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .size((screenWidth - (int) (context.getResources().getDisplayMetrics().density * 40)) / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

    }

    public void ClickIntradayButton(String title, int id) {
        mListener.ClickIntradayButton(title, id);
    }

    public interface IntradayListener {
        public void ClickIntradayButton(String name, int periodicity);
    }

    public void setIntradayListener(IntradayListener listener) {
        mListener = listener;
    }

    public void showPopupWindow(View target) {
        // The -10 px offset lifts the popup slightly so it overlaps the bottom of the anchor view.
        popWindow.showAsDropDown(target, 0, -10);
    }
}
