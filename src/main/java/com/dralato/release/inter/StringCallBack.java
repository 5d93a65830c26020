/*
 * Failure callback for RealInfoHand.changeAntiAddiction, carrying only a message.
 */
package com.dralato.release.inter;

public interface StringCallBack {
    void onFail(String msg);
}
