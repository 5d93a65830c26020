/*
 * Callback for pay; onFail also reports a cancelled payment.
 */
package com.dralato.release.service;

public class OrderGenerateService {
    public interface OrderGenerateListener {
        void onSuccess(String msg);
        void onFail(String msg);
    }
}
