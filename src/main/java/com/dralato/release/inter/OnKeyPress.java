/*
 * Back-key callback: the game ends itself in exitGame, as ExampleActivity does.
 */
package com.dralato.release.inter;

public interface OnKeyPress {
    void exitGame();
}
