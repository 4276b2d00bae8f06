/*
 * Turns a tap on a cell of the emoji grid built by EmojiPanel into an edit of the panel's
 * EditText. The cell position is also an index into panel.emojiIcons. Positions 0 to 19 append a
 * four-character code covered by an ImageSpan of the matching drawable. Position 20, the delete
 * icon, removes text before the cursor.
 */
package com.zalrinex.android.vcard.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

class EmojiClickListener implements AdapterView.OnItemClickListener {
    final EmojiPanel panel;

    EmojiClickListener(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Cursor position, or the start of a selection; at 0 nothing lies before it, so the delete
        // cell does nothing.
        int tem_itop = panel.editText.getSelectionStart();
        if (position == 20) {
            if (tem_itop != 0) {
                // An emoji code that ends at the cursor is removed whole.
                Editable text = panel.editText.getText();
                // Only a collapsed cursor searches for spans; with a range selected the key event
                // below handles the edit.
                if (panel.editText.getSelectionEnd() == tem_itop) {
                    for (ImageSpan span : text.getSpans(tem_itop, tem_itop, ImageSpan.class)) {
                        if (text.getSpanEnd(span) == tem_itop) {
                            // Example: "f003" ending at cursor 10 has its span on 6 to 10, so all
                            // four characters go in one tap.
                            text.delete(text.getSpanStart(span), tem_itop);
                            return;
                        }
                    }
                }
                //删除一个字符
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                // Routed through onKeyDown so the view's own key handling performs the deletion,
                // as a backspace key would.
                panel.editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            }

        } else {
            String str = null;
            // A new bitmap is decoded on every tap; position indexes emojiIcons, whose 21 entries
            // match the grid cells.
            Bitmap bitmap = BitmapFactory.decodeResource(
                    panel.activity.getResources(), panel.emojiIcons[position]);
            ImageSpan imageSpan = new ImageSpan(panel.activity, bitmap);
            // The code is "f" plus position + 1 padded to three digits: position 0 gives "f001",
            // position 19 gives "f020".
            switch (position) {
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
                default:
                    break;
            }

            SpannableString spannableString = new SpannableString(str);
            // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the code outside the
            // image span.
            spannableString.setSpan(imageSpan, 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append adds at the end of the text, not at the cursor, so a code always lands after
            // everything already typed.
            panel.editText.append(spannableString);
        }
    }
}
