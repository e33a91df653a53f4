/*
 * Shows a fixed-width dialog where the user names and describes a stock screener, then creates,
 * edits or copies it on the server, depending on the arguments given to newInstance. onCreateView
 * inflates the binding. firstSetup reads the arguments to prefill the fields and work out a market
 * code, and setupEvents wires the buttons. Confirm checks the name and picks one of three request
 * methods. Each request parks its Disposable in a shared CompositeDisposable and, on success,
 * hands the returned UserPrefs to the registered listener. Close and cancel are passed to that
 * listener too.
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
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.KeyboardUtils;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import app.binding.FragmentNewScreenerNoCategoryBinding;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

public class NewScreenerNoCategoryFragment extends DialogFragment {
    /**
     * Holds the subscription of every request started here so onDestroyView can dispose them
     * together. Without it, a reply arriving after the view is gone would still run callbacks that
     * touch binding and the listener.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Application and API singletons, fetched once when the fragment is constructed. mApp only
     * supplies the access key sent with each request.
     */
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * Inflated in onCreateView. firstSetup, setupEvents and the request methods all read its
     * views, so none of them may run before inflation.
     */
    public FragmentNewScreenerNoCategoryBinding binding;

    /**
     * Bundle keys written by newInstance and read back in firstSetup. Both sides must use the same
     * strings, or the screener comes back null and the flag false.
     */
    private static String SELECTED_SCREENER = "selected_screener";
    private static String IS_COPY = "is_copy";

    private ScreenerSettingsModel.ScreenerSettings selectedScreener;
    /**
     * Market code sent with every request, always 1, 2 or 3, set in firstSetup from the stored
     * market type.
     */
    private int market;
    /**
     * True when the dialog should duplicate selectedScreener rather than edit it. In the confirm
     * dispatch it outranks a present screener.
     */
    private boolean isCopy = false;

    /**
     * Callbacks to the host. cancelButtonOnClick serves both close and cancel. createOnFinish
     * receives the server reply after a successful create, edit or copy. The fragment dismisses
     * itself only on success, so on cancel the host decides whether to close it.
     */
    public interface NewScreenerOnClickListener {
        void cancelButtonOnClick();
        void createOnFinish(UserPrefs userPrefs);
    }
    /**
     * Null until the host sets it. While null, close and cancel do nothing, and even a successful
     * request leaves the dialog open, because dismiss() sits inside the listener check.
     */
    private NewScreenerOnClickListener newScreenerOnClickListener;
    public void setNewScreenerOnClickListener(NewScreenerOnClickListener listener){
        newScreenerOnClickListener = listener;
    }

    /**
     * Empty public constructor for framework re-creation. firstSetup reads the arguments Bundle
     * without a null check, so instances are expected to come from newInstance.
     */
    public NewScreenerNoCategoryFragment() {

    }

    /**
     * Runs from onCreateView after inflation. It sizes the dialog window to 327dp wide, converted
     * to pixels by SystemUtil.dp2px, with wrapped height, and swaps the window background for a
     * transparent one.
     */
    private void firstSetup(){
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = SystemUtil.dp2px(getContext(), 327.0F);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        Bundle bundle = getArguments();
        selectedScreener = (ScreenerSettingsModel.ScreenerSettings) bundle.getSerializable(SELECTED_SCREENER);

        isCopy = bundle.getBoolean(IS_COPY);
        // With no screener the form stays blank for a new one. In copy mode the layout title stays
        // and the name gets a prefix: a screener named "Value" shows the copy_prefix string, a
        // space, then "Value". Edit mode switches the title and keeps the name unchanged. The
        // description is carried over in both modes.
        if (selectedScreener != null) {
            if (isCopy) {
                binding.screenerNameInputView.setText(getResources().getString(R.string.copy_prefix)+" "+selectedScreener.name);
            } else {
                binding.titleTextView.setText(R.string.edit_screener);
                binding.screenerNameInputView.setText(selectedScreener.name);
            }
            binding.descEditText.setText(selectedScreener.description);
        }

        // Maps the stored market type to the API's code: ASHARES gives 1, HKSHARES 2 and USSHARES
        // 3. Any other string falls back to 1, the same as ASHARES.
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
     * Packs the screener and the copy flag into the arguments; the screener is null when creating.
     * Passing isCopy true needs a non-null screener, because copyScreenerPost reads its query,
     * sort and cols directly.
     */
    public static NewScreenerNoCategoryFragment newInstance(ScreenerSettingsModel.ScreenerSettings selectedScreener, boolean isCopy) {
        Bundle args = new Bundle();

        args.putSerializable(SELECTED_SCREENER, selectedScreener);
        args.putBoolean(IS_COPY, isCopy);

        NewScreenerNoCategoryFragment fragment = new NewScreenerNoCategoryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Close and cancel behave the same: they hide the keyboard from both inputs and notify the
     * listener.
     */
    private void setupEvents() {
        binding.confirmButton.setOnClickListener(confirmButton -> {
            // An empty name stops here with a toast, and no request is sent.
            if (TextUtils.isEmpty(binding.screenerNameInputView.getText().toString())) {
                ToastUtils.showShortToastSafe(getActivity().getResources().getString(R.string.enter_name));
                return;
            }
            // GBK stores ASCII characters in one byte and Chinese characters in two. So
            // "ABCDEFGHIJKLMNOP" (16 bytes) or eight Chinese characters (16 bytes) pass, but nine
            // Chinese characters make 18 bytes and are refused with a toast.
            try {
                // the name may take at most 16 bytes in GBK encoding
                if (binding.screenerNameInputView.getText().toString().getBytes("GBK").length > 16) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                } else {
                    KeyboardUtils.hideKeyboard(binding.screenerNameInputView);
                    KeyboardUtils.hideKeyboard(binding.descEditText);
                    // Dispatch: a screener without the copy flag means edit, the copy flag means
                    // copy, and no screener means create.
                    if (selectedScreener != null && !isCopy) {
                        editScreener();
                    } else if (isCopy) {
                        copyScreenerPost();
                    } else {
                        screenerCreatePost();
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // GBK is not among the charsets every Java runtime must provide. Where it is
                // missing, the click only logs the stack trace and sends nothing.
                e.printStackTrace();
            }
        });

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
    }

    /**
     * Sends the new name and description, together with the original screener's id and enable flag
     * unchanged and a null category. The dispatch only reaches here with a screener set, so the
     * null guards apply only to other callers.
     */
    private void editScreener() {
        String name = binding.screenerNameInputView.getText().toString() == null ? "" : binding.screenerNameInputView.getText().toString();
        String desc = binding.descEditText.getText().toString() == null ? "" : binding.descEditText.getText().toString();
        String selectedScreenerId = selectedScreener == null ? null : selectedScreener.id;
        Boolean enable = selectedScreener == null ? null : selectedScreener.enable;
        retrofitUtil.putScreenerUpdate(mApp.getmAccessKey(),name, desc,null,selectedScreenerId, enable, market)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) throws IllegalAccessException {
                        // Only errorCode "0" counts as success. Other codes leave the dialog
                        // open with no message; network errors show a toast.
                        if (userPrefs.errorCode.equals("0")) {
                            if (newScreenerOnClickListener != null) {
                                newScreenerOnClickListener.createOnFinish(userPrefs);
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // Failures only show the message in a toast. The dialog and its inputs
                        // stay as they are, so the user can press confirm again.
                        ToastUtils.showShortToastSafe(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Registering the Disposable here lets onDestroyView cancel the request if
                        // the dialog goes away before the reply.
                        disposables.add(d);
                    }
                });

    }

    /**
     * Creates a new screener from the original's filter setup. Query and sort become JSON strings
     * through Gson, and cols is passed as stored, along with the new name, description, market and
     * a null category. Unlike edit, it dismisses before calling createOnFinish.
     */
    private void copyScreenerPost() {
        String name = binding.screenerNameInputView.getText().toString() == null ? "" : binding.screenerNameInputView.getText().toString();
        String desc = binding.descEditText.getText().toString() == null ? "" : binding.descEditText.getText().toString();
        String queryString = new Gson().toJson(selectedScreener.query);
        String sortJson = new Gson().toJson(selectedScreener.sort);
        retrofitUtil.postCopyScreener(mApp.getmAccessKey(), null, name, desc, market, queryString, sortJson ,selectedScreener.cols)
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
     * Creates a bare screener from name, description and market only: the category is null and no
     * query, sort or cols are sent. As in editScreener, the callback runs before dismiss.
     */
    private void screenerCreatePost() {
        String name = binding.screenerNameInputView.getText().toString() == null ? "" : binding.screenerNameInputView.getText().toString();
        String desc = binding.descEditText.getText().toString() == null ? "" : binding.descEditText.getText().toString();
        retrofitUtil.postScreenerCreateV2(mApp.getmAccessKey(), name, desc,null,market)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) throws IllegalAccessException {
                        if (userPrefs.errorCode.equals("0")) {
                            if (newScreenerOnClickListener != null) {
                                newScreenerOnClickListener.createOnFinish(userPrefs);
                                dismiss();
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
        // Inflates with the fragment's own layout inflater rather than the one passed in. The
        // order matters: firstSetup and setupEvents both write to binding, so inflation must come
        // first.
        binding = FragmentNewScreenerNoCategoryBinding.inflate(getLayoutInflater());
        firstSetup();
        setupEvents();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes every pending request but leaves the container usable, so a recreated
        // view can add new subscriptions to the same final field.
        disposables.clear();
        super.onDestroyView();
    }
}
