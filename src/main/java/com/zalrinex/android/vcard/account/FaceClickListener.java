/*
 * Handles taps in the emoji grid that ChatInputBar builds. Position 20, the delete icon, sends one
 * delete key press to the EditText unless the cursor is at the start. Positions 0 to 19 decode the
 * matching drawable from faceIcons, wrap it in an ImageSpan over a four-character code from f001
 * to f020, and append it to the input. The text keeps these codes while the field shows the
 * images.
 */
package com.zalrinex.android.vcard.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

class FaceClickListener implements AdapterView.OnItemClickListener
{
    final ChatInputBar bar;

    FaceClickListener(ChatInputBar bar)
    {
        this.bar = bar;
    }

    public void onItemClick(AdapterView<?> parent, View view, int index, long id)
    {
        // The selection start is read only to skip delete when the cursor is at the start of the
        // text.
        int position = bar.inputEdit.getSelectionStart();
        if(index == 20)
        { 
            if(position != 0)
            {
                // Action 0 is ACTION_DOWN and 67 is KEYCODE_DEL, so this acts as one backspace at
                // the cursor.
                KeyEvent kevent = new KeyEvent(0, 67);
                bar.inputEdit.onKeyDown(67, kevent);
            }
        } 
        else
        {
        	String str = null;
            // A new bitmap is decoded on every tap.
            Bitmap bmp = BitmapFactory.decodeResource(
                    bar.activity.getResources(), bar.faceIcons[index]);
            ImageSpan imgSpan = new ImageSpan(bar.activity, bmp);
            // Index i maps to the code f plus i+1 padded to three digits; for example, index 9
            // gives f010.
            switch(index)
            {
             case 0:
                 str = "f001";  
                 break;
             case 1:
            	 str = "f002";  
                 break;
             case 2:
           	     str = "f003";  
                 break;
             case 3:
           	     str = "f004";  
                 break;
             case 4:
           	     str = "f005";  
                 break;
             case 5:
           	     str = "f006";  
                 break;
             case 6:
           	     str = "f007";  
                 break;
             case 7:
           	     str = "f008";  
                 break;
             case 8:
           	     str = "f009";  
                 break;
             case 9:
           	     str = "f010";  
                 break;
             case 10:
           	     str = "f011";  
                 break;
             case 11:
           	     str = "f012";  
                 break;
             case 12:
           	     str = "f013";  
                 break;
             case 13:
           	     str = "f014";  
                 break;
             case 14:
           	     str = "f015";  
                 break;
             case 15:
           	     str = "f016";  
                 break;
             case 16:
           	     str = "f017";  
                 break;
             case 17:
           	     str = "f018";  
                 break;
             case 18:
           	     str = "f019";  
                 break;
             case 19:
           	     str = "f020";  
                 break;
            }
            
            SpannableString ss = new SpannableString(str);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the image covers exactly the code, and text
            // typed beside it does not extend the span.
            ss.setSpan(imgSpan, 0, ss.length(), 33);
            // The code is appended at the end of the text, not inserted at the cursor.
            bar.inputEdit.append(ss);
        }
    }
}
