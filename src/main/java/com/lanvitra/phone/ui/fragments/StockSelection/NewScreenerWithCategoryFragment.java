/*
 * Shows a fixed-width dialog for naming, describing and filing a stock screener under a category,
 * then creates, edits or copies it on the server. newInstance packs the category, the category
 * list, the screener and a copy flag into arguments. firstSetup reads them back to prefill the
 * form and pick a market code. setupEvents wires confirm, close, cancel and a category picker that
 * opens a second dialog and writes the chosen category back into selectedCategory. Confirm sends
 * one of three requests carrying that category's id, tracked in a shared CompositeDisposable and
 * reported to the host listener on success.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lanvitra.MSApplication;
import com.lanvitra.models.CategoryGroupModel.CategoryModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.DialogUtils;
import com.lanvitra.utils.KeyboardUtils;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import app.binding.NewScreenerWithCategoryBinding;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class NewScreenerWithCategoryFragment extends DialogFragment {

    /**
     * Singletons taken at construction. mApp only provides the access key that every request
     * carries.
     */
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * Package-visible and set in onCreateView. Setup, the click handlers and the request callbacks
     * all write to its views.
     */
    NewScreenerWithCategoryBinding binding;


    /**
     * Argument keys shared by newInstance and firstSetup. A mismatch would silently yield null
     * objects and a false copy flag.
     */
    private static String SELECTED_CATEGORY = "selected_category";
    private static String SELECTED_SCREENER = "selected_screener";
    private static String CATEGORIES = "categories";
    private static String IS_COPY = "is_copy";

    /**
     * Starts as the category passed in and is replaced each time the user picks one in the list
     * dialog. Its categoryId goes into every request, or null when no category is set.
     */
    CategoryModel selectedCategory;
    private ScreenerSettingsModel.ScreenerSettings selectedScreener;
    /**
     * Forwarded unchanged to the category list dialog, which shows these entries. This class never
     * modifies it.
     */
    private List<CategoryModel> categories;
    /**
     * API market code, always 1, 2 or 3 after firstSetup, sent with every request.
     */
    private int market;
    private boolean isCopy = false;
    /**
     * Collects each request's subscription so onDestroyView can cancel all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Host callbacks. The fragment calls dismiss() itself only after a successful request. Close
     * and cancel just report through cancelButtonOnClick and leave closing to the host.
     */
    public interface NewScreenerOnClickListener {
        void cancelButtonOnClick();
        void createOnFinish(UserPrefs userPrefs );
    }
    /**
     * While null, close and cancel are ignored and a successful request neither notifies nor
     * dismisses.
     */
    private NewScreenerOnClickListener newScreenerOnClickListener;
    public void setNewScreenerOnClickListener(NewScreenerOnClickListener listener){
        newScreenerOnClickListener = listener;
    }

    /**
     * No-argument constructor for framework re-creation. firstSetup dereferences getArguments()
     * directly, so the Bundle from newInstance must be present.
     */
    public NewScreenerWithCategoryFragment() {

    }

    /**
     * Called from onCreateView once binding exists. It sets the window to 327dp wide, converted to
     * pixels by SystemUtil.dp2px, with wrapped height and a transparent background, then prefills
     * the form.
     */
    private void firstSetup(){
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = SystemUtil.dp2px(getContext(), 327.0F);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        Bundle bundle = getArguments();
        selectedCategory = (CategoryModel) bundle.getSerializable(SELECTED_CATEGORY);
        selectedScreener = (ScreenerSettingsModel.ScreenerSettings) bundle.getSerializable(SELECTED_SCREENER);
        // Unchecked cast. newInstance stored the list under this key as a Serializable, so the
        // runtime object is whatever list the caller passed.
        categories = (List<CategoryModel>) bundle.getSerializable(CATEGORIES);
        isCopy = bundle.getBoolean(IS_COPY);

        // With no category passed in, selectedCategoryTitle keeps the layout's own text until the
        // user picks one.
        if (selectedCategory != null) {
            binding.selectedCategoryTitle.setText(selectedCategory.name);
        }
        // Copy mode keeps the default title and prefixes the name with the copy_prefix string and
        // a space. Edit mode sets the edit_screener title and the plain name. The description is
        // copied in both modes.
        if (selectedScreener != null) {
            if (isCopy) {
                binding.screenerNameInputView.setText(getResources().getString(R.string.copy_prefix) + " "+ selectedScreener.name);
            } else {
                binding.titleTextView.setText(R.string.edit_screener);
                binding.screenerNameInputView.setText(selectedScreener.name);
            }
            binding.descEditText.setText(selectedScreener.description);
        }

        // ASHARES gives 1, HKSHARES 2 and USSHARES 3. Any unrecognised market type is treated as
        // 1.
        String currentMarketType = SharedPreferenceUtil.getMarketType();
        if (currentMarketType.equals("ASHARES")) {
            market = 1;
        } else if (currentMarketType.equals("HKSHARES")) {
            market = 2;
        } else if (currentMarketType.equals("USSHARES")) {
            market = 3;
        } else {
            market = 1;
        }

    }

    /**
     * The categories list is cast to Serializable, so it must be a Serializable implementation
     * such as ArrayList, or this cast throws ClassCastException. isCopy true also needs a non-null
     * screener, because copyScreenerPost reads its fields without a check.
     */
    public static NewScreenerWithCategoryFragment newInstance(CategoryModel selectedCategory, List<CategoryModel> categories, ScreenerSettingsModel.ScreenerSettings selectedScreener,boolean isCopy) {
        Bundle args = new Bundle();

        args.putSerializable(SELECTED_CATEGORY, selectedCategory);
        args.putSerializable(CATEGORIES, (Serializable) categories);
        args.putSerializable(SELECTED_SCREENER, selectedScreener);
        args.putBoolean(IS_COPY, isCopy);

        NewScreenerWithCategoryFragment fragment = new NewScreenerWithCategoryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void setupEvents() {
        binding.confirmButton.setOnClickListener(confirmButton -> {
            // A blank name is rejected with a toast before any length check or request.
            if (TextUtils.isEmpty(binding.screenerNameInputView.getText().toString())) {
                ToastUtils.showShortToastSafe(getActivity().getResources().getString(R.string.enter_name));
                return;
            }
            // Under GBK a Latin letter counts one byte and a Chinese character two. So 16 Latin
            // letters or eight Chinese characters fit, while "ABCDEFGHIJKLMNOPQ" (17 bytes) is
            // refused.
            try {
                // the name may take at most 16 bytes in GBK encoding
                if (binding.screenerNameInputView.getText().toString().getBytes("GBK").length > 16) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                } else {
                    KeyboardUtils.hideKeyboard(binding.screenerNameInputView);
                    KeyboardUtils.hideKeyboard(binding.descEditText);
                    // Edit needs a screener and no copy flag. The copy flag alone selects copy,
                    // and everything else creates a new screener.
                    if (selectedScreener != null && !isCopy) {
                        editScreener();
                    } else if (isCopy) {
                        copyScreenerPost();
                    } else {
                        screenerCreatePost();
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // If the runtime lacks GBK, the confirm click only logs and sends nothing.
                e.printStackTrace();
            }
        });

        // Close and cancel share one behaviour: hide the keyboard from both inputs and notify the
        // listener if one is set.
        binding.closeButton.setOnClickListener(closeButton -> {
            if (newScreenerOnClickListener != null) {
                KeyboardUtils.hideKeyboard(binding.screenerNameInputView);
                KeyboardUtils.hideKeyboard(binding.descEditText);
                newScreenerOnClickListener.cancelButtonOnClick();
            }
        });

        binding.cancelButton.setOnClickListener(cancelButton->{
            if (newScreenerOnClickListener != null) {
                KeyboardUtils.hideKeyboard(binding.screenerNameInputView);
                KeyboardUtils.hideKeyboard(binding.descEditText);
                newScreenerOnClickListener.cancelButtonOnClick();
            }
        });

        // Opens the category list as a separate dialog on the parent fragment manager, so it sits
        // beside this one rather than inside it. It starts from the current selection, and a pick
        // only updates local state; nothing is sent until confirm.
        binding.selectCategoryContainer.setOnClickListener(selectCategoryContainer -> {
            NewScreenerCategoryListFragment list = NewScreenerCategoryListFragment.newInstance(selectedCategory, categories);
            list.setCategoryListOnClickListener(new NewScreenerCategoryListFragment.CategoryListOnClickListener() {
                @Override
                public void backButtonDidClick() {
                    // Back closes just the list and returns to this dialog with its inputs intact.
                    list.dismiss();
                }

                @Override
                public void closeButtonDidClick() {
                    // Unlike back, this passes the parent fragment manager, which also holds this
                    // dialog, to DialogUtils.dismissAllDialogs.
                    DialogUtils.dismissAllDialogs(getParentFragmentManager());
                }

                @Override
                public void itemDidClick(CategoryModel category) {
                    // Updates the shown title and the stored category together. This handler does
                    // not dismiss the list itself.
                    binding.selectedCategoryTitle.setText(category.name);
                    selectedCategory = category;
                }
            });
            list.show(getParentFragmentManager(),list.getTag());
        });
    }

    /**
     * Sends the edited name, description and chosen category together with the original screener's
     * id and enable flag, so moving a screener to another category goes through this same update.
     */
    private void editScreener() {
        String name = binding.screenerNameInputView.getText().toString() == null ? "" : binding.screenerNameInputView.getText().toString();
        String desc = binding.descEditText.getText().toString() == null ? "" : binding.descEditText.getText().toString();
        String categoryId = selectedCategory == null ? null : selectedCategory.categoryId;
        String selectedScreenerId = selectedScreener == null ? null : selectedScreener.id;
        Boolean enable = selectedScreener == null ? null : selectedScreener.enable;
        retrofitUtil.putScreenerUpdate(mApp.getmAccessKey(),name, desc,categoryId,selectedScreenerId, enable, market)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) throws IllegalAccessException {
                        // Only errorCode "0" counts as success. Other codes leave the dialog
                        // open silently; errors show a toast.
                        if (userPrefs.errorCode.equals("0")) {
                            if (newScreenerOnClickListener != null) {
                                newScreenerOnClickListener.createOnFinish(userPrefs);
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // Request failures only toast the message and leave the dialog open for
                        // another attempt.
                        ToastUtils.showShortToastSafe(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Added to the shared container so destroying the view cancels an
                        // unanswered request.
                        disposables.add(d);
                    }
                });

    }

    /**
     * Duplicates the original screener's query and sort, each serialized to JSON by Gson, and its
     * cols as stored. The copy goes under the currently chosen category with the new name and
     * description. The dialog is dismissed before the host receives the reply.
     */
    private void copyScreenerPost() {
        String name = binding.screenerNameInputView.getText().toString() == null ? "" : binding.screenerNameInputView.getText().toString();
        String desc = binding.descEditText.getText().toString() == null ? "" : binding.descEditText.getText().toString();
        String categoryId = selectedCategory == null ? null : selectedCategory.categoryId;
        String queryString = new Gson().toJson(selectedScreener.query);
        String sortJson = new Gson().toJson(selectedScreener.sort);
        retrofitUtil.postCopyScreener(mApp.getmAccessKey(), categoryId, name, desc, market, queryString, sortJson ,selectedScreener.cols)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) throws IllegalAccessException {
                        if (userPrefs.errorCode.equals("0")) {
                            if (newScreenerOnClickListener!= null) {
                                dismiss();
                                newScreenerOnClickListener.createOnFinish(userPrefs);
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });

    }

    /**
     * Creates a screener from name, description, category and market only, with no query, sort or
     * cols. Here dismiss also runs before createOnFinish, unlike editScreener.
     */
    private void screenerCreatePost() {
        String name = binding.screenerNameInputView.getText().toString() == null ? "" : binding.screenerNameInputView.getText().toString();
        String desc = binding.descEditText.getText().toString() == null ? "" : binding.descEditText.getText().toString();
        String categoryId = selectedCategory == null ? null : selectedCategory.categoryId;
        retrofitUtil.postScreenerCreateV2(mApp.getmAccessKey(), name, desc,categoryId,market)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) throws IllegalAccessException {
                        if (userPrefs.errorCode.equals("0")) {
                            if (newScreenerOnClickListener != null) {
                                dismiss();
                                newScreenerOnClickListener.createOnFinish(userPrefs);
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must exist before firstSetup and setupEvents, since both write to its views. It
        // is inflated with the fragment's own layout inflater, not the parameter.
        binding = NewScreenerWithCategoryBinding.inflate(getLayoutInflater());
        firstSetup();
        setupEvents();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // clear() cancels pending requests and keeps the container reusable for a later view,
        // avoiding callbacks against a destroyed binding.
        disposables.clear();
        super.onDestroyView();
    }
}
