/*
 * Keeps one stack of spare cell views per type index, so dropped views can be pushed back and
 * popped later for reuse, last in first out.
 */
package com.lanvitra.phone.adapter.tablefixheards;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

public class Recycler {
    //单元格View复用
    //传入需要的tab单元格类型数量，用来创建栈数组
    private Stack<View>[] views;

    public Recycler(int typeCount){
        //二维数组初始化，需要在数组中创建一个新的栈
        views = new Stack[typeCount];
        //按类型数量创建多个栈，存放在数组中
        for(int i=0;i<typeCount;i++){
            views[i] = new Stack<View>();
        }
    }
    //添加栈中View
    public void addRecycledView(View view,int type){
        //按照类型将view放到对应的栈中
            views[type].push(view);
    }

    //从栈中取出顶部的view
    public View getRecycledView(int type){
        try {
            // An empty stack yields null so the caller knows to build a new view; a type outside 0
            // to typeCount-1 throws instead.
            return views[type].pop();
        }catch (EmptyStackException e){
            return null;
        }
    }
}
