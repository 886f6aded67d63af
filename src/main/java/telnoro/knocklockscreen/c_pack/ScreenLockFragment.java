/*
 * Runs the screen-lock settings page: it reads and writes the "knock_lock_pref" preferences, shows
 * them in switches and rows, and opens the editors and system screens that change them.
 * onViewCreated fetches the preferences, binds views and sets listeners, and onResume redraws the
 * page from the stored lock type, so prefs and every view field must be set before any refresh
 * method runs. A single onClick serves both the page rows and the rows of the security-type
 * dialog, which registers this fragment as their listener. Editors are started for a result under
 * numeric request codes, and onActivityResult turns each code into preference writes, LockService
 * overlay changes or a relaunch of the current lock editor.
 */
package telnoro.knocklockscreen.c_pack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import unnamed.AlarmActions;
import unnamed.ImageCropper;
import unnamed.LockManager;
import unnamed.LockUtils;

import telnoro.knocklockscreen.ChangePositionActivity;
import telnoro.knocklockscreen.ClockSelectionActivity;
import telnoro.knocklockscreen.FakeIconActivity;
import telnoro.knocklockscreen.FingerprintSettingActivity;
import telnoro.knocklockscreen.HelpUninstallActivity;
import telnoro.knocklockscreen.HideAppIcon;
import telnoro.knocklockscreen.KnockLockChangeActivity;
import telnoro.knocklockscreen.MainActivity;
import telnoro.knocklockscreen.PatternChangeActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.SecurityQuestionSettingActivity;
import telnoro.knocklockscreen.ThemeSelectionActivity;
import telnoro.knocklockscreen.TimePasswordChangeActivity;
import telnoro.knocklockscreen.receiver.DeviceAdmin;
import telnoro.knocklockscreen.service.LockService;

public class ScreenLockFragment extends Fragment implements View.OnClickListener, AlarmActions  {

    /**
     * Entries checked by isAllAliasesDisabled: "Default" maps to SplashScreenActivity, and each
     * other suffix names the component package plus "." plus the suffix, so "Calc" checks
     * <package>.Calc.
     */
    String[] aliasSuffixes = {"Default", "Alarm", "Calc", "Calendar",
            "Calls", "Clock", "Music", "Notepad", "Ringtones", "Weather"};
    private TextView revertBackText;
    private View revertBackDivider;
    /**
     * Checked when isAllAliasesDisabled returns true; it is set from package-manager state on each
     * resume, not from a preference.
     */
    private SwitchCompat hideIconSwitch;
    private DevicePolicyManager devicePolicyManager;
    private SwitchCompat vibrateSwitch;
    private SwitchCompat showTouchSwitch;
    private View showTouchDivider;
    private LinearLayout showTouchLayout;
    private SwitchCompat showPatternSwitch;
    private View showPatternDivider;
    private LinearLayout showPatternLayout;
    /**
     * The user path only ever turns this off, in onClick; updateLockUi turns it on or off from the
     * stored lock type.
     */
    private SwitchCompat securitySwitch;
    /**
     * Mirrors is_tar2off_enable; it is set from that key on resume and after each toggle or
     * device-admin result.
     */
    private SwitchCompat tapToLockSwitch;
    private SwitchCompat clock24HourSwitch;
    /**
     * DeviceAdmin receiver, used both to check whether admin is active for double tap to lock and
     * as the extra in the activation request.
     */
    private ComponentName adminComponent;
    /**
     * Assigned in onViewCreated before bindViews, which reads it to seed several switches.
     */
    private SharedPreferences prefs;
    /**
     * Last security-type dialog shown; kept so the knock, pattern and time rows can dismiss it
     * before opening an editor. It stays non-null after dismissal, and dismissing an already
     * closed dialog has no effect.
     */
    private AlertDialog securityDialog;
    private TextView changePositionText;
    private View changePositionDivider;
    private String unselectedMessage;
    private TextView currentSecurityText;
    private String applockMessage;
    private CompositeDisposable disposables = new CompositeDisposable();
    private String contentText = "???";
    /**
     * Static, so it is shared by every instance; this class sets it true before most in-app
     * activity launches and never sets it false.
     */
    public static boolean launchingActivity;
    private TextView fingerprintText;
    private View fingerprintDivider;

