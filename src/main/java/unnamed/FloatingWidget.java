/*
 * Keeps one draggable image view as a system overlay window. getInstance creates that single
 * instance on its first call and captures the display metrics at the same time; later calls ignore
 * their context. show adds the view at offset 200,200, every move event updates the position, and
 * hide removes the view. Each of these catches any exception and only logs it, so a failed add, or
 * removing a view that was never added, has no visible effect.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import telnoro.knocklockscreen.R;

public class FloatingWidget {
    private static FloatingWidget instance;
    /**
     * Read once, when the instance is first created, so the drag offsets keep the screen size from
     * that moment.
     */
    private static DisplayMetrics displayMetrics;
    private Context context;
    private ImageView widgetView;

    public static FloatingWidget getInstance(Context context) {
        if (instance == null) {
            instance = new FloatingWidget(context);
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return instance;
    }

    private FloatingWidget(Context context) {
        this.context = context;
        FloatingWidget.this.widgetView = (ImageView) LayoutInflater.from(context).inflate(R.layout.floting_widget_view, null);
        // Drag the widget with the finger, relative to the screen centre
        FloatingWidget.this.widgetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 2 is MotionEvent.ACTION_MOVE. Down, up and all other events return false
                // and are left unconsumed.
                if (motionEvent.getAction() != 2) {
                    return false;
                }
                // Turns raw screen coordinates into an offset from the screen centre. On a
                // 1080x1920 display, a touch at (540, 960) gives (0, 0) and one at (740, 1160)
                // gives (200, 200).
                FloatingWidget.this.updatePosition(((int) motionEvent.getRawX()) -(displayMetrics.widthPixels/2), ((int) motionEvent.getRawY()) - (displayMetrics.heightPixels/2));
                return true;
            }
        });
    }

    public void show() {
        try {
            WindowManager windowManager = LockUtils.getWindowManager(context);
            // From API 26 apps must use TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE.
            // FLAG_NOT_FOCUSABLE keeps key input going to the window behind.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            layoutParams.x = 200;
            layoutParams.y = 200;
            windowManager.addView(this.widgetView, layoutParams);
        } catch (Exception e) {
            Log.i("knocklock", "exception occurred in add view.");
        }
    }

    public void updatePosition(int x, int y) {
        try {
            WindowManager windowManager = LockUtils.getWindowManager(context);
            // Fresh params are built on every move instead of reusing those from show, so the type
            // and flags here must stay in step with show.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(this.widgetView, layoutParams);
        } catch (Exception e) {
            Log.i("knocklock", "exception occurred in update view.");
        }
    }

    public void hide() {
        if (context != null && this.widgetView != null) {
            try {
                LockUtils.getWindowManager(context).removeView(this.widgetView);
            } catch (Exception e) {
                Log.i("knocklock", "exception occurred in remove view.");
            }
        }
    }

    public ImageView getWidgetView() {
        return widgetView;
    }
}
