/*
 * Writes one debug-level log line with the caller's tag and message.
 */
package com.unionpay.utils;

import android.util.Log;

public final class j {
  public static void b(String tag, String msg)
  {
    Log.d(tag, msg);
  }
}
