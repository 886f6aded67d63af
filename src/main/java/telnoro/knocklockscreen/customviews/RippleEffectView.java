/*
 * Draws a fading triple ring that expands from each tap when the touch-effect preference is on. A
 * tap starts a background thread that posts 25 steps to the main looper at 15 ms intervals, each
 * growing the radius by 2 and lowering the alpha by 2, then posts a reset. onDraw paints the rings
 * from those fields. Radius, alpha and the animating flag change only on the main looper, so the
 * worker thread just paces the frames.
 */
package telnoro.knocklockscreen.customviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RippleEffectView extends View {
    private Paint ripplePaint = new Paint();
    private boolean touchEffectOn;
    private float rippleRadius;
    /**
     * Starts at 88 of 255. After 25 steps the alpha reaches 38 and the radius 50, just before the
     * reset.
     */
    private int rippleAlpha = 88;
    /**
     * Static, so it switches ring drawing for every instance at once.
     */
    public static boolean enabled = true;
    private boolean animating;
    private float touchX, touchY;
    private SharedPreferences prefs;

    public RippleEffectView(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one used when inflating from a layout, sets up the paint and the
     * preferences.
     */
    public RippleEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setColor(Color.argb(88, 255, 255, 255));
        ripplePaint.setAlpha(88);
        ripplePaint.setStrokeWidth(3f);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        prefs = context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
    }

    public RippleEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Re-read on every touch event. onDraw also checks this value, so turning the preference
        // off hides the rings at the next draw.
        touchEffectOn = prefs.getBoolean("is_show_touch_enable", true);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap is ignored while a ripple is running. The animating flag is set here, before
            // the thread starts, so a second quick tap starts no second thread.
            if (!animating && touchEffectOn) {
                animating = true;
                touchX = event.getX();
                touchY = event.getY();
                final Handler handler = new Handler(Looper.getMainLooper());
                new Thread(new Runnable() {
                    private int frame;

                    @Override
                    public void run() {
                        // 25 frames of 15 ms take roughly 375 ms, plus any delay on the main
                        // thread.
                        while (frame < 25) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    rippleAlpha -= 2;
                                    ripplePaint.setColor(Color.argb(rippleAlpha, 255, 255, 255));
                                    rippleRadius += 2f;
                                    invalidate();
                                }
                            });
                            try {
                                Thread.sleep(15);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            frame++;
                            if (frame == 25) {
                                // Radius, alpha and the flag are reset on the main looper, after
                                // the frames already posted have applied their steps.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        animating = false;
                                        rippleRadius = 0;
                                        rippleAlpha = 88;
                                        // Alpha 0 hides the rings until the next tap's first step
                                        // sets a color from rippleAlpha again.
                                        ripplePaint.setColor(Color.argb(0, 255, 255, 255));
                                        invalidate();
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchEffectOn && enabled) {
            canvas.drawCircle(touchX, touchY, rippleRadius, ripplePaint);
            // The inner rings trail the outer one by 7 and 14 pixels.
            canvas.drawCircle(touchX, touchY, rippleRadius - 7, ripplePaint);
            canvas.drawCircle(touchX, touchY, rippleRadius - 14, ripplePaint);
        }
    }
}
