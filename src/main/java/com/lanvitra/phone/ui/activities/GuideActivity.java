/*
 * Shows a full-screen guide of three images in a ViewPager, with a row of dot indicators and a
 * guidely view that is shown when the last page is selected. onCreate finds the views, initData
 * fills imageResList, and initDots builds one dot per image from it. The adapter and the page
 * listener both read that list and the dotViews array, so initData and initDots must run before
 * they are attached. Tapping guidely opens MainActivity, passes on the "maps" extra, and finishes
 * the guide. dip2px and px2dip convert between dp and px with rounding.
 */
package com.lanvitra.phone.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvitra.phone.base.BaseActivity;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private LinearLayout guidely;
    private LinearLayout guidedot;
    /**
     * Drawable ids, one per page; its size fixes the page count, the dot count and which position
     * counts as last.
     */
    private List<Integer> imageResList;
    /**
     * Parallel to imageResList: dotViews[i] is the indicator for page i.
     */
    private ImageView[] dotViews;

    public static int dip2px(Context context, float f) {
        // Multiplies by the screen density and adds 0.5 before the int cast, which rounds a
        // non-negative result to the nearest pixel; e.g. 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (0.5f + (f * context.getResources().getDisplayMetrics().density));
    }

    private void initData() {
        this.imageResList = new ArrayList();
        this.imageResList.add(Integer.valueOf(R.mipmap.guide1));
        this.imageResList.add(Integer.valueOf(R.mipmap.guide2));
        this.imageResList.add(Integer.valueOf(R.mipmap.guide3));
    }

    private void initDots() {
        this.dotViews = new ImageView[this.imageResList.size()];
        // The 10 margins are raw pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        for (int i = 0; i < this.imageResList.size(); i++) {
            ImageView imageView = new ImageView(this);
            // All dots share this one LayoutParams instance; each is attached to guidedot by
            // addView below.
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.guide_dot);
            // Page 0 is shown first, so its dot starts selected; later changes come from
            // onPageSelected.
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            this.dotViews[i] = imageView;
            this.guidedot.addView(imageView);
        }
    }

    public static int px2dip(Context context, float f) {
        // Inverse of dip2px: divides by density, then rounds; e.g. 28px at density 2.75 gives
        // 10.18 + 0.5, cast to 10.
        return (int) (0.5f + (f / context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        viewPager= (ViewPager) findViewById(R.id.view_pager);
        guidely= (LinearLayout)findViewById(R.id.guide_ly);
        guidedot= (LinearLayout)findViewById(R.id.dot_layout);
        // initData must run before initDots, the adapter and the listener, because all of them
        // read imageResList.
        initData();
        initDots();
        MyPagerAdapter adapter = new MyPagerAdapter();
        this.viewPager.setAdapter(adapter);
        this.viewPager.setOnPageChangeListener(new OnMyPageChangeListener());
        this.guidely.setOnClickListener(new OnBtnClickListener());
    }

    private final class OnMyPageChangeListener implements ViewPager.OnPageChangeListener {
        private OnMyPageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int posititon) {
            // Loops over every dot so that only the dot for the new page stays selected.
            for (int i = 0; i < GuideActivity.this.dotViews.length; i++) {
                if (posititon == i) {
                    GuideActivity.this.dotViews[i].setSelected(true);
                } else {
                    GuideActivity.this.dotViews[i].setSelected(false);
                }
            }
            // The last index is size - 1, which is 2 for the three images here; only on that page
            // is guidely made visible.
            if (posititon == GuideActivity.this.imageResList.size() - 1) {
                GuideActivity.this.guidely.setVisibility(View.VISIBLE);
            } else {
                GuideActivity.this.guidely.setVisibility(View.GONE);
            }
        }
    }

    private final class OnBtnClickListener implements View.OnClickListener {
        private OnBtnClickListener() {
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            // Passes on the "maps" extra this activity was started with; if it was absent,
            // getSerializableExtra returns null and MainActivity receives a null extra.
            intent.putExtra("maps", GuideActivity.this.getIntent().getSerializableExtra("maps"));
            GuideActivity.this.startActivity(intent);
            // Finishing removes the guide from the back stack, so Back from MainActivity does not
            // return here.
            GuideActivity.this.finish();
        }
    }

    class MyPagerAdapter extends PagerAdapter {
        private MyPagerAdapter() {
        }

        @Override
        public int getCount() {
            return GuideActivity.this.imageResList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so comparing
            // identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is built each time a page is created; pages that ViewPager releases
            // are removed in destroyItem.
            int imageRes = GuideActivity.this.imageResList.get(position).intValue();
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setImageResource(imageRes);
            // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }


    }
}
