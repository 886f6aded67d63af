/*
 * Shows the stored security question and checks the typed answer against the stored one. The
 * question comes from a string array indexed by a stored position; when that entry is the "other"
 * string, a custom question saved in preferences is shown instead. A checkbox switches the answer
 * field between readable and masked text and starts in readable mode. A match sets
 * "is_password_recovered" and finishes with RESULT_OK; a mismatch clears the field and shows an
 * error message.
 */
package telnoro.knocklockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import unnamed.LockUtils;

public class ForgotPasswordActivity extends AppCompatActivity {

	private SharedPreferences prefs;
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_forgot_password);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Glide.with(this).load(R.drawable.bg1).into((ImageView) findViewById(R.id.iv_background));

		prefs = getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
		findViewById(R.id.act_forget_back).setVisibility(View.GONE);
		String str = getResources().getStringArray(R.array.security_questions)[this.prefs.getInt("question_index", 0)];
		// For example, a stored index of 2 shows the third entry of the array. When that entry
		// matches the "other" string, ignoring case, the custom question text is shown, or an
		// empty string if none was saved.
		String question = getResources().getStringArray(R.array.security_questions)[this.prefs.getInt("security_question", 0)];
		if (question.equalsIgnoreCase(getResources().getString(R.string.other))) {
			question = this.prefs.getString("custom_security_question", "");
		}
		((TextView) findViewById(R.id.textview_question)).setText(question);
		final EditText editText = (EditText) findViewById(R.id.edittext_answer);
		final CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox_show_character);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					// Plain text, so the answer is readable.
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
					// The caret is moved to the end, because changing the input type can reset it.
					editText.setSelection(editText.getText().length());
					checkBox.setText("HIDE");
					return;
				}
				// Visible-password text; the transformation method below masks the characters.
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				editText.setSelection(editText.getText().length());
				checkBox.setText("SHOW");
			}
		});
		// This is called after the listener is attached, so a change to checked runs the listener
		// and the field starts out readable.
		checkBox.setChecked(true);
		findViewById(R.id.act_forget_ok).setOnClickListener(v -> checkAnswer(editText, v));
	}

	private void checkAnswer(EditText editText, View view) {
		// The comparison is exact and case-sensitive, with a fixed default used when no answer is
		// stored. The field is looked up again by id and is the same view as editText.
		if (this.prefs.getString("security_answer", "knocklock_password").equals(((EditText) findViewById(R.id.edittext_answer)).getText().toString())) {
			this.prefs.edit().putBoolean("is_password_recovered", true).apply();
			setResult(RESULT_OK);
			finish();
			return;
		}
		// A wrong answer clears the field so the next attempt starts empty.
		editText.setText("");
		LockUtils.showMessage(this, getResources().getString(R.string.incorrect_answer));
	}
}
