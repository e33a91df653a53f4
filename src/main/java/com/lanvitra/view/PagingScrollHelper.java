package com.lanvitra.view;

/**
 * 选股列表的分页滚动帮助类。SelectionAsharesFragment 只创建它，没有调用它的成员。
 */
public class PagingScrollHelper {
}
