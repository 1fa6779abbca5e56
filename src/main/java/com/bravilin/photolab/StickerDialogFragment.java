/*
 * The starting text and colour come from textData when the caller set it. Otherwise they come from
 * the extra_input_text and extra_color_code arguments, and failing both the colour stays white.
 * Picking an entry in the colour row updates textColor and the field at once. Done and close both
 * go through dismissDialog, which reports to listener before dismissing. The CustomTSticker field
 * is given a reference to this fragment.
 */
package com.bravilin.photolab;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.tsticker.CustomTSticker;

/**
 * The collage's text editor: an input field and a colour row; done hands the text back, back or
 * close cancels.
 */
public class StickerDialogFragment extends DialogFragment implements ColorAdapter.Callback {
    /**
     * Set before the dialog is shown to preload text and colour; it takes priority over the
     * arguments.
     */
    public TextEditorData textData;
    public DismissListener listener;
    public OnCloseListener closeListener;
    public CustomTSticker editText;
    public int textColor = Color.WHITE;

    public interface DismissListener {
        void onCancel();

        void onDone(TextEditorData data);
    }

    public interface OnCloseListener {
        void onClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen black theme without a title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collage_text_dialog, container, false);
        editText = view.findViewById(R.id.add_text_edit_text);
        editText.setDialogFragment(this);
        if (textData != null) {
            editText.setText(textData.text);
            textColor = textData.textColor;
        } else if (getArguments() != null) {
            editText.setText(getArguments().getString("extra_input_text"));
            // Falls back to the current textColor, which is white here, when the argument is
            // missing.
            textColor = getArguments().getInt("extra_color_code", textColor);
        }
        editText.setTextColor(textColor);
        RecyclerView colors = view.findViewById(R.id.text_color_list);
        colors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colors.setAdapter(new ColorAdapter(getContext(), this));
        view.findViewById(R.id.text_done).setOnClickListener(v -> dismissDialog(true, false));
        view.findViewById(R.id.text_close).setOnClickListener(v -> dismissDialog(false, false));
        return view;
    }

    @Override
    public void onBackgroundSelected(ColorAdapter.Option option) {
        // colorId is applied directly as a colour int.
        textColor = option.colorId;
        editText.setTextColor(textColor);
    }

    /**
     * Closes the dialog; with done and some text the listener gets the text, otherwise it is told
     * the edit was cancelled.
     */
    public void dismissDialog(boolean done, boolean keepOpen) {
        // Whitespace-only text counts as non-empty and is delivered on done.
        String text = editText.getText().toString();
        if (listener != null) {
            // Example: done with "Hi" sends onDone with "Hi" and the current colour; done with an
            // empty field, or close, sends onCancel.
            if (done && !text.isEmpty()) {
                listener.onDone(new TextEditorData(text, textColor));
            } else {
                listener.onCancel();
            }
        }
        // keepOpen lets a caller report the result yet leave the dialog up; both buttons here pass
        // false.
        if (!keepOpen) {
            dismiss();
        }
    }
}
