/*
 * Holds the error text reported when a request runs out of time.
 */
package com.unionpay;

public class UPSEInfoResp {
  public static final String ERROR_TIMEOUT = "request timed out";
}