    /**
     * Returns a new instance, so that no destroyed screen's fragment is added again or kept. The
     * argument is ignored.
     */
    public static ScreenLockFragment getInstance(int currentPosition) {
        return new ScreenLockFragment();
    }


    /**
     * Restores the content text saved in onSaveInstanceState. If nothing was saved, the default
     * "???" is kept.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null && bundle.containsKey("Fragment:Content")) {
            this.contentText = bundle.getString("Fragment:Content");
        }
    }

    // True when neither the splash screen nor any of the alias launcher entries is enabled.
    private boolean isAllAliasesDisabled() {
        // Returns false at the first entry found enabled, so true means every entry was checked
        // and none was on.
        for (String suffix : aliasSuffixes) {
            // The two branches test differently: the splash entry counts as enabled in any state
            // but DISABLED, including the default state, while an alias counts only when its state
            // is explicitly ENABLED.
            if (suffix.equalsIgnoreCase("Default")) {
                // The manifest enables this entry, so it is enabled unless explicitly disabled.
                if (getActivity().getPackageManager().getComponentEnabledSetting(new ComponentName(
                        getActivity().getPackageName(),
                        getActivity().getPackageName() + ".SplashScreenActivity")) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    return false;
                }
            } else if (getActivity().getPackageManager().getComponentEnabledSetting(new ComponentName(
                    getActivity().getPackageName(), getActivity().getPackageName() + "." + suffix)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return false;
            }
        }
        // Example: splash DISABLED and every alias left in the default state reach this return and
        // give true; one alias set ENABLED gives false.
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so layout params on the layout's root element are not applied
        // by a container.
        View view = layoutInflater.inflate(R.layout.fragment_screen_lock, null);
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.app_bg));
        this.unselectedMessage = getResources().getString(R.string.screenlock_unselected_message);
        this.applockMessage = getResources().getString(R.string.applock_message_text);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Preferences, policy manager and admin component are set before bindViews because
        // bindViews reads prefs to seed the switches.
        this.prefs = getActivity().getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        this.devicePolicyManager = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.adminComponent = new ComponentName(getActivity(), DeviceAdmin.class);
        bindViews(view);
        setClickListeners(view);
        // The fingerprint row and divider are shown only on API 23 or later when
        // FingerprintManager exists and reports hardware; older releases, a null manager and no
        // hardware all hide them.
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager == null) {
                this.fingerprintText.setVisibility(View.GONE);
                this.fingerprintDivider.setVisibility(View.GONE);
            } else if (fingerprintManager.isHardwareDetected()) {
                this.fingerprintText.setVisibility(View.VISIBLE);
                this.fingerprintDivider.setVisibility(View.VISIBLE);
            } else {
                this.fingerprintText.setVisibility(View.GONE);
                this.fingerprintDivider.setVisibility(View.GONE);
            }
        } else {
            this.fingerprintText.setVisibility(View.GONE);
            this.fingerprintDivider.setVisibility(View.GONE);
        }
        this.fingerprintText.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: updateLockUi runs first through refreshTapToLock, then
        // updateLockVisibility overrides the revert row, so that row ends visible only when
        // advance mode is on and the type is 0, even for type -1 where updateLockUi showed it.
        refreshTapToLock();
        tapToLockSwitch.setChecked(prefs.getBoolean("is_tar2off_enable", false));
        updateLockVisibility();
        // Recomputed from the package manager on every resume, so a change made while another
        // screen was open shows when this page returns.
        hideIconSwitch.setChecked(isAllAliasesDisabled());

    }

    private void updateLockVisibility() {
        // The revert row is offered only in advance knock mode; for example advance true with type
        // 0 shows it, advance true with type 1 hides it, and no stored type (-1) hides it.
        boolean isAdvanceLock = prefs.getBoolean("is_advance_knock_screen_lock", false);
        int currentLock = prefs.getInt("current_screen_lock", -1);
        if (isAdvanceLock && currentLock == 0) {
            revertBackText.setVisibility(View.VISIBLE);
            revertBackDivider.setVisibility(View.VISIBLE);
        } else {
            revertBackText.setVisibility(View.GONE);
            revertBackDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after prefs is assigned; with no stored value vibrate, show touch and show pattern
     * start on and the 24-hour clock starts off. The tap-to-lock and security switches are set
     * later, in onResume.
     */
    private void bindViews(View view) {
        tapToLockSwitch = (SwitchCompat) view.findViewById(R.id.sc_tap2lock);
        securitySwitch = (SwitchCompat) view.findViewById(R.id.sc_security_enable);
        clock24HourSwitch = (SwitchCompat) view.findViewById(R.id.sc_24hour_format);
        hideIconSwitch = (SwitchCompat) view.findViewById(R.id.sc_hide_icon);
        clock24HourSwitch.setChecked(prefs.getBoolean("is_screenlock_clock_24hour", false));
        vibrateSwitch = (SwitchCompat) view.findViewById(R.id.sc_vibrate);
        vibrateSwitch.setChecked(prefs.getBoolean("is_vibration_enable", true));
        showTouchSwitch = (SwitchCompat) view.findViewById(R.id.sc_show_touch);
        showTouchSwitch.setChecked(prefs.getBoolean("is_show_touch_enable", true));
        showPatternSwitch = (SwitchCompat) view.findViewById(R.id.sc_show_pattern);
        showPatternSwitch.setChecked(prefs.getBoolean("is_show_pattern_enable", true));
        revertBackText = (TextView) view.findViewById(R.id.tv_revert_back);
        revertBackDivider = view.findViewById(R.id.v_revert_back);
        changePositionText = (TextView) view.findViewById(R.id.tv_change_position);
        changePositionDivider = view.findViewById(R.id.v_change_position);
        showPatternLayout = (LinearLayout) view.findViewById(R.id.ll_show_pattern);
        showPatternDivider = view.findViewById(R.id.v_show_pattern);
        showTouchLayout = (LinearLayout) view.findViewById(R.id.ll_show_touch);
        showTouchDivider = view.findViewById(R.id.v_show_touch);
        fingerprintText = (TextView) view.findViewById(R.id.tv_fingerprint);
        fingerprintDivider = view.findViewById(R.id.v_fingerprint_divider);
    }

