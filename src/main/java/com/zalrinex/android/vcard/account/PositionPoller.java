/*
 * Background loop that every 50 ms asks PositionHandler to record the field's position once and
 * then check it, until running becomes false or the thread is interrupted.
 */
package com.zalrinex.android.vcard.account;

class PositionPoller implements Runnable 
{
	final ChatInputBar bar;

	PositionPoller(ChatInputBar bar) 
	{
	   this.bar = bar;
	}

	public void run() 
	{		   
		while (bar.running) 
		{
			try 
			{
				Thread.sleep(50L);
				if (bar.positionRecorded) 
				{
					bar.positionHandler.sendEmptyMessage(1);
				} 
				else 
				{
					bar.positionHandler.sendEmptyMessage(0);	    	  
				}       
		     } 
			 catch (InterruptedException e)
			 {
				 bar.running = false;
				 e.printStackTrace();
			 }	
		 }	    	
	  }
}
