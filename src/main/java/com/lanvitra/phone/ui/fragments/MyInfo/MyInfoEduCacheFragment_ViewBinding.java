/*
 * Copies references to the views of the cache editing screen into a fragment's fields, and later
 * clears them. The constructor looks up each view by its id inside the given root view.
 * ButterKnife's Utils.findRequiredViewAsType throws when an id is absent or the view is not of the
 * expected class, so a layout change that drops or retypes one of these views fails here rather
 * than at first use. unbind nulls every field it set, so the fragment stops holding views once
 * they are torn down.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoEduCacheFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private MyInfoEduCacheFragment target;

  @UiThread
  public MyInfoEduCacheFragment_ViewBinding(MyInfoEduCacheFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.eduCacheRvEdit = Utils.findRequiredViewAsType(source, R.id.edu_cache_rv_edit, "field 'eduCacheRvEdit'", RecyclerView.class);
    target.eduCacheSelectAll = Utils.findRequiredViewAsType(source, R.id.edu_cache_select_all, "field 'eduCacheSelectAll'", TextView.class);
    target.eduCacheDelete = Utils.findRequiredViewAsType(source, R.id.edu_cache_delete, "field 'eduCacheDelete'", TextView.class);
    target.eduCacheEdit = Utils.findRequiredViewAsType(source, R.id.edu_cache_edit, "field 'eduCacheEdit'", TextView.class);
    target.eduCacheCancel = Utils.findRequiredViewAsType(source, R.id.edu_cache_cancel, "field 'eduCacheCancel'", TextView.class);
    target.eduCacheSelectAllContainer = Utils.findRequiredViewAsType(source, R.id.edu_cache_select_all_container, "field 'eduCacheSelectAllContainer'", ConstraintLayout.class);
    target.eduCacheDeleteContainer = Utils.findRequiredViewAsType(source, R.id.edu_cache_delete_container, "field 'eduCacheDeleteContainer'", ConstraintLayout.class);
    target.eduCacheCancelContainer = Utils.findRequiredViewAsType(source, R.id.edu_cache_cancel_container, "field 'eduCacheCancelContainer'", ConstraintLayout.class);
    target.eduCacheEditContainer = Utils.findRequiredViewAsType(source, R.id.edu_cache_edit_container, "field 'eduCacheEditContainer'", ConstraintLayout.class);
    target.eduCacheSelectAllIc = Utils.findRequiredViewAsType(source, R.id.edu_cache_select_all_ic, "field 'eduCacheSelectAllIc'", ImageView.class);
    target.eduCacheDeleteIc = Utils.findRequiredViewAsType(source, R.id.edu_cache_delete_ic, "field 'eduCacheDeleteIc'", ImageView.class);
    target.eduCacheCancelIc = Utils.findRequiredViewAsType(source, R.id.edu_cache_cancel_ic, "field 'eduCacheCancelIc'", ImageView.class);
    target.eduCacheEditIc = Utils.findRequiredViewAsType(source, R.id.edu_cache_edit_ic, "field 'eduCacheEditIc'", ImageView.class);
    target.cacheEmptyIc = Utils.findRequiredViewAsType(source, R.id.cache_empty_ic, "field 'cacheEmptyIc'", ImageView.class);
    target.cacheEmptyTitle = Utils.findRequiredViewAsType(source, R.id.cache_empty_title, "field 'cacheEmptyTitle'", TextView.class);
    // cacheLine is bound as a plain View, so any view type at this id is accepted.
    target.cacheLine = Utils.findRequiredView(source, R.id.edu_cache_line, "field 'cacheLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoEduCacheFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding no longer refers to the fragment.
    this.target = null;

    // Every field assigned in the constructor is reset here, so a field added to the constructor
    // needs a matching line in this list.
    target.eduCacheRvEdit = null;
    target.eduCacheSelectAll = null;
    target.eduCacheDelete = null;
    target.eduCacheEdit = null;
    target.eduCacheCancel = null;
    target.eduCacheSelectAllContainer = null;
    target.eduCacheDeleteContainer = null;
    target.eduCacheCancelContainer = null;
    target.eduCacheEditContainer = null;
    target.eduCacheSelectAllIc = null;
    target.eduCacheDeleteIc = null;
    target.eduCacheCancelIc = null;
    target.eduCacheEditIc = null;
    target.cacheEmptyIc = null;
    target.cacheEmptyTitle = null;
    target.cacheLine = null;
  }
}
