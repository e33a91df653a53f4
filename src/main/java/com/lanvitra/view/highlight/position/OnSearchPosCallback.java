package com.lanvitra.view.highlight.position;

/**
 * 搜索框的提示：与 OnQuanPosCallback 相同，放在目标 View 下方，与其左边对齐
 */
public class OnSearchPosCallback extends OnQuanPosCallback {
}
