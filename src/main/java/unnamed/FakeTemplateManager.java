/*
 * Shows a small dialog over other apps, built from one of two layouts chosen by the stored
 * fake_template_type value: 24 gives a search-style layout, and any other value (23 by default)
 * gives a close-style layout with a stopped-app message. The dialog's button passes its touches to
 * one shared GestureDetector, whose listener waits a moment and then takes one of two paths. One
 * path goes home and calls dismiss, which calls restoreAppLock on LockManager. The other vibrates
 * and removes the dialog without that call. The single instance rebuilds its view on every
 * showView call, and both removal paths capture the view that is shown at that moment.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import telnoro.knocklockscreen.R;

public class FakeTemplateManager {

    /**
     * Holds the gesture state for the dialog button: each tap starts a 1.2-second timer, and the
     * result depends on whether onLongPress set the flag before the timer ran out. The constructor
     * argument is not stored; the listener reaches the outer instance's members directly.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        TapGestureListener(FakeTemplateManager fakeTemplateManager) {
        }

        /**
         * Cleared by every single tap and set by a long press. Only a long press that comes after
         * the tap that started the timer, and within 1200 ms of it, leads to the vibrate path.
         */
        private boolean isLongPressed;
        private CountDownTimer timer;

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            isLongPressed = false;
            // The interval equals the total length, so onTick has nothing to do and only onFinish
            // decides the outcome.
            timer = new CountDownTimer(1200, 1200) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // A long press on the button unlocks; a plain tap leaves the app
                    if (isLongPressed) {
                        vibrateAndDismiss();
                    } else {
                        // Goes home first; dismiss then calls restoreAppLock and removes the
                        // dialog 320 ms later.
                        LockUtils.goHome(context);
                        dismiss();
                    }
                }
            };
            timer.start();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are reported as handled and flings are not; neither touches the timer or the
            // flag.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            isLongPressed = true;
        }
    }

    /**
     * Kept for the life of the singleton; it is the first context given to getInstance.
     */
    private Context context;
    private SharedPreferences prefs;
    private View rootView;

    private static FakeTemplateManager instance;

    private FakeTemplateManager(Context context) {
        this.context = context;
        // This is the same preference file that KnockLockView reads.
        prefs = context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        // buildView runs before gestureDetector is assigned. This works because the touch
        // listeners read the field only when a touch arrives, and that happens after the
        // constructor has finished.
        buildView("");
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    /**
     * Long-press path: a 250 ms vibration, then a delayed removal. Unlike dismiss, it does not
     * call restoreAppLock.
     */
    private void vibrateAndDismiss() {
        LockUtils.vibrate(context, 250);
        dismissDelayed();
    }

    private void dismissDelayed() {
        // Captured now so that the removal 300 ms later targets this view even if showView has
        // replaced rootView in the meantime. A view that is already removed makes removeView
        // throw, and the exception is caught and printed.
        final View shownView = rootView;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LockUtils.getWindowManager(context).removeView(shownView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    private GestureDetector gestureDetector;

    /**
     * Inflates the layout for the stored template type into rootView and wires its button to the
     * gesture detector. Both layouts size the fake_template view to 75% of the screen width; for
     * example, 1080 px gives (int)(1080 * 0.75) = 810 px.
     */
    private void buildView(String appname) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int fakeTemplatetype = prefs.getInt("fake_template_type", 23);
        // Type 24 returns early, so the appname argument has no effect on the search layout.
        if (fakeTemplatetype == 24) {
            rootView = inflater.inflate(R.layout.fake_template_seaching_view, null);
            ViewGroup.LayoutParams parms = rootView.findViewById(R.id.fake_template).getLayoutParams();
            parms.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75d);
            rootView.findViewById(R.id.fake_template_search_ok).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // ACTION_DOWN and ACTION_UP toggle the selected state for a pressed look.
                    // Returning true keeps the following events of the gesture coming to this listener.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        rootView.findViewById(R.id.fake_template_search_ok).setSelected(true);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        rootView.findViewById(R.id.fake_template_search_ok).setSelected(false);
                    }
                    return true;
                }
            });
            return;
        }
        rootView = inflater.inflate(R.layout.fake_template_close_view, null);
        ViewGroup.LayoutParams parms = rootView.findViewById(R.id.fake_template).getLayoutParams();
        parms.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75d);

        TextView textView = ((TextView) rootView.findViewById(R.id.fake_message));
        // A null name and an empty name both fall back to the string resource; the name "Notes"
        // gives "Unfortunately, Notes has stopped".
        if (appname != null && appname.length() > 0) {
            textView.setText("Unfortunately, " + appname + " has stopped");
        } else {
            textView.setText(context.getResources().getString(R.string.unfortunately_app_stopped));
        }

        rootView.findViewById(R.id.fake_template_close_ok).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rootView.findViewById(R.id.fake_template_close_ok).setSelected(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    rootView.findViewById(R.id.fake_template_close_ok).setSelected(false);
                }
                return true;
            }
        });
    }

    /**
     * Adds the freshly built dialog as an overlay window: TYPE_APPLICATION_OVERLAY from API 26 and
     * TYPE_PHONE before it. WRAP_CONTENT sizes the window to the layout. Any failure is logged and
     * swallowed, so the caller cannot tell whether the dialog appeared.
     */
    public void showView(String appname) {
        try {
            int overlayType = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, overlayType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);

            // Rebuilt on every show, which replaces rootView: a dialog still shown for the app
            // before goes first, so that a later dismiss leaves none behind.
            if (rootView != null && rootView.isAttachedToWindow())
                LockUtils.getWindowManager(context).removeView(rootView);
            buildView(appname);
            rootView.setFocusableInTouchMode(true);
            // Any key event, down or up and with any key code, sends the user home and dismisses
            // the dialog.
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    LockUtils.goHome(context);
                    dismiss();
                    return true;
                }
            });
            LockUtils.getWindowManager(context).addView(rootView, params);
        } catch (Throwable t) {
            Log.e("exception", "add fake template " + t);
        }
    }

    /**
     * Creates the single instance lazily and keeps only the first context passed; later contexts
     * are ignored. There is no synchronization, so calls are expected to come from one thread.
     */
    public static FakeTemplateManager getInstance(Context context) {
        if (instance == null) {
            instance = new FakeTemplateManager(context);
        }
        return instance;
    }

    public void dismiss() {
        // The app lock is restored right away. The view shown now is removed 320 ms later on the
        // main looper, even if a later show has replaced rootView by then.
        LockManager.getInstance(context).restoreAppLock();
        final View shownView = rootView;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    LockUtils.getWindowManager(context).removeView(shownView);
                } catch (Throwable e) {
                    Log.e("exception fake", "" + e);
                }
            }
        }, 320);
    }
}
