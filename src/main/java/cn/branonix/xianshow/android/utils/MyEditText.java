/*
 * An EditText that draws a rounded blue stroke border while it has focus, and draws it before the
 * normal text so the text appears on top.
 */
package cn.branonix.xianshow.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText{  
	private final static int FOCUS_ROUND_SIZE = 8;   
    private final static int FOCUS_LINE_WIDTH = 5;  
    
	public MyEditText(Context context,AttributeSet attrs){
		super(context, attrs);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {   
        Paint paint = new Paint();   
        // draw a rounded focus border around the field
        if (isFocused()) {   
            paint.setColor(Color.rgb(20, 130, 200));
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));   
            paint.setStyle(Paint.Style.STROKE);   
            paint.setStrokeWidth(FOCUS_LINE_WIDTH);    
            // The scroll offsets keep the border fixed on the visible area while the content
            // scrolls. It is inset 2 px at the left, top and right, and 8 px (line width 5 plus 3)
            // at the bottom, with corners of radius 8.
            canvas.drawRoundRect(new RectF(getScrollX() + 2, getScrollY() + 2, getWidth() + getScrollX() - 2, getHeight() + getScrollY() - FOCUS_LINE_WIDTH - 3), FOCUS_ROUND_SIZE, FOCUS_ROUND_SIZE, paint);   
        }   
        // Called after the border so the text and cursor are drawn over it.
        super.onDraw(canvas);   
    }
   
}
