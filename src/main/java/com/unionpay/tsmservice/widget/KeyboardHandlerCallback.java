/*
 * Routes keyboard messages to the listeners held by a UPSaftyKeyboard: what 0 reports showing, 1
 * hiding, and 2 a switch of editor whose id arrives in arg1.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class KeyboardHandlerCallback implements Handler.Callback {
    final UPSaftyKeyboard keyboard;

    KeyboardHandlerCallback(UPSaftyKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean handled = true;
        switch (message.what) {
            case 0:
                if (this.keyboard.showListener != null)
                    this.keyboard.showListener.onShow();
                break;
            case 1:
                if (this.keyboard.hideListener != null)
                    this.keyboard.hideListener.onHide();
                // Runs even when no hide listener is set.
                UPSaftyKeyboard.onKeyboardHidden(this.keyboard);
                break;
            case 2:
                if (this.keyboard.editorChangedListener != null) {
                    // The editor id is stored only when a listener exists; otherwise the message
                    // is dropped and currentEditorId stays unchanged.
                    this.keyboard.currentEditorId = message.arg1;
                    this.keyboard.editorChangedListener.onEditorChanged(this.keyboard.currentEditorId);
                }
                break;
            default:
                // Returning false makes the Handler fall through to its own handleMessage for any
                // other code.
                handled = false;
                break;
        }
        return handled;
    }
}
