package com.dralato.release;

/** Handed to init by the game; LeiDian calls nothing on it. */
public interface ICallback {
}
