/*
 * Hosts a full-screen note editor built from the note text, tag list and security id in the
 * launching intent. Those values build an input fragment placed in frame_layout, and that fragment
 * is handed to a view model. The text view and buttons are reached through viewModel.fragment, so
 * onBackPressedSupport and setupEvents depend on setupViewModel having run. Back returns the
 * current text and the whole tag list to the caller as RESULT_OK extras under ARG_NOTE and
 * ARG_TAGS. Save creates a note only when the text is non-empty, and sends only the tags whose
 * isSelected is set.
 */
package com.lanvitra.phone.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.lanvitra.models.StockNotesModel;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.StockNoteFullscreenInputFragment;
import com.lanvitra.phone.ui.viewModels.StockNoteFullscreenInputViewModel;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.binding.StockNotesFullscreenInputBinding;

public class StockNotesFullscreenInputActivity extends BaseActivity {

    public static String ARG_NOTE = "arg_note";
    public static String ARG_SECURITY_ID = "arg_security_id";

    public static String ARG_TAGS = "ARG_tags";
    /**
     * Shared by the fragment factory and the save handler. getParametersFromIntent replaces this
     * empty list with the intent's list, which is null when the ARG_TAGS extra is missing.
     */
    public List<StockNotesModel.TagModel> tags = new ArrayList<>();

    private StockNotesFullscreenInputBinding binding;
    private StockNoteFullscreenInputViewModel viewModel;
    private StockNoteFullscreenInputFragment inputFragment;
    private FragmentManager fragmentManager;

    private String noteText = "";
    private String securityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StockNotesFullscreenInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getParametersFromIntent();
        // initFragment must come before setupViewModel, because setupContext receives
        // inputFragment. Calling them the other way round would pass null.
        initFragment();
        changeStatusBarColorToDark();
        setupViewModel();
    }

    @Override
    public void onBackPressedSupport() {
        Intent result = new Intent();
        Bundle b = new Bundle();
        // Reads the live editor text through the view model's fragment reference, not the noteText
        // field. Edits made on screen are therefore what the caller receives.
        b.putString(ARG_NOTE, viewModel.fragment.textView.getText().toString());
        // The cast depends on the runtime list being Serializable, as ArrayList is. The full list
        // is returned, including unselected tags with their current isSelected flags.
        b.putSerializable(ARG_TAGS, (Serializable) tags);
        result.putExtras(b);
        setResult(RESULT_OK, result);
        finish();
        // Called after finish so this exit uses a slide-down animation in place of the default
        // transition.
        overridePendingTransition(R.anim.activity_stay_still, R.anim.activity_top_to_bottom);
    }

    private void changeStatusBarColorToDark() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Sets only the light-status-bar flag, which draws dark status bar icons and clears
            // any other system UI flags set on the decor view. Below API 23 (M) nothing changes.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void getParametersFromIntent() {
        noteText = getIntent().getStringExtra(ARG_NOTE);
        tags = (List<StockNotesModel.TagModel>) getIntent().getSerializableExtra(ARG_TAGS);
        securityId = getIntent().getStringExtra(ARG_SECURITY_ID);
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment. Reusing it
        // avoids adding a second copy, and the restored one keeps its original arguments.
        inputFragment = (StockNoteFullscreenInputFragment) fragmentManager.findFragmentById(R.id.frame_layout);
        if (inputFragment == null) {
            inputFragment = StockNoteFullscreenInputFragment.newInstance(noteText, tags, securityId);
            fragmentManager.beginTransaction().add(R.id.frame_layout, inputFragment).commit();
        }
    }

    private void setupViewModel () {
        viewModel = new ViewModelProvider(this).get(StockNoteFullscreenInputViewModel.class);
        viewModel.setupContext(this, inputFragment);
    }

    public void setupEvents() {
        viewModel.fragment.pinchButton.setOnClickListener(view -> onBackPressedSupport());
        viewModel.fragment.saveButton.setOnClickListener(view -> {
            String content = viewModel.fragment.textView.getText().toString();
            List<StockNotesModel.TagModel> selectedTags = new ArrayList<>();
            for (StockNotesModel.TagModel tag : tags) {
                if (tag.isSelected) {
                    selectedTags.add(tag);
                }
            }
            // Empty text sends nothing, although the tag filtering above has already run.
            if (content != null && !content.isEmpty()) {
                viewModel.createNote(securityId, viewModel.fragment.textView.getText().toString(), selectedTags);
            }
        });
    }

    public void showCreateTagDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.create_tag_alert_title));

        View v = LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout, null);

        final AppCompatEditText tagNameEdittext = v.findViewById(R.id.edit_text);

        builder.setView(v);
        builder.setNegativeButton(getResources().getString(R.string.action_cancel), null);

        builder.setPositiveButton(getResources().getString(R.string.OK), (dialogInterface, i) -> {
            // Tag names are limited to 16 bytes in GBK encoding
            try {
                byte[] bytes = tagNameEdittext.getText().toString().getBytes("GBK");
                // GBK uses 1 byte per ASCII character and 2 per Chinese character. So 16 letters
                // or 8 Chinese characters pass, while 9 Chinese characters (18 bytes) show the
                // toast and create nothing.
                if (bytes.length > 16) {
                    Toast.makeText(this, StockNotesFullscreenInputActivity.this.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            viewModel.createNoteTag(tagNameEdittext.getText().toString());
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }
}