    /**
     * Returns true only when accessibility_enabled is 1 and the colon-separated
     * enabled_accessibility_services list holds this app's NotificationService component, compared
     * ignoring case.
     */
    private boolean isAccessibilityEnabled() {
        try {
            // getInt without a default throws SettingNotFoundException when the key is absent,
            // which the catch turns into false.
            int accessibilityEnabled = Settings.Secure.getInt(getActivity().getContentResolver(), "accessibility_enabled");
            Log.d("Knocklock", "ACCESSIBILITY: " + accessibilityEnabled);
            TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
            if (accessibilityEnabled == 1) {
                Log.d("Knocklock", "***ACCESSIBILIY IS ENABLED***: ");
                String enabledServices = Settings.Secure.getString(getActivity().getContentResolver(), "enabled_accessibility_services");
                Log.d("Knocklock", "Setting: " + enabledServices);
                // A null list means no enabled services are recorded, so the loop is skipped and
                // false returned.
                if (enabledServices != null) {
                    simpleStringSplitter.setString(enabledServices);
                    // SimpleStringSplitter yields each entry between colons; the first entry that
                    // matches returns true and stops the scan.
                    while (simpleStringSplitter.hasNext()) {
                        String service = simpleStringSplitter.next();
                        Log.d("Knocklock", "Setting: " + service);
                        if (service.equalsIgnoreCase("telnoro.knocklockscreen/telnoro.knocklockscreen.service.NotificationService")) {
                            Log.d("Knocklock", "We've found the correct setting - accessibility is switched on!");
                            return true;
                        }
                    }
                }
                Log.d("Knocklock", "***END***");
                return false;
            }
            Log.d("Knocklock", "***ACCESSIBILIY IS DISABLED***");
            return false;
        } catch (Settings.SettingNotFoundException e) {
            Log.d("Knocklock", "Error finding setting, default accessibility to not found: " + e.getMessage());
            return false;
        }
    }

    /**
     * Redraws the page from the stored lock type, then syncs the tap-to-lock switch, which
     * defaults to off when the key is missing.
     */
    private void refreshTapToLock() {
        updateLockUi();
        this.tapToLockSwitch.setChecked(this.prefs.getBoolean("is_tar2off_enable", false));
    }

