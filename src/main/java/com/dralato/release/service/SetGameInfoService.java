/*
 * Callback for setGameInfo; onSuccess carries no data.
 */
package com.dralato.release.service;

public class SetGameInfoService {
    public interface SetGameInfoListener {
        void onSuccess();
    }
}
