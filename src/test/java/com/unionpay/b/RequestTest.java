/*
 * Drives a b request through its handler on Robolectric's main looper and records every callback
 * as a string in outcomes, so each test can assert the exact sequence. Each test calls a() first,
 * posts a message by its what code, then moves the looper clock forward with wait instead of
 * sleeping.
 */
package com.unionpay.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.unionpay.UPSEInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    /**
     * JUnit builds a fresh instance for each test, so outcomes and request start empty every time.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final b request = new b(new b.a() {
        @Override
        public void a(Bundle result) {
            outcomes.add("result " + result.getString("card"));
        }

        @Override
        public void a(int errorCode, String errorMsg) {
            outcomes.add("error " + errorCode + " " + errorMsg);
        }
    }, 5000);

    private static Bundle answer() {
        Bundle bundle = new Bundle();
        bundle.putString("card", "6222");
        return bundle;
    }

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void answerBeforeTimeoutArrivesOnce() {
        request.a();
        request.handler.obtainMessage(4000, answer()).sendToTarget();
        wait(10);
        assertEquals(List.of("result 6222"), outcomes);
    }

    @Test
    public void errorBeforeTimeoutArrivesAsError() {
        request.a();
        request.handler.obtainMessage(1, 7, 0, "no secure element").sendToTarget();
        wait(10);
        assertEquals(List.of("error 7 no secure element"), outcomes);
    }

    @Test
    public void noAnswerTimesOutAndALateAnswerIsDropped() {
        request.a();
        // Four seconds is short of the 5000 passed to the constructor, so nothing may have arrived
        // yet; the next second crosses it.
        wait(4);
        assertTrue(outcomes.isEmpty());
        wait(1);
        assertEquals(List.of("error " + b.TIMEOUT_CODE + " " + UPSEInfoResp.ERROR_TIMEOUT), outcomes);

        // An answer posted after the timeout must not add a second outcome.
        request.handler.obtainMessage(4000, answer()).sendToTarget();
        wait(1);
        assertEquals(1, outcomes.size());
    }

    @Test
    public void anotherMessageChangesNothing() {
        request.a();
        request.handler.obtainMessage(2, answer()).sendToTarget();
        wait(1);
        assertTrue(outcomes.isEmpty());
        // A what of 2 adds nothing, yet the timeout must still land once five seconds have passed
        // in total.
        wait(4);
        assertEquals(1, outcomes.size());
    }
}
