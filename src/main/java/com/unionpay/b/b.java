package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * One request for the phone's secure-element pay info. The service side posts its answer to i:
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

  final Handler i = new Handler(Looper.getMainLooper(), new c(this));
  private final a j;
  private final long k;
  private boolean l;

  public b(a callback, long timeoutMillis)
  {
    this.j = callback;
    this.k = timeoutMillis;
  }

  public final void a()
  {
    this.i.sendMessageDelayed(this.i.obtainMessage(4, TIMEOUT_CODE, 0), this.k);
  }

  static void access$4600(b request, int errorCode, String errorMsg)
  {
    if (!request.l)
      request.j.a(errorCode, errorMsg);
  }

  static void access$5200(b request, Bundle data)
  {
    if (!request.l)
      request.j.a(data);
  }

  static void access$5400(b request)
  {
    request.l = true;
    request.i.removeCallbacksAndMessages(null);
  }
}
