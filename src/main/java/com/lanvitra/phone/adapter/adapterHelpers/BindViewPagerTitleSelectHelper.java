/*
 * Keeps a title-select adapter and a ViewPager2 in step once bind() has been called: tapping a
 * title scrolls the pager, and dragging the pager moves the title selection. The shared
 * ignorePageScroll flag keeps scroll callbacks from feeding selections back while a move started
 * from a title tap or from code.
 */
package com.lanvitra.phone.adapter.adapterHelpers;

import androidx.viewpager2.widget.ViewPager2;

import com.lanvitra.phone.adapter.BaseTitleSelectAdapter;

/**
 * 绑定一个ViewPager于一个带排列的Adapter , 这个Adapter继承BaseTitleSelectAdapter.
 */
public class BindViewPagerTitleSelectHelper {
private BaseTitleSelectAdapter titleSelectAdapter;
private ViewPager2 viewPager;

private boolean ignorePageScroll = false;

public BindViewPagerTitleSelectHelper(ViewPager2 viewPager,BaseTitleSelectAdapter adapter){
        this.viewPager = viewPager;
        this.titleSelectAdapter = adapter;
        }

private void setupBinding(){
        //titleSelectAdapter的行为为TitleBar的行为, 我们在这里注册它的行为
        titleSelectAdapter.titleSelectListener = position->{
        //滚动viewPager将自动调用titleSelectAdapter的setSelectedPosition()功能
        //我们应该忽略它, 不然titleSelectAdapter的selected会被频繁改变
        ignorePageScroll = true;
        viewPager.setCurrentItem(position,true);
        };

        //viewPager的行为为内容的滚动, 我们在这里注册它的行为
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
@Override
public void onPageScrollStateChanged(int state){
        super.onPageScrollStateChanged(state);
        //例如点击TabLayout.TabItem => ViewPager变化 => TitleAdapter的setSelectedPosition() => 忽略它, 以免被二次调用
        if(state==1){
        ignorePageScroll=false;
        }else if(state==0){
        ignorePageScroll=true;
        }
        }

@Override
public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels){
        super.onPageScrolled(position,positionOffset,positionOffsetPixels);
        if(!ignorePageScroll){
        titleSelectAdapter.setSelectedPosition(position);
        }
        }

@Override
public void onPageSelected(int position){
        super.onPageSelected(position);
        }
        });
        }

public void bind(){
        setupBinding();
        }

public void scrollTo(int position){
        viewPager.setCurrentItem(position);
        // Selection is set directly because scroll callbacks are ignored outside a drag.
        titleSelectAdapter.setSelectedPosition(position);
        }
        }
