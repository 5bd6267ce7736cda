/*
 * Draws an animated tick inside a circle: each onDraw raises progress by 2, draws the arc so far
 * and schedules the next frame 10ms later. After the arc closes at progress 100, two strokes grow
 * one pixel per frame, first down-right and then up-right. The fields keep the animation state
 * between frames.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelvavex.android.yikaowangxiao.R;

public class DrawHookView extends View {
	/**
	 * Percent of the circle drawn; at 2 per frame it reaches 100 after 50 frames.
	 */
	int progress  = 0;
	int line1x = 0;
	int line1y = 0;
	int line2x = 0;
	int line2y = 0;

	public DrawHookView(Context context) {
		super(context);
	}

	public DrawHookView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DrawHookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		progress += 2;
		// 设置paint,画笔
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.kj_loginbtn_press));
		paint.setStyle(Paint.Style.STROKE); 
		paint.setStrokeWidth(5); 
		paint.setAntiAlias(true);
		
		// This value is used for both x and y, so the circle is centred in a square whose side is
		// the view width.
		int centre = getWidth() / 2;
		// 对勾起点的横坐标
		int centre1 = centre - getWidth() / 5;
		// 半径
		int radius = (int) (getWidth() / 2);
		// 半径减增（含边距）
		radius = radius - 5;
		// 定义的圆弧的形状和大小的界限
		RectF oval = new RectF(centre-radius-1, centre-radius-1, centre+radius+1, centre+radius+1);
				paint.setStyle(Paint.Style.STROKE);
				//根据进度画圆弧
				canvas.drawArc(oval, 235, progress * 360 / 100, false, paint);
				if(progress >= 100){
					// The first stroke grows diagonally down-right until its offset reaches
					// radius/3, which is 31 for a radius of 95.
					if(line1x < radius / 3){
						line1x++;
						line1y++;
					}
					canvas.drawLine(centre1, centre, line1x + centre1, line1y + centre, paint);;
					// This runs once: the second stroke starts where the first ends, and line1
					// moves past radius/3 so the equality is not met again.
					if(line1x == radius / 3){
						line2x = line1x;
						line2y = line1y;
						line1x++;
						line1y++;
					}
					// The second stroke rises up-right one pixel per frame until line2x passes the
					// radius.
					if(line1x >= radius / 3 && line2x <= radius){
						line2x++;
						line2y--;
					}
					canvas.drawLine(line1x + centre1 - 1, line1y + centre, line2x + centre1, line2y + centre, paint);
				}
				
				// 定时刷新该view，10为时间间隔
				this.postInvalidateDelayed(10);
		
	}
}
