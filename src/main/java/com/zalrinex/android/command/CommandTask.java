/*
 * Runs a command as an AsyncTask whose background step calls executeCommand, which returns null
 * unless a subclass overrides it. The full constructor stores the command code, name, request
 * parameters, agent name, callback and extra arguments, which getters expose. Progress updates
 * route through handleProgress.
 */
package com.zalrinex.android.command;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

public class CommandTask<T> extends AsyncTask<Void, Void, T>
{
	private int command;
	private String name;
	private int sessionKey = 800253060;
	private List<NameValuePair> params = null;
	private String agentName = "Terminal-Agent";
	private CommandCallback<T> callback;
	private Object[] args;

	/**
	 * Leaves command at 0 and name, params, callback and args null; agent name keeps its default.
	 */
	public CommandTask()
	{
	}

	public CommandTask(int command, String name, String agentName, List<NameValuePair> params, CommandCallback<T> callback, Object... args)
	{
		this.command = command;
		this.name = name;
		this.agentName = agentName;
		this.params = params;
		this.callback = callback;
		this.args = args;
	}

	@Override
	protected T doInBackground(Void... params)
	{
		return executeCommand(params);
	}

	// Subclasses override this to do the background work.
	protected T executeCommand(Void... params)
	{
		return null;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values)
	{
		handleProgress(values);
	}

	@Override
	protected void onPostExecute(T result)
	{
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCancelled(T result)
	{
		super.onCancelled(result);
	}

	public int getCommand()
	{
		return command;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Override point for progress; the default must call the superclass method, since calling
	 * onProgressUpdate here would recurse.
	 */
	protected void handleProgress(Void... values)
	{
		super.onProgressUpdate(values);
	}

	public List<NameValuePair> getParams()
	{
		return params;
	}

	public CommandCallback<T> getCallback()
	{
		return callback;
	}

	public String getAgentName()
	{
		return agentName;
	}

	public void setAgentName(String agentName)
	{
		this.agentName = agentName;
	}

	public Object[] getArgs()
	{
		return args;
	}

}
