package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * The safety keyboard's state and listeners; show, hide and editor changes go through its Handler
 * to KeyboardHandlerCallback. It draws no key layout.
 */
public class UPSaftyKeyboard {
    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorChangedListener {
        void onEditorChanged(int editorId);
    }

    OnShowListener showListener;
    OnHideListener hideListener;
    OnEditorChangedListener editorChangedListener;
    int currentEditorId;
    private boolean showing;
    /**
     * Main looper: show, hide and editor changes are handled on the main thread in the order they
     * were called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new KeyboardHandlerCallback(this));

    public void setOnShowListener(OnShowListener listener) {
        showListener = listener;
    }

    public void setOnHideListener(OnHideListener listener) {
        hideListener = listener;
    }

    public void setOnEditorChangedListener(OnEditorChangedListener listener) {
        editorChangedListener = listener;
    }

    public void show() {
        // Set at once, before the show message is handled, so isShowing is true as soon as show
        // returns.
        showing = true;
        handler.sendEmptyMessage(0);
    }

    public void hide() {
        // Leaves showing untouched; it becomes false only when onKeyboardHidden runs.
        handler.sendEmptyMessage(1);
    }

    /** Moves input to the editor with this id. */
    public void changeEditor(int editorId) {
        // The editor id travels in arg1.
        handler.obtainMessage(2, editorId, 0).sendToTarget();
    }

    public boolean isShowing() {
        return showing;
    }

    static void onKeyboardHidden(UPSaftyKeyboard keyboard) {
        keyboard.showing = false;
    }
}
