/*
 * Shows a dialog that creates a screener category, or edits one when an existing category is
 * passed in. newInstance stores that category, or null, in the arguments. onCreateView inflates
 * the binding, then runs firstSetup to read the argument and the market type, then setupEvents to
 * wire the buttons. Confirm checks the name and calls createCategory or editCategory. Both
 * requests add their subscription to one CompositeDisposable that is cleared when the view is
 * destroyed. Results and cancels reach the host only through NewCategoryOnClickListener.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.binding.FragmentNewCategoryBinding;

import com.lanvitra.MSApplication;
import com.lanvitra.models.CategoryCreateResponseModel;
import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.KeyboardUtils;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class NewCategoryFragment extends DialogFragment {
    /**
     * Holds every in-flight request's subscription; clearing it in onDestroyView disposes them so
     * a late response is not handled after the view is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private NewCategoryOnClickListener newCategoryOnClickListener;

    /**
     * Argument key shared by newInstance, which writes it, and firstSetup, which reads it.
     */
    private static String SELECTED_CATEGORY = "selected_category";
    private CategoryGroupModel.CategoryModel selectedCategory;
    public MSApplication mApp = MSApplication.getInstance();
    /**
     * Market code sent with both the create and the update request; set once in firstSetup.
     */
    private int market;
    public FragmentNewCategoryBinding binding;
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    private void firstSetup() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is fixed at 327dp converted to pixels for this device; height follows the content.
        getDialog().getWindow().setLayout(SystemUtil.dp2px(getContext(), 327.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        Bundle bundle = getArguments();
        // A null category means create mode. A non-null one switches the title and button to edit
        // wording and fills both fields with its current values.
        selectedCategory = (CategoryGroupModel.CategoryModel) bundle.getSerializable(SELECTED_CATEGORY);
        if (selectedCategory != null) {
            binding.titleTextView.setText(R.string.edit_folder);
            binding.confirmButton.setText(R.string.OK);
            binding.categoryNameInputView.setText(selectedCategory.name);
            binding.descEditText.setText(selectedCategory.description);
        }
        // Maps the stored market type to a code: "HKSHARES" gives 2, "USSHARES" gives 3, and
        // "ASHARES" or any other value gives 1.
        String type = SharedPreferenceUtil.getMarketType();
        if (type.equals("ASHARES")) {
            this.market = 1;
        } else if (type.equals("HKSHARES")) {
            this.market = 2;
        } else if (type.equals("USSHARES")) {
            this.market = 3;
        } else {
            this.market = 1;
        }
    }

    /**
     * The host must call this; without a listener, cancel and close do nothing and a successful
     * save leaves the dialog open.
     */
    public void setNewCategoryOnClickListener (NewCategoryOnClickListener listener) {
        newCategoryOnClickListener = listener;
    }

    /**
     * Pass null to open the dialog in create mode, or an existing category to edit it.
     */
    public static NewCategoryFragment newInstance(CategoryGroupModel.CategoryModel selectedCategory) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECTED_CATEGORY, selectedCategory);
        NewCategoryFragment fragment = new NewCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private void setupEvents() {
        binding.confirmButton.setOnClickListener(v -> {
            // Checks run in order: empty name, then MyQuanStock.checkName, then length. A request
            // is sent only when all three pass, and each failure shows its own toast.
            if (TextUtils.isEmpty(binding.categoryNameInputView.getText().toString())) {
                ToastUtils.showShortToastSafe(getActivity().getResources().getString(R.string.enter_name));
            } else if (MyQuanStock.checkName(binding.categoryNameInputView.getText().toString())) {
                try {
                    // Length is counted in GBK bytes, where an ASCII letter takes 1 byte and a
                    // Chinese character 2. So 16 Latin letters pass, 9 Chinese characters (18
                    // bytes) fail, and 8 pass.
                    if (binding.categoryNameInputView.getText().toString().getBytes("GBK").length > 16) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                    } else {
                        KeyboardUtils.hideKeyboard(binding.categoryNameInputView);
                        KeyboardUtils.hideKeyboard(binding.descEditText);
                        // Edit or create is chosen by whether firstSetup found a category in the
                        // arguments.
                        if (selectedCategory != null) {
                            editCategory();
                        } else {
                            createCategory();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // If GBK encoding is unavailable, the click only logs the stack trace and
                    // sends nothing.
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
            }
        });

        // Cancel and close act the same: hide the keyboard and notify the host. Neither calls
        // dismiss, so closing the dialog is left to the listener.
        binding.cancelButton.setOnClickListener(v -> {
            if (newCategoryOnClickListener != null) {
                KeyboardUtils.hideKeyboard(binding.categoryNameInputView);
                KeyboardUtils.hideKeyboard(binding.descEditText);
                newCategoryOnClickListener.cancelButtonOnClick();
            }
        });

        binding.closeButton.setOnClickListener(v -> {
            if (newCategoryOnClickListener != null) {
                KeyboardUtils.hideKeyboard(binding.categoryNameInputView);
                KeyboardUtils.hideKeyboard(binding.descEditText);
                newCategoryOnClickListener.cancelButtonOnClick();
            }
        });
    }

    /**
     * Posts a new category. The listener is told and the dialog dismissed only when errorCode is
     * "0" and a listener is set; other codes leave the dialog open with no message, and errors
     * show a toast.
     */
    private void createCategory() {
        String name = binding.categoryNameInputView.getText().toString() == null ? "" : binding.categoryNameInputView.getText().toString();
        String description = binding.descEditText.getText().toString() == null ? "" : binding.descEditText.getText().toString();
        // The access key from the application instance goes with the request, together with the
        // typed values and the market code from firstSetup.
        retrofitUtil.postScreenerCategoryCreate(mApp.getmAccessKey(), name, description, market).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CategoryCreateResponseModel>() {
                    @Override
                    public void _onNext(CategoryCreateResponseModel t) throws IllegalAccessException {
                        if (t.errorCode.equals("0")){
                            if (newCategoryOnClickListener != null) {
                                newCategoryOnClickListener.createOnFinish(t);
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void _onError(String error) {
                        ToastUtils.showShortToastSafe(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        // Registering the subscription lets onDestroyView cancel the request.
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Updates the selected category with the same success rule as create. Errors show a toast.
     */
    private void editCategory() {
        String name = binding.categoryNameInputView.getText().toString() == null ? "" : binding.categoryNameInputView.getText().toString();
        String description = binding.descEditText.getText().toString() == null ? "" : binding.descEditText.getText().toString();
        // editCategory is reached only when selectedCategory is non-null, so its id is what is
        // sent in practice.
        String selectedCategoryId = (selectedCategory != null) ? selectedCategory.categoryId : "";
        retrofitUtil.putUpdateScreenerCategory(mApp.getmAccessKey(), selectedCategoryId, name, description, market).compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<CategoryCreateResponseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CategoryCreateResponseModel t) {
                        if (t.errorCode.equals("0")){
                            if (newCategoryOnClickListener != null) {
                                newCategoryOnClickListener.createOnFinish(t);
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToastSafe(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * cancelButtonOnClick serves both cancel and close. createOnFinish receives the server
     * response after a successful create or a successful edit alike.
     */
    public interface NewCategoryOnClickListener {
        void cancelButtonOnClick();
        void createOnFinish(CategoryCreateResponseModel model);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own layout inflater rather than the one passed in, and
        // returns the root as the dialog's content.
        binding = FragmentNewCategoryBinding.inflate(getLayoutInflater());
        // Both setup steps use binding, so they must run after inflation, and firstSetup must run
        // before any confirm click can read selectedCategory.
        firstSetup();
        setupEvents();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Disposes pending requests before the view is torn down.
        disposables.clear();
        super.onDestroyView();
    }
}
