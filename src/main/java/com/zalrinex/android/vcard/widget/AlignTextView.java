/*
 * Draws a TextView's text itself and spreads the characters of each wrapped line so that full
 * lines span the whole content width. On every draw it splits the text into paragraphs on newlines
 * and wraps each paragraph with wrapLine into the shared lines list. It records the index of each
 * paragraph's last line in paragraphEnds and then paints the text character by character.
 * Paragraph last lines are not stretched and are placed by the alignment chosen through setAlign.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends TextView {
	
	private List<String> lines = new ArrayList<String>();	//文本列表，一个字符串为一行
	private List<Integer> paragraphEnds = new ArrayList<Integer>(); //段落结束的行号
	private Alignment align = Alignment.ALIGN_LEFT; //文本对齐方式，默认居左
	private float lineHeight;	//行高
	private int lineWidth;	//行宽
	
	public AlignTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 从给定字符串中解析出一行，即根据lineWidth，截取出一段字符串显示的长度不超过lineWidth
	 * @param paint 画笔，获取字符宽度
	 * @param str 源字符串
	 */
	private void wrapLine(Paint paint, String str) {
		// An empty paragraph, such as the one between two newlines in a row, still takes a line
		// stored as a newline string. It is not recorded in paragraphEnds.
		if (str.length() == 0) {
			lines.add("\n");
			return;
		}
		
		int start = 0, end = 0;
		StringBuffer line = new StringBuffer("");
		
		// The candidate substring grows one character at a time. Once it measures wider than
		// lineWidth, the characters gathered so far become a line and the current character starts
		// the next one.
		while(end < str.length()) {
			String temp = str.substring(start, end + 1);
			if (paint.measureText(temp) > lineWidth) { //改变字符位置后长度超过一行最大长度
				lines.add(line.toString());	//添加源字符串
				line = new StringBuffer(); 	//新起一行
				start = end;				//将字符串分成lineWidth长度的一段
			}			
			line.append(str.charAt(end));
			end++;
		}
		if (line.length() > 0) {
			lines.add(line.toString());
		}
		
		// Stores the index of this paragraph's last line, so that onDraw draws that line without
		// stretching it.
		paragraphEnds.add(lines.size() - 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 用于画文字的画笔
		TextPaint paint = this.getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		
		// 控件的宽度，即一行最多能显示的宽度
		lineWidth = this.getMeasuredWidth();
		
		// 待显示的文本
		String text = getText().toString(); 
		
		Paint.FontMetrics fm = paint.getFontMetrics(); 
		Layout layout = getLayout();
		// Without a layout the spacing multiplier and the extra spacing cannot be read, so nothing
		// is drawn.
		if (layout == null) {
			return;
		}

		// 行高为字符高度的倍数，加上行间增加的高度
		lineHeight = (fm.descent - fm.ascent) * layout.getSpacingMultiplier() + layout.getSpacingAdd();
		
		float textHeight = getTextSize();
		int gravity = getGravity();
		
		// 文字起始高度,默认为文字像素大小,垂直居中时再加上半个行高
		float baseline;
		
		// For example, with text size 40 and line height 50, a vertically centred view starts at
		// baseline 65 instead of 40.
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
			baseline = textHeight + lineHeight / 2;
		} else {
			baseline = textHeight;
		}
		
		int paddingLeft = this.getPaddingLeft();
		int paddingRight = getPaddingRight();

		// 调整文本显示宽度
		lineWidth = lineWidth - paddingLeft - paddingRight;

		// Both lists are rebuilt on every draw, so the wrapping follows the current text and
		// width.
		lines.clear();
		paragraphEnds.clear();
		String[] paragraphes = text.split("\\n");
		for (String str : paragraphes) {
			wrapLine(paint, str);
		}
		
		//绘制每一行文字
		for (int j = 0; j < lines.size(); ++j) {
			float y = lineHeight * j + baseline;
			String line = lines.get(j);
			
			// 每行开始x坐标
			float x = paddingLeft;
			// 行内剩余宽度
			float remain = lineWidth - paint.measureText(line);
			
			//计算每个字符间距
			float margin = remain / (line.length() - 1);
			
			// The margin shares the free width among the gaps between characters: 45 pixels left
			// on a 10-character line gives 5 pixels per gap. A paragraph's last line keeps its
			// natural spacing instead and is shifted by half of the free width for centre
			// alignment or by all of it for right alignment.
			if (paragraphEnds.contains(j)) {
				//如果当前行为段落的最后一行，字符间距为零，由Align属性确定位置
				margin = 0;
				if (align == Alignment.ALIGN_CENTER) {
					x += remain / 2;
				} else if (align == Alignment.ALIGN_RIGHT) {
					x += remain;
				}
			}
			
			//画出每个字符
			for (int index = 0; index < line.length(); ++index) {
				// Each character sits at the natural width of the text before it plus one margin
				// for each earlier gap, so a stretched line ends at the right edge.
				float xx = x + paint.measureText(line.substring(0, index)) + (float)index * margin;
				String sub = line.substring(index, index+1);
				canvas.drawText(sub, xx, y, paint);
			}
		}
	}
	
	public void setAlign(Alignment align) {
		this.align = align;
		// Redraws at once so the new alignment applies to paragraph last lines.
		invalidate();
	}
}
