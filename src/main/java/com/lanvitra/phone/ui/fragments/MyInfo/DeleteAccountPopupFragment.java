/*
 * Shows a dialog in which the user enters an account name and password to delete their account. A
 * text watcher enables the delete button only while both fields are non-empty. Pressing the button
 * picks email or mobile number according to whether the name contains '@', then sends the delete
 * request. The reply is handled by its error code: success calls the listener, two codes show an
 * alert, and any other code shows a toast. The dialog does not close itself on success, so closing
 * it is left to the listener.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanvitra.MSApplication;
import com.lanvitra.models.base.MSBaseModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.ErrorCodeUtils;
import com.lanvitra.utils.KeyboardUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import app.binding.DeleteAccountPopupBinding;

public class DeleteAccountPopupFragment extends DialogFragment {

    /**
     * The application and API singletons are fetched once, when the fragment object is created.
     */
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * Set in onCreateView(). Every helper below reads it, so none of them may run before the view
     * has been created.
     */
    public DeleteAccountPopupBinding binding;

    /**
     * Set by the caller. It may stay null, and then a successful deletion produces no visible
     * result.
     */
    public OnDeleteAccountListener onDeleteAccountListener;
    private TextWatcher inputTextWatcher;

    /**
     * Passed to the API to say what kind of identifier the account string is.
     */
    public enum MSUserType {
        mobileNumber, email
    }

    /**
     * Any character counts, including spaces. For example, "a" with an empty password leaves the
     * button disabled, while "a" with " " enables it.
     */
    private void checkDeleteButtonAvailable() {
        if ( binding.usernameEditText.getText().length() > 0 && binding.passwordEditText.getText().length() > 0 ) {
            binding.deleteButton.setCardBackgroundColor(getResources().getColor(R.color.ff4b33));
            binding.deleteButton.setEnabled(true);
        } else {
            binding.deleteButton.setCardBackgroundColor(getResources().getColor(R.color.ffa599));
            binding.deleteButton.setEnabled(false);
        }
    }

    /**
     * The access key comes from the application object at the moment of the request. Nothing here
     * stops a second request while the first is still in flight.
     */
    private void deleteAccount(MSUserType userType, String account, String password) {
        this.retrofitUtil.deleteAccount(mApp.getmAccessKey(), userType, account, password).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MSBaseModel>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                    }

                    @Override
                    public void _onNext(MSBaseModel baseModel)  throws IllegalAccessException {
                        String errorCode = baseModel.errorCode;
                        switch (errorCode) {
                            // Only the code "0" counts as success. The dialog stays open and the
                            // listener decides what happens next.
                            case "0":
                                if (onDeleteAccountListener != null) {
                                    onDeleteAccountListener.accountDidDelete();
                                }
                                break;
                            case "0083":
                            case "0084":
                                // The server message may be null; the alert then falls back to the
                                // local string. A dialog closed meanwhile shows none.
                                if (isAdded()) {
                                    showSubscriptionAlert(baseModel._sys_message);
                                }
                                break;
                            default:
                                // Any code without its own case, such as an unknown one, is turned
                                // into text by ErrorCodeUtils and shown briefly.
                                ToastUtils.showShortToast(ErrorCodeUtils.ErrorMessage(baseModel.errorCode));
                                break;
                        }
                    }

                    // Errors are shown as a toast. The button stays enabled, so the user can press
                    // it again.
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToast(msg);
                    }
                });
    }

    public static DeleteAccountPopupFragment newInstance() {
        return new DeleteAccountPopupFragment();
    }

    /**
     * Builds the description from a title, three bulleted lines and a closing text. For example,
     * with lines L1, L2 and L3 the text is the title, then "L1\nL2\nL3", then "\n\n", then the
     * closing text, with a bullet and a 20-pixel gap on each line.
     */
    private void setupDescText() {
        String title =  getResources().getString(R.string.Delete_account_desc_title);
        String lineBreak = "\n";
        String[] lines = {getResources().getString(R.string.Delete_account_desc_list1), getResources().getString(R.string.Delete_account_desc_list2), getResources().getString(R.string.Delete_account_desc_list3)};

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(title);
        for (int i = 0; i < lines.length; i++) {
            final String line = lines[i];
            final SpannableString spannableString = new SpannableString(line);
            spannableString.setSpan(new BulletSpan(20), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(spannableString);

            // No break goes after the last line, so the double break that follows gives exactly
            // one blank line before the closing text.
            if (i < lines.length-1) {
                spannable.append(lineBreak);
            }
        }
        spannable.append(lineBreak + lineBreak);
        spannable.append(getResources().getString(R.string.Delete_account_desc_end));
        binding.descTextView.setText(spannable);
    }

    private void setupEvents() {
        // A single watcher instance serves both fields and is kept in a field so that onDestroy()
        // can remove that same instance.
        this.inputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkDeleteButtonAvailable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        binding.usernameEditText.addTextChangedListener(inputTextWatcher);
        binding.passwordEditText.addTextChangedListener(inputTextWatcher);

        binding.deleteButton.setOnClickListener(v -> {
            if (binding.usernameEditText.getText().toString().contains("@")) {
                deleteAccount(MSUserType.email, binding.usernameEditText.getText().toString(), binding.passwordEditText.getText().toString());
            } else {
                deleteAccount(MSUserType.mobileNumber, binding.usernameEditText.getText().toString(), binding.passwordEditText.getText().toString());
            }
        });
        // Cancel and close behave the same way: they hide the keyboard first, then dismiss without
        // sending anything.
        binding.cancelButton.setOnClickListener(v -> {
            hideKeyboard();
            dismiss();
        });
        binding.closeButton.setOnClickListener(v -> {
            hideKeyboard();
            dismiss();
        });
    }

    /**
     * If the server sends no message, the local string is used. The OK button only closes the
     * alert.
     */
    private void showSubscriptionAlert(String msg) {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.unable_to_delete_account_title)
                .setMessage((msg == null) ? getResources().getString(R.string.unable_to_delete_account_message) : msg )
                .setPositiveButton(R.string.ok_button, (dialog, which) -> {
                })
                .show();
    }

    /**
     * Removes the watchers from the views that the binding still refers to. This relies on
     * onCreateView() having set binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.usernameEditText.removeTextChangedListener(inputTextWatcher);
        binding.passwordEditText.removeTextChangedListener(inputTextWatcher);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(binding.usernameEditText);
        KeyboardUtils.hideKeyboard(binding.passwordEditText);
    }

    /**
     * The layout is inflated through getLayoutInflater(), and the given inflater and container are
     * not used. Setup runs after binding is assigned because both helpers read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeleteAccountPopupBinding.inflate(getLayoutInflater());

        setupDescText();
        setupEvents();

        // Initial disabled state, matching what checkDeleteButtonAvailable() gives for empty
        // inputs. The watcher runs only on edits, so this is not applied otherwise.
        binding.deleteButton.setCardBackgroundColor(getResources().getColor(R.color.ffa599));
        binding.deleteButton.setEnabled(false);

        return binding.getRoot();
    }

    public interface OnDeleteAccountListener {
        void accountDidDelete();
    }
}
