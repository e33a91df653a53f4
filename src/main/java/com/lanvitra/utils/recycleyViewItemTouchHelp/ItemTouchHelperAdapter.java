package com.lanvitra.utils.recycleyViewItemTouchHelp;

/**
 * Implemented by adapters whose rows can be dragged; SimpleItemTouchHelperCallback forwards the
 * ItemTouchHelper events here.
 */
public interface ItemTouchHelperAdapter {

    /**
     * @return true if the adapter moved the row
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
