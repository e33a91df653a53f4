/*
 * Runs the tag management screen. It adds a StockTagManageFragment, reusing a restored one, and
 * gives it and this activity to the view model. It then loads the tag list and reloads it each
 * time refreshLiveData emits. Public dialog methods show an explanation, rename a tag, or confirm
 * a deletion. Edit and delete pass the tag's id, plus the new name for edit, to the view model.
 */
package com.lanvitra.phone.ui.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanvitra.models.StockNotesModel;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.StockTagManageFragment;
import com.lanvitra.phone.ui.viewModels.StockTagManageViewModel;

import hk.lanvitra.androidapp.R;

import app.binding.StockTagManageActivityBinding;

public class StockTagManageActivity extends BaseActivity {

    private StockTagManageActivityBinding binding;
    private StockTagManageViewModel viewModel;
    /**
     * Obtained during construction, before onCreate runs, and used by initFragment.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private StockTagManageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StockTagManageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The order matters. setupContext needs the fragment from initFragment, and requestData
        // needs the view model from setupViewModel.
        initFragment();
        setupViewModel();
        requestData();
        setupEvents();
    }

    private void initFragment() {
        fragment = (StockTagManageFragment) fragmentManager.findFragmentById(R.id.frame_layout);
        if (fragment == null) {
            fragment = StockTagManageFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }

    private void setupViewModel () {
        viewModel = new ViewModelProvider(this).get(StockTagManageViewModel.class);
        viewModel.setupContext(this, fragment);
    }

    private void requestData() {
        viewModel.getNoteTags();
    }

    private void setupEvents() {
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started. Any emitted value, true or false, triggers a reload. Because LiveData delivers
        // its current value when the observer becomes active, a refresh value already held by the
        // view model causes one more load after requestData.
        viewModel.refreshLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refresh) {
                viewModel.getNoteTags();
            }
        });
    }

    public void showTitleClickDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // Informational only; the positive button has no listener and simply dismisses the dialog.
        builder.setTitle(getResources().getString(R.string.explanatory));
        builder.setMessage(getResources().getString(R.string.explanatory_desc));
        builder.setPositiveButton(getResources().getString(R.string.got_it), null);
        builder.create().show();
    }

    public void showEditTagDialog(StockNotesModel.TagModel tagModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.edit_tag));

        View v = LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout, null);

        final AppCompatEditText tagNameEdittext = v.findViewById(R.id.edit_text);
        // Prefilled with the current name so the user edits rather than retypes it.
        tagNameEdittext.setText(tagModel.name);

        builder.setView(v);
        builder.setNegativeButton(getResources().getString(R.string.action_cancel), null);

        builder.setPositiveButton(getResources().getString(R.string.OK), (dialogInterface, i) -> {
            // The name is sent as typed, with no length or emptiness check. tagModel.id identifies
            // which tag to rename.
            viewModel.updateNoteTag(tagModel.id, tagNameEdittext.getText().toString());
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    public void showDeleteTagDialog(StockNotesModel.TagModel tagModel) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.delete_note_confirm));
        // The tag name fills the format specifier in the delete_tag_desc string, formatted with
        // the default locale.
        String description = String.format(getResources().getString(R.string.delete_tag_desc), tagModel.name);
        builder.setMessage(description);
        builder.setNegativeButton(getResources().getString(R.string.not_now), null);
        // Deletion happens only on the positive button; "not now" just dismisses.
        builder.setPositiveButton(getResources().getString(R.string.delete), (dialogInterface, i) -> {
            viewModel.deleteNoteTag(tagModel.id);
        });
        builder.create().show();
    }
}
