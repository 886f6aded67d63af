package telnoro.knocklockscreen.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import unnamed.PatternPoint;

/**
 * This view displays the lines user draws for their pattern.
 */
public class PatternLineView extends View {
	/**
	 * An ArrayList of the points in the most recent pattern.
	 */
	private ArrayList<PatternPoint> points;
	/**
	 * The X coordinate of the last added point.
	 */
	private float lastX;
	/**
	 * The Y coordinate of the last added point.
	 */
	private float lastY;
	/**
	 * The X coordinate of the pointer.
	 */
	private float currentX;
	/**
	 * The Y coordinate of the pointer.
	 */
	private float currentY;

	/**
	 * Whether the pattern should be drawn to the canvas.
	 */
	private boolean drawing;

	/**
	 * This paint represents the style of drawing the canvas.
	 */
	private Paint paint = new Paint();

	/**
	 * This constructor is called by Android when it constructs this view from
	 * the layout xml.
	 * 
	 * @param context
	 * @param attrSet
	 */
	public PatternLineView(Context context, AttributeSet attrSet) {
		super(context, attrSet);

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10f);
		paint.setColor(Color.GREEN);
		paint.setAlpha(125);
		paint.setAntiAlias(true);

		points = new ArrayList<PatternPoint>();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Stroke width grows with cell size; for example a 360 pixel wide view gives 120 pixel
		// cells and a 15 pixel stroke.
		int viewWidth = getWidth();
		int cellWidth = viewWidth / 3;

		if (cellWidth < 80) {
			paint.setStrokeWidth(7);
		} else if (cellWidth >= 80 && cellWidth < 120) {
			paint.setStrokeWidth(10);
		} else if (cellWidth >= 120 && cellWidth < 160) {
			paint.setStrokeWidth(15);
		} else {
			paint.setStrokeWidth(25);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Alpha is set again on each draw so the lines stay half transparent after a colour change
		// such as markError.
		paint.setAlpha(125);
		paint.setAntiAlias(true);

		// Joins each recorded point to the next, so a pattern of n points draws n - 1 segments.
		for (int i = 0; i < points.size() - 1; i++) {
			canvas.drawLine(points.get(i).getX(), points.get(i).getY(), points
					.get(i + 1).getX(), points.get(i + 1).getY(), paint);
		}

		// The trailing segment from the last point to the pointer is drawn only once at least one
		// point exists.
		if (points.size() > 0) {
			canvas.drawLine(lastX, lastY, currentX, currentY, paint);
		}
	}

	/**
	 * Sets whether the pattern should be drawn on the canvas.
	 * 
	 * @param draw
	 */
	public void setDrawing(boolean draw) {
		this.drawing = draw;
	}

	/**
	 * This method resets the view so that no points are stored.
	 */
	public void reset() {
		// Replaces the list rather than clearing it, and sets the colour back to green after a red
		// error.
		points = new ArrayList<PatternPoint>();
		// -1 marks that no point or pointer position is set.
		lastX = -1;
		lastY = -1;
		currentX = -1;
		currentY = -1;

		paint.setColor(Color.GREEN);
	}

	/**
	 * Add a point to the pattern. This updates both {@link #points}
	 * and the lastX and lastY values; currentX and currentY are left unchanged.
	 * 
	 * @param x
	 *            - The x position of the point.
	 * @param y
	 *            - The y position of the point.
	 */
	public void addPoint(float x, float y) {

		points.add(new PatternPoint(x, y));

		lastX = x;
		lastY = y;
	}

	/**
	 * Set the pointer position the current line ends at.
	 * 
	 * @param x
	 *            - The x coordinate of the pointer.
	 * @param y
	 *            - The y coordinate of the pointer.
	 */
	public void setCurrentPoint(float x, float y) {
		this.currentX = x;
		this.currentY = y;
	}

	/**
	 * Snap the end of the lines to the last point of the recorded pattern.
	 */
	public void snapToLast() {
		// Makes the trailing segment zero length so no line hangs past the last point.
		currentX = lastX;
		currentY = lastY;
	}

	public void markError() {
		paint.setColor(Color.RED);
	}

	/**
	 * Redraw the view if it should be displaying a pattern.
	 */
	public void redrawIfDrawing() {
		if (drawing) {
			invalidate();
		}
	}

	/**
	 * Redraw the view.
	 * 
	 * @param redraw
	 *            - Whether the view should be redrawn.
	 */
	public void refresh(boolean redraw) {
		if (redraw) {
			invalidate();
		}
	}
}
