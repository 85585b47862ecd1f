/*
 * Handles messages for one request object by their what code. Codes 1 and 4000 remove any pending
 * code-4 message before passing an error (arg1, obj) or a Bundle result to static methods on the
 * request's class. Code 4 passes arg1 with UPSEInfoResp.ERROR_TIMEOUT and then calls end.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.j;

final class c
  implements Handler.Callback
{
  final b request;
  
  c(b request)
  {
    this.request = request;
  }
  
  @Override
  public final boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      {
        // cancel the pending timeout message
        this.request.handler.removeMessages(4);
        j.b("uppay", "msg error");
        int errorCode = message.arg1;
        String errorMsg = (String)message.obj;
        b.notifyError(this.request, errorCode, errorMsg);
        break;
      }
    case 4:
      {
        j.b("uppay", "timeout");
        int errorCode = message.arg1;
        b.notifyError(this.request, errorCode, UPSEInfoResp.ERROR_TIMEOUT);
        // Only the timeout path calls end after reporting.
        b.end(this.request);
        break;
      }
    case 4000:
      {
        this.request.handler.removeMessages(4);
        Bundle data = (Bundle)message.obj;
        b.notifyResult(this.request, data);
        break;
      }
    default:
      break;
    }
    // Returning false, even for handled codes, lets the Handler's own handleMessage run as well.
    return false;
  }
}
