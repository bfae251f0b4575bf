package com.core;

/**
 * Lifecycle hooks plus an active flag; this interface enforces no call order.
 */
public interface Updatable {
    void start();
    void setActive(boolean active);
    void pause();
    void stop();
}
