/*
 * Receives a command code, its typed result and extra arguments, returning a boolean.
 */
package com.zalrinex.android.command;

public interface CommandCallback<T>
{
	public boolean onCommandCallback(int command, T result, Object... args);
}
