/*
 * Checks that UPSaftyKeyboard reports show, editor change and hide to the listeners set on it,
 * with idle() running the main looper so queued work is delivered before each assertion. Without
 * an editor listener, changeEditor leaves currentEditorId at 0, while hide still works without a
 * hide listener. A KeyboardHandlerCallback given an unknown what of 9 must return false.
 */
package com.unionpay.tsmservice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UPSaftyKeyboardTest {
    private final UPSaftyKeyboard keyboard = new UPSaftyKeyboard();
    private final List<String> events = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showEditorChangeAndHideReachTheListeners() {
        keyboard.setOnShowListener(() -> events.add("show"));
        keyboard.setOnHideListener(() -> events.add("hide"));
        keyboard.setOnEditorChangedListener(id -> events.add("editor " + id));

        keyboard.show();
        idle();
        assertTrue(keyboard.isShowing());
        // No idle runs between changeEditor and hide, so the single idle() below must deliver
        // both, in call order, after show.
        keyboard.changeEditor(3);
        keyboard.hide();
        idle();

        assertEquals(List.of("show", "editor 3", "hide"), events);
        assertEquals(3, keyboard.currentEditorId);
        assertFalse(keyboard.isShowing());
    }

    @Test
    public void hideWithoutListenerStillHides() {
        keyboard.show();
        keyboard.hide();
        idle();
        assertFalse(keyboard.isShowing());
    }

    @Test
    public void editorChangeWithoutListenerKeepsTheId() {
        keyboard.changeEditor(3);
        idle();
        assertEquals(0, keyboard.currentEditorId);
    }

    @Test
    public void unknownMessageIsUnhandled() {
        assertFalse(new KeyboardHandlerCallback(keyboard).handleMessage(Message.obtain(null, 9)));
    }
}
