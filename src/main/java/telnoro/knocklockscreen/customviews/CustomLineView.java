/*
 * Draws a green grid over the view, three horizontal and three vertical lines at quarter steps of
 * its size. Every constructor runs initPaint, whose layout listener stores the size, derives the
 * cell sizes and requests a redraw, so onDraw uses the most recent layout.
 */
package telnoro.knocklockscreen.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class CustomLineView extends View {
	private int viewHeight;
	private int viewWidth;
	private int cellHeight;
	private int cellWidth;
	private Paint paint;

	public CustomLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(2);

		ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				viewHeight = getHeight();
				viewWidth = getWidth();
				// Integer division: a 403-pixel-tall view gives cellHeight 100, so lines sit at
				// 100, 200 and 300 and the bottom row is 103 tall.
				cellHeight = viewHeight / 4;
				cellWidth = viewWidth / 4;
				
				// Needed because onDraw may already have run with the zero sizes from before
				// layout.
				invalidate();
			}
		});
		
		// Runs before any layout has happened, so both sizes print as 0.
		System.out.println("CustomLineView.createObjects()----" + viewHeight + "   " + viewWidth);
	}
	
	public CustomLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CustomLineView(Context context) {
		super(context);
		initPaint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawLine(0, cellHeight, viewWidth, cellHeight, paint);
		canvas.drawLine(0, cellHeight * 2, viewWidth, cellHeight * 2, paint);
		canvas.drawLine(0, cellHeight * 3, viewWidth, cellHeight * 3, paint);

		canvas.drawLine(cellWidth, 0, cellWidth, viewHeight, paint);
		canvas.drawLine(cellWidth * 2, 0, cellWidth * 2, viewHeight, paint);
		canvas.drawLine(cellWidth * 3, 0, cellWidth * 3, viewHeight, paint);
	}
}
