package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.j;

final class c
  implements Handler.Callback
{
  final b a;
  
  c(b outer)
  {
    this.a = outer;
  }
  
  @Override
  public final boolean handleMessage(Message message)
  {
    // Message 4 is the pending timeout, so an error or result that arrives first removes it and
    // the timeout branch never fires.
    switch (message.what)
    {
    case 1:
      {
        // cancel the pending timeout message
        this.a.i.removeMessages(4);
        j.b("uppay", "msg error");
        int errorCode = message.arg1;
        String errorMsg = (String)message.obj;
        b.access$4600(this.a, errorCode, errorMsg);
        break;
      }
    case 4:
      {
        j.b("uppay", "timeout");
        int errorCode = message.arg1;
        b.access$4600(this.a, errorCode, UPSEInfoResp.ERROR_TIMEOUT);
        b.access$5400(this.a);
        break;
      }
    case 4000:
      {
        this.a.i.removeMessages(4);
        Bundle data = (Bundle)message.obj;
        b.access$5200(this.a, data);
        break;
      }
    default:
      break;
    }
    // Returns false in every case, so the Handler's own handleMessage still runs after this
    // callback.
    return false;
  }
}
