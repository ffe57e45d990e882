/*
 * Declares no methods; ConsumeTask stores one and only tests it for null.
 */
package com.google.pay;

public interface FinishListener {
}