    /**
     * fingerprintText, changePositionText and revertBackText must already be bound by bindViews,
     * which is why this runs after it; currentSecurityText is bound here instead.
     */
    private void setClickListeners(View view) {
        view.findViewById(R.id.tv_change_wallpaper).setOnClickListener(this);
        view.findViewById(R.id.remove_default_lock).setOnClickListener(this);
        view.findViewById(R.id.how_to_uninstall).setOnClickListener(this);
        view.findViewById(R.id.change_question).setOnClickListener(this);
        view.findViewById(R.id.tap2lock_header).setOnClickListener(this);
        view.findViewById(R.id.tv_change_security_type).setOnClickListener(this);
        view.findViewById(R.id.ll_security_type).setOnClickListener(this);
        view.findViewById(R.id.ll_24hour_format).setOnClickListener(this);
        view.findViewById(R.id.ll_vibrate).setOnClickListener(this);
        view.findViewById(R.id.ll_show_touch).setOnClickListener(this);
        view.findViewById(R.id.ll_show_pattern).setOnClickListener(this);
        view.findViewById(R.id.tv_change_password).setOnClickListener(this);
        view.findViewById(R.id.tv_more_apps).setOnClickListener(this);
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_rate_us).setOnClickListener(this);
        view.findViewById(R.id.ll_hide_icon).setOnClickListener(this);
        view.findViewById(R.id.tv_fake_icon).setOnClickListener(this);
        this.changePositionText.setOnClickListener(this);
        this.revertBackText.setOnClickListener(this);
        this.currentSecurityText = (TextView) view.findViewById(R.id.tv_current_security_type);
        this.currentSecurityText.setOnClickListener(this);
        view.findViewById(R.id.tv_clock_skins).setOnClickListener(this);
        this.fingerprintText.setOnClickListener(this);
    }

    /**
     * Saves the content text so that onCreate can restore it after the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("Fragment:Content", this.contentText);
    }

    /**
     * Without overlay permission on API 23+, the overlay dialog asks for it. Inside the check, -1
     * asks for a lock type, types 0, 1 and 3 open their editors, and any other value shows the
     * overlay dialog.
     */
    private void openPasswordChange() {
        int lockType = prefs.getInt("current_screen_lock", -1);
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(getActivity())) {
            switch (lockType) {
                case -1:
                    showSecurityTypeDialog();
                    break;
                case 0:
                    launchingActivity = true;
                    startActivityForResult(new Intent(getActivity(), KnockLockChangeActivity.class), 1);
                    break;
                case 1:
                    launchingActivity = true;
                    startActivityForResult(new Intent(getActivity(), PatternChangeActivity.class), 2);
                    break;
                case 3:
                    launchingActivity = true;
                    startActivityForResult(new Intent(getActivity(), TimePasswordChangeActivity.class), 4);
                    break;
                default:
                    showOverlayPermissionDialog();
                    break;
            }
        } else {
            showOverlayPermissionDialog();
        }
    }


    @Override
    public void onClick(View view) {
        // One dispatch for page rows and security-dialog rows; a view whose id is not listed falls
        // to default and nothing happens.
        switch (view.getId()) {
            case R.id.change_question:
                launchingActivity = true;
                // Request 26 comes back to onActivityResult, which relaunches the current lock
                // editor whether the result is OK or not.
                startActivityForResult(new Intent(getActivity(), SecurityQuestionSettingActivity.class), 26);
                return;
            case R.id.how_to_uninstall:
                launchingActivity = true;
                // Request 25 has no branch of its own in onActivityResult; only the generic
                // refresh for its result code applies.
                startActivityForResult(new Intent(getActivity(), HelpUninstallActivity.class), 25);
                return;
            // Toggle rows flip their switch and then store the switch's new state, so the
            // preference matches what is shown.
            case R.id.ll_24hour_format:
                this.clock24HourSwitch.setChecked(!this.clock24HourSwitch.isChecked());
                this.prefs.edit().putBoolean("is_screenlock_clock_24hour", this.clock24HourSwitch.isChecked()).apply();
                return;
            case R.id.ll_hide_icon:
                launchingActivity = true;
                // Started without a result, so the hide-icon switch is refreshed by onResume when
                // this page returns.
                startActivity(new Intent(getActivity(), HideAppIcon.class));
                return;
            // With security on, a tap turns it off at once and clears the type to -1; with it off,
            // a tap asks for a type and leaves the switch alone, which follows the stored type the
            // next time updateLockUi runs.
            case R.id.ll_security_type:
            case R.id.tv_current_security_type:
                if (!this.securitySwitch.isChecked()) {
                    showSecurityTypeDialog();
                    return;
                } else {
                    this.securitySwitch.setChecked(false);
                    setScreenLockActivated(false);
                    return;
                }
            case R.id.ll_show_pattern:
                this.showPatternSwitch.setChecked(!this.showPatternSwitch.isChecked());
                this.prefs.edit().putBoolean("is_show_pattern_enable", this.showPatternSwitch.isChecked()).apply();
                return;
            case R.id.ll_show_touch:
                this.showTouchSwitch.setChecked(!this.showTouchSwitch.isChecked());
                this.prefs.edit().putBoolean("is_show_touch_enable", this.showTouchSwitch.isChecked()).apply();
                return;
            case R.id.ll_vibrate:
                this.vibrateSwitch.setChecked(!this.vibrateSwitch.isChecked());
                this.prefs.edit().putBoolean("is_vibration_enable", this.vibrateSwitch.isChecked()).apply();
                return;
            case R.id.remove_default_lock:
                // Opens the system screen for setting a new device password; request 15 has only
                // the generic RESULT_OK or not-OK handling in onActivityResult.
                startActivityForResult(new Intent("android.app.action.SET_NEW_PASSWORD"), 15);
                return;
            // Three cases: on turns it off and removes the touch overlay; off with admin active
            // turns it on directly; off without admin asks for activation, and request 19 finishes
            // turning it on in onActivityResult.
            case R.id.tap2lock_header:
                if (this.prefs.getBoolean("is_tar2off_enable", false)) {
                    putPrefBoolean("is_tar2off_enable", false);
                    this.tapToLockSwitch.setChecked(false);
                    LockService.detachTouchOverlay();
                    return;
                } else if (this.devicePolicyManager.isAdminActive(this.adminComponent)) {
                    putPrefBoolean("is_tar2off_enable", true);
                    this.tapToLockSwitch.setChecked(true);
                    LockService.attachTouchOverlay();
                    return;
                } else {
                    showDeviceAdminDialog();
                    return;
                }
            case R.id.tv_change_password:
                openPasswordChange();
                return;
            case R.id.tv_change_position:
                launchingActivity = true;
                // Every launcher in this class that sets is_app_lock_setting sets it to false.
                Intent intent = new Intent(getActivity(), ChangePositionActivity.class);
                intent.putExtra("is_app_lock_setting", false);
                startActivity(intent);
                return;
            case R.id.tv_change_security_type:
                showSecurityTypeDialog();
                return;
            case R.id.tv_change_wallpaper:
                openWallpaperDialog();
                return;
            case R.id.tv_clock_skins:
                launchingActivity = true;
                intent = new Intent(getActivity(), ClockSelectionActivity.class);
                intent.putExtra("is_app_lock_setting", false);
                startActivity(intent);
                return;
            case R.id.tv_fake_icon:
                launchingActivity = true;
                startActivity(new Intent(getActivity(), FakeIconActivity.class));
                return;
            case R.id.tv_fingerprint:
                // With no stored value the purchase flag defaults to true, so the fingerprint
                // settings open; when it is stored false, MainActivity.resetState is called
                // instead.
                if (this.prefs.getBoolean("is_fingerprint_purchased", true)) {
                    startActivity(new Intent(getActivity(), FingerprintSettingActivity.class));
                    return;
                } else {
                    ((MainActivity) getActivity()).resetState();
                    return;
                }
            // The three dialog rows dismiss the dialog first, then launchLockSetting checks
            // overlay permission again before opening the matching editor.
            case R.id.tv_knock_lock:
                if (this.securityDialog != null) {
                    this.securityDialog.dismiss();
                }
                launchLockSetting(view.getId());
                return;
            case R.id.tv_pattern_lock:
                if (this.securityDialog != null) {
                    this.securityDialog.dismiss();
                }
                launchLockSetting(view.getId());
                return;
            case R.id.tv_revert_back:
                showRevertDialog();
                return;
            case R.id.tv_time_lock:
                if (this.securityDialog != null) {
                    this.securityDialog.dismiss();
                }
                launchLockSetting(view.getId());
                return;
            default:
        }
    }

    /**
     * Builds a three-choice dialog: custom theme, camera or gallery. Camera and gallery hand off
     * to MainActivity with the file name cropped_bg.jpg, and onActivityResult stores a cropped
     * image path when ImageCropper returns one.
     */
    private void openWallpaperDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_theme, null, false);
        builder.setView(dialogView);
        // The dialog reference is final so each button listener dismisses this same instance.
        final AlertDialog dialog = builder.create();
        dialogView.findViewById(R.id.button_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openThemeSelection();
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.button_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((MainActivity) getActivity()).captureImageFromCamera("cropped_bg.jpg");
            }
        });
        dialogView.findViewById(R.id.button_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((MainActivity) getActivity()).pickImageFromGallery("cropped_bg.jpg");
            }
        });
        dialog.show();
    }

    /**
     * The subscriptions held in disposables are released before the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        if (this.disposables != null) {
            this.disposables.dispose();
        }
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    private void openThemeSelection() {
        launchingActivity = true;
        Intent intent = new Intent(getActivity(), ThemeSelectionActivity.class);
        intent.putExtra("is_app_lock_setting", false);
        // NO_HISTORY keeps the theme picker off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Only types 0, 1 and 3 start the picker, each passing its own type as an extra under
        // request 11; -1 asks for a lock type first, and any other value, including 2, starts
        // nothing.
        int lockType = this.prefs.getInt("current_screen_lock", -1);
        switch (lockType) {
            case -1:
                showSecurityTypeDialog();
                return;
            case 0:
                intent.putExtra("current_screen_lock", 0);
                startActivityForResult(intent, 11);
                return;
            case 1:
                intent.putExtra("current_screen_lock", 1);
                startActivityForResult(intent, 11);
                return;
            case 3:
                intent.putExtra("current_screen_lock", 3);
                startActivityForResult(intent, 11);
                return;
            default:
        }
    }

    /**
     * Confirming clears advance mode and then redraws the revert row, which updateLockVisibility
     * now hides; Cancel leaves the preferences unchanged.
     */
    private void showRevertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        getLayoutInflater().inflate(R.layout.dialog_revert2default, null, false);
        builder.setTitle("After this The screen will divide in 4 equal parts & the unlock pattern will remain same.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Written before updateLockVisibility runs, so the redraw reads the cleared flag;
                // the stored lock type itself is not changed.
                ScreenLockFragment.this.prefs.edit().putBoolean("is_advance_knock_screen_lock", false).apply();
                LockUtils.showMessage(ScreenLockFragment.this.getActivity(), ScreenLockFragment.this.getResources().getString(R.string.default_knocklock_activated_msg));
                ScreenLockFragment.this.updateLockVisibility();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On API 23 or later without overlay permission, the permission dialog is shown in place of
     * the type dialog.
     */
    private void showSecurityTypeDialog() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getActivity())) {
                showOverlayPermissionDialog();
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.layout_security_type, null, false);
        // These rows route to this fragment's onClick, which dismisses securityDialog, so the
        // dialog is stored in that field before it is shown.
        dialogView.findViewById(R.id.tv_knock_lock).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_time_lock).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_pattern_lock).setOnClickListener(this);
        builder.setView(dialogView);
        this.securityDialog = builder.create();
        this.securityDialog.show();
    }

    /**
     * Request 19 sends DeviceAdmin as the component to activate. The result is handled in
     * onActivityResult.
     */
    private void showDeviceAdminDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("To enable Double Tap To Lock, please activate Knock Lock as \"Device Administrator\" it's only used for lock a device. Please be assured that Knock Lock will never use this permission to access your privacy data.").setPositiveButton("Activate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
                intent.putExtra("android.app.extra.DEVICE_ADMIN", ScreenLockFragment.this.adminComponent);
                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult under code 19.
                ScreenLockFragment.this.startActivityForResult(intent, 19);
                dialogInterface.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * apply() writes to disk asynchronously, but reads through the same SharedPreferences object
     * see the new value at once.
     */
    private void putPrefBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Turning off also resets the type to -1, so updateLockUi then shows None and clears the
     * switch; turning on keeps whatever type is stored. Both keys are written in one editor with
     * one apply.
     */
    private void setScreenLockActivated(boolean activated) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (!activated) {
            edit.putInt("current_screen_lock", -1);
        }
        edit.putBoolean("is_screenlock_activated", activated);
        edit.apply();
        // The UI is redrawn from the new preferences, which sets the security switch from the
        // stored type, and the revert row follows the new type.
        updateLockUi();
        updateLockVisibility();
    }

    /**
     * Allow opens the system overlay-permission screen for a result from this fragment; Deny only
     * closes the dialog, so the action that needed the permission does not run.
     */
    private void showOverlayPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("For enable lock screen required a permission SHOW_SYSTEM_ALERT_WINDOW, So please fulfill this functionality allow application to access this permission.").setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ScreenLockFragment.this.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"), 2);
                dialogInterface.dismiss();
            }
        }).setNegativeButton("Deny", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Request codes match openPasswordChange: 1 for the knock editor, 2 for the pattern editor, 4
     * for the time editor, so onActivityResult sees the same code whichever path opened an editor.
     */
    private void launchLockSetting(int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getActivity())) {
                showOverlayPermissionDialog();
                return;
            }
        }
        if (id == R.id.tv_knock_lock) {
            launchingActivity = true;
            startActivityForResult(new Intent(getActivity(), KnockLockChangeActivity.class), 1);
        } else if (id == R.id.tv_pattern_lock) {
            launchingActivity = true;
            startActivityForResult(new Intent(getActivity(), PatternChangeActivity.class), 2);
        } else if (id == R.id.tv_time_lock) {
            launchingActivity = true;
            startActivityForResult(new Intent(getActivity(), TimePasswordChangeActivity.class), 4);
        }
    }

    /**
     * MainActivity.isActive is raised on each start; onActivityResult lowers it after request 26,
     * and after request 27 when that result is not OK.
     */
    @Override
    public void onStart() {
        super.onStart();
        MainActivity.isActive = true;
    }

    /**
     * Result handler shared by every request this fragment starts. REQUEST_CROP carries a cropped
     * wallpaper URI from ImageCropper, and RESULT_ERROR an ImageCropper error. Both return early,
     * before super is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The crop branch returns only when a URI comes back; a null URI falls through to the
        // generic RESULT_OK handling below. RESULT_ERROR is tested only when the first condition
        // fails.
        if (resultCode == Activity.RESULT_OK && requestCode == ImageCropper.REQUEST_CROP) {
            Uri resultUri = ImageCropper.getOutput(intent);
            Log.e("resultUri", "" + resultUri);
            if (resultUri != null) {
                SharedPreferences.Editor edit = this.prefs.edit();
                // Stores the absolute path built from the URI's path, so a result URI with path
                // /x/cropped_bg.jpg stores /x/cropped_bg.jpg, and records 1 under
                // screenlock_theme_select_from.
                edit.putString("screenlock_theme_path", new File(resultUri.getPath()).getAbsolutePath());
                edit.putInt("screenlock_theme_select_from", 1);
                edit.apply();
                return;
            }
        } else if (resultCode == ImageCropper.RESULT_ERROR) {
            Log.e("resultUri", "" + ImageCropper.getError(intent));
            return;
        }
        // Every OK result first redraws the lock UI, then the code-specific step runs: 19 finishes
        // tap-to-lock activation, 27 checks accessibility, and 26 relaunches the current lock
        // editor.
        if (resultCode == Activity.RESULT_OK) {
            updateLockUi();
            if (requestCode == 19) {
                this.tapToLockSwitch.setChecked(true);
                putPrefBoolean("is_tar2off_enable", true);
                LockService.attachTouchOverlay();
            }
            if (requestCode == 27) {
                checkAccessibility();
            }
            if (requestCode == 26) {
                startLockActivity();
                MainActivity.isActive = false;
            }
        } else {
            // Any result that is not OK raises MainActivity.isActive and refreshes the page; a
            // refused admin request (19) leaves tap to lock off, and requests 26 and 27 lower the
            // flag again after their step.
            MainActivity.isActive = true;
            refreshTapToLock();
            if (requestCode == 19) {
                this.tapToLockSwitch.setChecked(false);
            }
            if (requestCode == 27) {
                checkAccessibility();
                MainActivity.isActive = false;
            }
            if (requestCode == 26) {
                startLockActivity();
                MainActivity.isActive = false;
            }
        }
        // super runs only on the paths that did not return early above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void checkAccessibility() {
        isAccessibilityEnabled();
    }

    /**
     * Maps the stored type to the label, switch and optional rows: -1 None, 0 Knock Lock, 1
     * Pattern Lock, 3 Time Lock. Type 2 only turns the switch on and leaves label and rows as they
     * were; any other value changes nothing.
     */
    private void updateLockUi() {
        switch (this.prefs.getInt("current_screen_lock", -1)) {
            case -1:
                this.currentSecurityText.setText("Current screen Lock - None");
                this.securitySwitch.setChecked(false);
                this.showPatternLayout.setVisibility(View.GONE);
                this.showPatternDivider.setVisibility(View.VISIBLE);
                this.showTouchLayout.setVisibility(View.VISIBLE);
                this.showTouchDivider.setVisibility(View.VISIBLE);
                this.changePositionText.setVisibility(View.VISIBLE);
                this.changePositionDivider.setVisibility(View.VISIBLE);
                this.revertBackText.setVisibility(View.VISIBLE);
                this.revertBackDivider.setVisibility(View.VISIBLE);
                return;
            // Knock lock shows the touch, position and revert rows but hides the show-pattern row
            // and its divider.
            case 0:
                this.showPatternLayout.setVisibility(View.GONE);
                this.showPatternDivider.setVisibility(View.GONE);
                this.showTouchLayout.setVisibility(View.VISIBLE);
                this.showTouchDivider.setVisibility(View.VISIBLE);
                this.changePositionText.setVisibility(View.VISIBLE);
                this.changePositionDivider.setVisibility(View.VISIBLE);
                this.revertBackText.setVisibility(View.VISIBLE);
                this.revertBackDivider.setVisibility(View.VISIBLE);
                this.securitySwitch.setChecked(true);
                this.currentSecurityText.setText("Current screen Lock - Knock Lock");
                return;
            // Pattern lock is the only type that shows the show-pattern row; it hides the touch,
            // position and revert rows.
            case 1:
                this.showPatternLayout.setVisibility(View.VISIBLE);
                this.showPatternDivider.setVisibility(View.VISIBLE);
                this.showTouchLayout.setVisibility(View.GONE);
                this.showTouchDivider.setVisibility(View.GONE);
                this.changePositionText.setVisibility(View.GONE);
                this.changePositionDivider.setVisibility(View.GONE);
                this.revertBackText.setVisibility(View.GONE);
                this.revertBackDivider.setVisibility(View.GONE);
                this.currentSecurityText.setText("Current screen Lock - Pattern Lock");
                this.securitySwitch.setChecked(true);
                return;
            case 2:
                this.securitySwitch.setChecked(true);
                return;
            // Time lock hides every optional row, leaving only the label and the switch.
            case 3:
                this.showPatternLayout.setVisibility(View.GONE);
                this.showPatternDivider.setVisibility(View.GONE);
                this.showTouchLayout.setVisibility(View.GONE);
                this.showTouchDivider.setVisibility(View.GONE);
                this.changePositionText.setVisibility(View.GONE);
                this.changePositionDivider.setVisibility(View.GONE);
                this.revertBackText.setVisibility(View.GONE);
                this.revertBackDivider.setVisibility(View.GONE);
                this.currentSecurityText.setText("Current screen Lock - Time Lock");
                this.securitySwitch.setChecked(true);
                return;
            default:
        }
    }

    @SuppressLint("WrongConstant")
    private void startLockActivity() {
        // LockManager resets the screen lock before the editor for the stored type is started; the
        // type defaults to 0 here, unlike -1 elsewhere, so a missing value opens the knock editor.
        LockManager.getInstance(getContext()).resetScreenLock();
        Intent intent;
        switch (this.prefs.getInt("current_screen_lock", 0)) {
            case 0:
                intent = new Intent(getContext(), KnockLockChangeActivity.class);
                // Started through the Context with NEW_TASK rather than for a result, so nothing
                // returns to onActivityResult; NO_HISTORY keeps the editor off the back stack once
                // left, and CLEAR_TOP removes activities above an existing instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
                return;
            case 1:
                intent = new Intent(getContext(), PatternChangeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
                return;
            // Type 2 and any unknown type start no editor.
            case 2:
                return;
            case 3:
                intent = new Intent(getContext(), TimePasswordChangeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
                return;
            default:
        }
    }
}
