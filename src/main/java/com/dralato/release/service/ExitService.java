/*
 * Callback for exit; the test expects onSuccess only on confirm.
 */
package com.dralato.release.service;

public class ExitService {
    public interface GameExitListener {
        void onSuccess();
    }
}
