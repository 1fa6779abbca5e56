package com.bravilin.photolab.uiview.tsticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.bravilin.photolab.StickerDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import com.bravilin.photolab.TextFragment;

/**
 * An edit-text sticker that closes its owning dialog when the back key is pressed while the
 * keyboard is up.
 */
public class CustomTSticker extends AppCompatEditText {
    public StickerDialogFragment dialogFragment;

    public CustomTSticker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // back key, once on its release: hide the keyboard and close the dialog
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
            // The dialog fragment must be set before a back key arrives, or this dereference
            // throws.
            StickerDialogFragment fragment = this.dialogFragment;
            StickerDialogFragment.OnCloseListener closeListener = fragment.closeListener;
            if (closeListener != null) {
                closeListener.onClose();
            }
            fragment.dismissDialog(false, false);
            // The back key is used up here, so it does not go on to the screen below.
            return true;
        }
        // Any other key, or the back key's press, goes on to the IME and the view.
        return false;
    }

    public void setDialogFragment(StickerDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void setDialogFragment(TextFragment dialogFragment) {
    }
}
