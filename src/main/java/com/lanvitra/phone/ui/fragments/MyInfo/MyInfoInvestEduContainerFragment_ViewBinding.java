/*
 * Wires a MyInfoInvestEduContainerFragment to its inflated layout with ButterKnife. The
 * constructor finds the tab strip, pager, video player view and buy label by id, type-checks them
 * into the fragment's fields, and routes taps on the buy label to toBuy(). unbind() reverses this
 * by clearing the fields and the click listener, and it may run only once per binding.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.videoPlay.widget.AliyunVodPlayerView;

import hk.lanvitra.androidapp.R;

public class MyInfoInvestEduContainerFragment_ViewBinding implements Unbinder {
  private MyInfoInvestEduContainerFragment target;

  /**
   * Kept only so unbind() can detach the click listener from the buy label.
   */
  private View eduIntroduceBuyView;

  public MyInfoInvestEduContainerFragment_ViewBinding(
      final MyInfoInvestEduContainerFragment target, View source) {
    this.target = target;

    View view;
    target.eduIntroduceTab = Utils.findRequiredViewAsType(source, R.id.edu_introduce_tab, "field 'eduIntroduceTab'", SlidingTabLayout.class);
    target.eduIntroduceVp = Utils.findRequiredViewAsType(source, R.id.edu_introduce_vp, "field 'eduIntroduceVp'", ViewPager.class);
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    // Looked up as a plain View first because it serves both the field and the click handler; a
    // missing id throws when the layout is bound.
    view = Utils.findRequiredView(source, R.id.edu_introduce_buy, "field 'eduIntroduceBuy' and method 'toBuy'");
    target.eduIntroduceBuy = Utils.castView(view, R.id.edu_introduce_buy, "field 'eduIntroduceBuy'", TextView.class);
    eduIntroduceBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBuy();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoInvestEduContainerFragment target = this.target;
    // A second call fails fast here instead of reaching the references cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eduIntroduceTab = null;
    target.eduIntroduceVp = null;
    target.mAliyunVodPlayerView = null;
    target.eduIntroduceBuy = null;

    eduIntroduceBuyView.setOnClickListener(null);
    eduIntroduceBuyView = null;
  }
}
