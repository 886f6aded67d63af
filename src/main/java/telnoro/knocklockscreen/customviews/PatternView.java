/*
 * Draws a 3×3 grid of pattern dots and turns a finger drag into an ordered list of dot indices,
 * numbered row by row from 0 at top left to 8 at bottom right. onLayout sizes the grid and builds,
 * for each dot, a draw rectangle and a larger hit rectangle. Touch moves select dots through the
 * hit rectangles and feed points to the attached PatternLineView. On lift the list is checked by
 * the hosting PatternLockActivity or by the screen- and app-lock PatternLockView instances, and a
 * failure shows the error images for 2 seconds. setLineView must be called before the first touch,
 * since every touch path uses the line view.
 */
package telnoro.knocklockscreen.customviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.LockUtils;
import unnamed.PatternLockView;

import telnoro.knocklockscreen.PatternChangeActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.lockscreen.PatternLockActivity;

public class PatternView extends View {

    /**
     * These sizes are only initial values; onLayout recomputes both from the laid-out size before
     * any dot rectangle is built.
     */
    private int cellWidth = getMeasuredWidth() / 3;
    private int cellHeight = getMeasuredHeight() / 3;
    /**
     * Half-widths of the square drawn image and of the square touch target, both set in onLayout.
     */
    private float dotDrawRadius, dotHitRadius;
    private float touchX, touchY, lastX, lastY;
    /**
     * These are parallel lists indexed by dot number, and the hit rectangle is larger than the
     * drawn one so a finger near a dot still selects it.
     */
    private ArrayList<RectF> drawRects = new ArrayList<>();
    private ArrayList<RectF> hitRects = new ArrayList<>();
    /**
     * Dot indices in the order they were selected. Resets assign a new list rather than clearing
     * this one, so a list already handed out keeps its contents.
     */
    private ArrayList<Integer> selectedDots = new ArrayList<>();
    private Bitmap dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern);
    private Bitmap wrongBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_wrong);
    private Bitmap rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_right);
    /**
     * While true, moves select nothing and selected dots are drawn with the error image.
     */
    private boolean showingError = false;
    private PatternLineView lineView;
    private Context context;
    /**
     * Read from preferences here and then replaced by the value passed to setLineView.
     */
    private boolean showPattern;
    private SharedPreferences prefs;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        prefs = context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        showPattern = prefs.getBoolean("is_show_pattern_enable", true);
        System.out.println("PatternView.PatternView()----" + showPattern);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < drawRects.size(); i++) {
            // A wrong attempt repaints every selected dot with the error image until the delayed
            // reset clears showingError. A hidden pattern paints every dot plain.
            if (showPattern && selectedDots.contains(i) && showingError)
                canvas.drawBitmap(wrongBitmap, null, drawRects.get(i), null);
            else if (showPattern && selectedDots.contains(i))
                canvas.drawBitmap(rightBitmap, null, drawRects.get(i), null);
            else
                canvas.drawBitmap(dotBitmap, null, drawRects.get(i), null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        cellHeight = getHeight() / 3;
        cellWidth = getWidth() / 3;
        // The dot size is the smaller cell side, so dots stay round in a non-square view. Example:
        // a 900×600 view gives 300×200 cells, a dotSize of 200, a draw radius of 54 and a hit
        // radius of 74.
        float dotSize = (cellHeight > cellWidth ? cellWidth : cellHeight);
        dotDrawRadius = 0.54f * dotSize / 2f;
        dotHitRadius = 0.74f * dotSize / 2f;
        buildDotRects();
    }

    private void buildDotRects() {
        drawRects = new ArrayList<>();
        hitRects = new ArrayList<>();

        // Each index is row*3+col. A hit radius of 0.37 of the dot size is less than half a cell,
        // so hit rectangles never overlap.
        for (int row = 0; row < 3; row++) {
            int top = cellHeight * row;
            for (int col = 0; col < 3; col++) {
                int left = cellWidth * col;
                RectF cell = new RectF(left, top, left + cellWidth, top + cellHeight);
                RectF drawRect = new RectF(cell.centerX() - dotDrawRadius, cell.centerY() - dotDrawRadius, cell.centerX() + dotDrawRadius, cell.centerY() + dotDrawRadius);
                RectF hitRect = new RectF(cell.centerX() - dotHitRadius, cell.centerY() - dotHitRadius, cell.centerX() + dotHitRadius, cell.centerY() + dotHitRadius);
                drawRects.add(drawRect);
                hitRects.add(hitRect);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        switch (event.getActionMasked()) {
            // A new touch drops any earlier pattern. During the 2-second error display this still
            // empties the list, but moves select nothing until the delayed reset ends the error.
            case MotionEvent.ACTION_DOWN:
                clearPattern(context);
                break;
            case MotionEvent.ACTION_UP:
                // On the change screen the dots are only collected, with no check on lift, and an
                // empty drag is not checked either.
                if (!(context instanceof PatternChangeActivity))
                    if (selectedDots.size() > 0) {
                        // The activity judges the attempt. If it stays locked, the error display
                        // starts and the redraw below still runs.
                        if (context instanceof PatternLockActivity) {
                            ((PatternLockActivity) context).checkPattern(selectedDots);
                            if (!((PatternLockActivity) context).isUnlocked())
                                showWrongPattern();
                        } else {
                            // Both lock instances receive the same dots, and the attempt fails
                            // unless both report a match. The break skips the redraw below because
                            // showWrongPattern already refreshes the line.
                            PatternLockView.getScreenLockInstance(context).onPatternDetected(selectedDots);
                            PatternLockView.getAppLockInstance(context).onPatternDetected(selectedDots);
                            if (!(PatternLockView.getScreenLockInstance(context).isPasswordMatched() && PatternLockView.getAppLockInstance(context).isPasswordMatched())) {
                                showWrongPattern();
                                break;
                            }
                        }
                    }
                // This is reached on a success, on the change screen, on an empty drag and after a
                // failed activity check.
                invalidate();
                lineView.snapToLast();
                lineView.redrawIfDrawing();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!showingError) {
                    if (context instanceof PatternLockActivity) {
                        if (PatternLockActivity.patternInputEnabled)
                            selectDotUnderTouch();
                    } else {
                        // The overlay selects no dot while its lockout runs; the change screen always does.
                        if (context instanceof PatternChangeActivity || PatternLockView.lockActive)
                            selectDotUnderTouch();
                    }
                }
                break;
            default:
                break;
        }

        // Returning true keeps this view receiving the move and up events of the gesture.
        return true;
    }

    private void selectDotUnderTouch() {
        // The preference is read on every move, so a change applies at once.
        boolean vibEnable = prefs.getBoolean("is_vibration_enable", true);
        // The line's free end follows the finger even when no dot is hit.
        lineView.setCurrentPoint(touchX, touchY);
        lineView.redrawIfDrawing();

        for (int i = 0; i < hitRects.size(); i++) {
            if (hitRects.get(i).contains(touchX, touchY)) {
                // Keep the previous dot centre for the bridge check. lastX and lastY then move to
                // this dot even when it is already selected, so later bridges start from it.
                float prevLastX = lastX, prevLastY = lastY;

                lastX = hitRects.get(i).centerX();
                lastY = hitRects.get(i).centerY();

                if (selectedDots.size() > 0) {
                    // Also select a dot lying halfway between the previous and the current one
                    float bridgeX = Math.abs(prevLastX + lastX) / 2;
                    float bridgeY = Math.abs(prevLastY + lastY) / 2;

                    // Example: going from dot 0 to dot 2, the midpoint is the centre of dot 1,
                    // which is added first, giving 0,1,2. Between neighbouring dots the midpoint
                    // lies outside every hit rectangle, so nothing is added.
                    for (int j = 0; j < hitRects.size(); j++) {
                        if (hitRects.get(j).contains(bridgeX, bridgeY)) {
                            if (!selectedDots.contains(j)) {
                                selectedDots.add(j);
                                if (showPattern)
                                    invalidate();
                                lineView.addPoint(hitRects.get(j).centerX(), hitRects.get(j).centerY());
                                lineView.redrawIfDrawing();
                                if (vibEnable)
                                    LockUtils.vibrate(context, 100);
                            }
                        }
                    }
                }

                // Repeats are refused, so each dot appears at most once in the pattern.
                if (!selectedDots.contains(i)) {
                    selectedDots.add(i);
                    if (vibEnable)
                        LockUtils.vibrate(context, 20);
                    if (showPattern)
                        invalidate();
                    lineView.addPoint(lastX, lastY);
                    lineView.redrawIfDrawing();
                }
                // Hit rectangles never overlap, so at most one dot matches a touch point.
                break;
            }
        }
    }

    /**
     * Shows error images, vibrates if enabled and marks the line as an error. After 2000 ms it
     * installs a fresh list, clears the flag and resets the line.
     */
    private void showWrongPattern() {
        showingError = true;
        if (showPattern)
            invalidate();
        boolean vibrationEnable = prefs.getBoolean("is_vibration_enable", true);
        if (vibrationEnable)
            LockUtils.vibrate(context, 100);
        lineView.markError();
        lineView.snapToLast();
        lineView.refresh(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new list is assigned rather than calling clear(), so the list already passed
                // to the checker is not emptied by this view.
                selectedDots = new ArrayList<>();
                showingError = false;
                if (showPattern)
                    invalidate();
                lineView.reset();
                lineView.refresh(true);
            }
        }, 2000L);
    }

    /**
     * Must run before the first touch. The given showPattern replaces the preference value read in
     * the constructor and also switches the line's drawing.
     */
    public void setLineView(PatternLineView lineView, boolean showPattern) {
        this.lineView = lineView;
        this.showPattern = showPattern;
        lineView.setDrawing(showPattern);
    }

    /**
     * Starts a fresh, empty pattern and is called on each ACTION_DOWN.
     */
    public void clearPattern(Context context) {
        selectedDots = new ArrayList<>();
        invalidate();
        lineView.reset();
        lineView.redrawIfDrawing();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Integer> getSelectedPattern() {
        return selectedDots;
    }
}
