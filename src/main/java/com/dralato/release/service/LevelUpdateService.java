/*
 * Callback for levelUpdate; LevelUpdateSuccess takes no arguments.
 */
package com.dralato.release.service;

public class LevelUpdateService {
    public interface LevelUpdateListener {
        void LevelUpdateSuccess();
    }
}
