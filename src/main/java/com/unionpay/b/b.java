package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * One request for the phone's secure-element pay info. The service side posts its answer to handler:
 * message 4000 with a Bundle in obj, or message 1 with the error code in arg1 and the text in obj.
 * Message 4, posted by a() and delayed by the timeout, reports a timeout and ends the request.
 */
public final class b
{
  /** The caller's callback for the request's outcome. */
  public interface a
  {
    void a(Bundle result);

    void a(int errorCode, String errorMsg);
  }

  public static final int TIMEOUT_CODE = -1;

  /**
   * Bound to the main looper, so every message is handled on the main thread whatever thread
   * posted it.
   */
  final Handler handler = new Handler(Looper.getMainLooper(), new c(this));
  private final a callback;
  private final long timeoutMillis;
  private boolean ended;

  public b(a callback, long timeoutMillis)
  {
    this.callback = callback;
    this.timeoutMillis = timeoutMillis;
  }

  public final void a()
  {
    // The timeout message carries TIMEOUT_CODE in arg1; end() removes it if an answer came first.
    this.handler.sendMessageDelayed(this.handler.obtainMessage(4, TIMEOUT_CODE, 0), this.timeoutMillis);
  }

  static void notifyError(b request, int errorCode, String errorMsg)
  {
    // Once end has run, late answers are dropped.
    if (!request.ended)
      request.callback.a(errorCode, errorMsg);
  }

  static void notifyResult(b request, Bundle data)
  {
    if (!request.ended)
      request.callback.a(data);
  }

  static void end(b request)
  {
    request.ended = true;
    // Clears every pending message on this handler, the timeout included.
    request.handler.removeCallbacksAndMessages(null);
  }
}
