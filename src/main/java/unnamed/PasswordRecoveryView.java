/*
 * Shows an overlay that asks the stored security question and, when the typed answer equals the
 * stored one, marks the password as recovered and opens the activity for changing the current lock
 * type. One instance is built lazily through getInstance; its constructor inflates the layout once
 * and wires every listener in initViews, so showRecoveryView only refreshes the question and
 * clears the answer before each attach to the window manager. The question index, answer, recovery
 * flag and lock type all live in the knock_lock_pref preferences file, which PatternLockView also
 * reads. The overlay is detached either by the back control or by a correct answer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import telnoro.knocklockscreen.KnockLockChangeActivity;
import telnoro.knocklockscreen.PatternChangeActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.TimePasswordChangeActivity;

public class PasswordRecoveryView {
    private Context context;
    private FrameLayout layout;
    private SharedPreferences preferences;
    /**
     * Built on first request and kept afterwards, so the Context of the first caller is the one
     * used for every later call, whatever Context those calls pass.
     */
    private static PasswordRecoveryView instance;

    private PasswordRecoveryView(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.activity_forgot_password, null);
        // The background is loaded through Glide into the layout's ImageView once, at
        // construction, and is not reloaded on later shows.
        Glide.with(this.context).load(R.drawable.bg1).into((ImageView)layout.findViewById(R.id.iv_background));
        initViews();
    }

    public static PasswordRecoveryView getInstance(Context context) {
        if (instance == null)
            instance = new PasswordRecoveryView(context);
        return instance;
    }

    /**
     * A failing addView, for example when the layout is already attached, is caught here and only
     * printed, so the call returns with nothing new shown.
     */
    public void showRecoveryView() {
        try {
            WindowManager windowManager;
            WindowManager.LayoutParams layoutParams;
            // Before Android O overlays use TYPE_SYSTEM_ALERT; from O on apps must use
            // TYPE_APPLICATION_OVERLAY instead.
            int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams
                    .FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                windowManager = LockUtils.getWindowManager(context);
            else
                windowManager = LockUtils.getWindowManager(context);

            // The stored index picks an entry of the security_questions array, defaulting to 0,
            // the first question; an index past the array end throws and lands in the catch, so
            // the overlay is not shown.
            String question = context.getResources().getStringArray(R.array.security_questions)[preferences.getInt("security_question", 0)];
            ((TextView)layout.findViewById(R.id.textview_question)).setText(question);
            ((EditText) layout.findViewById(R.id.edittext_answer)).setText("");

            windowManager.addView(layout, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("PasswordRecoveryView.addRecoveryView()");
        }
    }

    private void initViews() {
        TextView question = (TextView) layout.findViewById(R.id.textview_question);
        String questionText = context.getResources().getStringArray(R.array.security_questions)
                [preferences.getInt("security_question", 0)];

        final EditText answerEdittext = (EditText) layout.findViewById(R.id.edittext_answer);

        answerEdittext.clearFocus();
        answerEdittext.setFocusable(true);
        answerEdittext.requestFocus();

        final CheckBox showCharacter = (CheckBox) layout.findViewById(R.id.checkbox_show_character);
        // Checked shows the answer as plain text, unchecked applies the password transformation so
        // characters are masked; moving the selection to the end keeps the cursor after the text
        // when the input type changes.
        showCharacter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    answerEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
                    answerEdittext.setSelection(answerEdittext.getText().length());
                    showCharacter.setText("HIDE");
                } else {
                    answerEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    answerEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    answerEdittext.setSelection(answerEdittext.getText().length());
                    showCharacter.setText("SHOW");
                }
            }
        });
        // The answer therefore starts out visible.
        showCharacter.setChecked(true);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(answerEdittext, InputMethodManager.SHOW_FORCED);
        // Back only detaches this overlay; whatever lock view lies under it stays as it was.
        layout.findViewById(R.id.act_forget_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockUtils.getWindowManager(context).removeView(layout);
            }
        });
        layout.findViewById(R.id.act_forget_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain String.equals, so case and surrounding spaces must match the stored answer
                // exactly.
                if (preferences.getString
                        ("security_answer", "DEFAULT_ANSWER_PLACEHOLDER")
                        .equals(((EditText) layout
                                .findViewById(R.id.edittext_answer)).getText().toString())) {
                    // The recovered flag is saved before the overlay is removed and the
                    // lock-change screen is opened.
                    preferences.edit().putBoolean("is_password_recovered", true).apply();
                    LockUtils.getWindowManager(context).removeView(layout);

                    //launch lock Screen
                    startLockScreen();

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(answerEdittext.getWindowToken(), 0);

                } else {
                    // Emptying the field makes its hint visible, which now carries the
                    // incorrect-answer message.
                    answerEdittext.setText("");
                    answerEdittext.setHint(context.getResources().getString(R.string.incorrect_answer));
                }
            }
        });
    }

    /**
     * Resets the screen lock through LockManager, then picks the change activity from
     * current_screen_lock: 0 opens the knock lock one, 1 the pattern one, 3 the time password one;
     * 2 and any other value start nothing. FLAG_ACTIVITY_NEW_TASK is what lets startActivity work
     * from a Context that is not an Activity, and NO_HISTORY keeps the started screen out of the
     * back stack once it is left.
     */
    @SuppressLint("WrongConstant")
    private void startLockScreen() {
        LockManager.getInstance(context).resetScreenLock();
        int index = preferences.getInt("current_screen_lock", 0);
        switch (index) {
            case 0:
                Intent intent1 = new Intent(context, KnockLockChangeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
                break;
            case 1:
                Intent i = new Intent(context, PatternChangeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                break;
            case 2:
                break;
            case 3:
                Intent intent = new Intent(context, TimePasswordChangeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
        }
    }
}
