/*
 * Listener with three hooks that DelayTask calls: once at start, on each tick, and once at finish.
 */
package com.zalrinex.android.common.util;

public interface Callback {
    public abstract void onStart();
    public abstract void onFinish();
    public abstract void onTick();
}
