/*
 * Builds the app-lock settings screen. It wires clicks on rows and switches, shows values stored
 * in the "knock_lock_pref" SharedPreferences, and writes the user's choices back there. The stored
 * "current_applock_type" (0 knock, 1 pattern, 3 time, -1 none) decides which rows show, which
 * change screen opens, and whether a lock type must be picked first. On Android M and later,
 * openPasswordChange, openLockTypeScreen and showSecurityTypeDialog first need overlay permission;
 * without it they offer a dialog that leads to the system setting. onResume re-reads preferences,
 * the locked-app count and launcher alias states, and onActivityResult handles image cropping and
 * the security-question screen.
 */
package telnoro.knocklockscreen.c_pack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

import unnamed.ImageCropper;
import unnamed.LockManager;
import unnamed.LockUtils;

import telnoro.knocklockscreen.ChangePositionActivity;
import telnoro.knocklockscreen.ClockSelectionActivity;
import telnoro.knocklockscreen.FakeIconActivity;
import telnoro.knocklockscreen.FakeTemplateActivity;
import telnoro.knocklockscreen.HelpUninstallActivity;
import telnoro.knocklockscreen.HideAppIcon;
import telnoro.knocklockscreen.KnockLockChangeActivity;
import telnoro.knocklockscreen.MainActivity;
import telnoro.knocklockscreen.PatternChangeActivity;
import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.SecurityQuestionSettingActivity;
import telnoro.knocklockscreen.ThemeSelectionActivity;
import telnoro.knocklockscreen.TimePasswordChangeActivity;
import telnoro.knocklockscreen.b_pack.AppLockData;
import telnoro.knocklockscreen.lockapp.ApplockSettings;

/**
 * One instance is its own click listener: every clickable row and text, and each option in the
 * lock-type dialog, reaches onClick, which switches on the view id.
 */
public class AppLockSettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * All view fields are filled by init_views during onViewCreated and stay null before that, so
     * the update methods assume the view has been created.
     */
    private TextView lockedAppsText;
    private TextView currentSecurityTypeText;
    private SwitchCompat securityEnableSwitch;
    /**
     * Assigned in onViewCreated before init_views, which reads it; every setting on this screen is
     * read from and written to this one file.
     */
    private SharedPreferences preferences;
    private SwitchCompat hideIconSwitch;
    private SwitchCompat vibrateSwitch;
    private SwitchCompat clock24HourSwitch;
    private SwitchCompat showTouchSwitch;
    private SwitchCompat showPatternSwitch;
    /**
     * Holds the most recently shown lock-type picker so that an option click can dismiss it; each
     * showSecurityTypeDialog call replaces it.
     */
    private AlertDialog securityTypeDialog;
    private TextView revertBackText;
    private View revertBackView;
    private TextView changePositionText;
    private View changePositionView;
    private LinearLayout showPatternLayout;
    private View showPatternView;
    private LinearLayout showTouchLayout;
    private View showTouchView;


    /**
     * Each entry other than "Default" names a launcher alias component as the package name plus
     * "." plus the suffix, so "Calc" becomes the package name followed by ".Calc";
     * isAllAliasesDisabled walks them in this order.
     */
    String[] aliasSuffixes = {"Default","Alarm", "Calc", "Calendar", "Calls", "Clock", "Music", "Notepad", "Ringtones" , "Weather" };

    /**
     * The argument is ignored. Returns a new instance, so that no destroyed screen's fragment is
     * added again or kept.
     */
    public static AppLockSettingsFragment getInstance(int currentPosition) {
        return new AppLockSettingsFragment();
    }

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only inflates the layout; view lookups and listeners wait for onViewCreated, where the
     * preferences are available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_lock_settings, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before init_views, which reads the switch states from these preferences;
        // swapping the two calls would dereference a null field.
        preferences = view.getContext().getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
        init_views(view);
    }



    /**
     * Registers this fragment as listener on every interactive view and seeds four switches from
     * stored flags, each defaulting to true when its key has never been written. The rows that
     * depend on the lock type are only looked up here; their visibility is set later by
     * updateLockTypeViews.
     */
    private void init_views(View v) {
        v.findViewById(R.id.change_question).setOnClickListener(this);
        v.findViewById(R.id.how_to_uninstall).setOnClickListener(this);
        v.findViewById(R.id.tv_clock_skins).setOnClickListener(this);
        v.findViewById(R.id.tv_change_wallpaper).setOnClickListener(this);

        // The vibrate and 24-hour rows, like the show-touch and show-pattern rows below, take the
        // clicks instead of their switches, so onClick flips each switch itself.
        v.findViewById(R.id.ll_vibrate).setOnClickListener(this);
        v.findViewById(R.id.ll_24hour_format).setOnClickListener(this);
        v.findViewById(R.id.tv_change_security_type).setOnClickListener(this);
        v.findViewById(R.id.tv_change_password).setOnClickListener(this);
        v.findViewById(R.id.tv_change_position).setOnClickListener(this);
        v.findViewById(R.id.ll_security_type).setOnClickListener(this);
        v.findViewById(R.id.ll_hide_icon).setOnClickListener(this);
        v.findViewById(R.id.tv_fake_icon).setOnClickListener(this);
        hideIconSwitch = v.findViewById(R.id.sc_hide_icon);
        lockedAppsText = v.findViewById(R.id.tv_locked_apps);
        securityEnableSwitch = v.findViewById(R.id.sc_security_enable);
        currentSecurityTypeText = v.findViewById(R.id.tv_current_security_type);
        // The status text is clickable too and is handled exactly like the security-type row in
        // onClick.
        currentSecurityTypeText.setOnClickListener(this);
        vibrateSwitch = v.findViewById(R.id.sc_vibrate);
        vibrateSwitch.setChecked(preferences.getBoolean("is_applock_vibration_enable", true));
        clock24HourSwitch = v.findViewById(R.id.sc_24hour_format);
        // The key ends in a tab character; onClick writes the same string, and the two must stay
        // identical or the stored choice is never read back.
        clock24HourSwitch.setChecked(preferences.getBoolean("is_applock_clock_24hour\t", true));
        showTouchSwitch = v.findViewById(R.id.sc_show_touch);
        showTouchSwitch.setChecked(preferences.getBoolean("is_applock_show_touch_enable", true));
        showPatternSwitch = v.findViewById(R.id.sc_show_pattern);
        showPatternSwitch.setChecked(preferences.getBoolean("is_applock_show_pattern_enable", true));

        revertBackText = v.findViewById(R.id.tv_revert_back);
        revertBackView = v.findViewById(R.id.v_revert_back);


        // These text and divider pairs are shown or hidden together by updateLockTypeViews and
        // updateRevertVisibility.
        changePositionText = v.findViewById(R.id.tv_change_position);
        changePositionView = v.findViewById(R.id.v_change_position);
        showPatternLayout = v.findViewById(R.id.ll_show_pattern);
        showPatternView = v.findViewById(R.id.v_show_pattern);
        showTouchLayout = v.findViewById(R.id.ll_show_touch);
        showTouchView = v.findViewById(R.id.v_show_touch);
        showPatternLayout.setOnClickListener(this);
        showTouchLayout.setOnClickListener(this);
        revertBackText.setOnClickListener(this);
        v.findViewById(R.id.tv_fake_templates).setOnClickListener(this);
        v.findViewById(R.id.ll_choose_apps_to_lock).setOnClickListener(this);
    }

    /**
     * Opens the change screen for the lock type already chosen, with request code 1 for knock, 2
     * for pattern and 4 for time; with no type (-1) it falls back to the type picker. The overlay
     * check comes first, so without permission even the -1 case shows the permission dialog
     * instead of the picker.
     */
    private void openPasswordChange() {
        int currentType = preferences.getInt("current_applock_type", -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                showOverlayPermissionDialog();
                return;
            }
        }

        // 3 = time lock
        if (currentType == 3) {
            ScreenLockFragment.launchingActivity = true;
            Intent intent = new Intent(getActivity(), TimePasswordChangeActivity.class);
            intent.putExtra("is_app_lock_setting", true);
            startActivityForResult(intent, 4);
            return;
        }
        switch (currentType) {

            case 1:
                ScreenLockFragment.launchingActivity = true;
                Intent intent = new Intent(getActivity(), PatternChangeActivity.class);
                intent.putExtra("is_app_lock_setting", true);
                startActivityForResult(intent, 2);
                break;
            case 0:
                ScreenLockFragment.launchingActivity = true;
                Intent intent1 = new Intent(getActivity(), KnockLockChangeActivity.class);
                intent1.putExtra("is_app_lock_setting", true);
                startActivityForResult(intent1, 1);
                break;
            case -1:
                showSecurityTypeDialog();
                break;
            // Any other stored value, such as 2, opens nothing.
            default:
                break;

        }

    }

    /**
     * Asks for confirmation before leaving advanced knock mode; only Ok clears
     * "is_advance_knock_applock", and Cancel leaves preferences untouched.
     */
    private void showRevertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.dialog_revert2default, null, false);
        builder.setTitle("After this The screen will divide in 4 equal parts & the unlock pattern will remain same.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                preferences.edit().putBoolean("is_advance_knock_applock", false).apply();
                LockUtils.showMessage(getActivity(), getResources().getString(R.string.default_knocklock_activated_msg));
                // Re-evaluated right after the flag is cleared, so the revert row disappears at
                // once instead of on the next resume.
                updateRevertVisibility();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Dispatches by view id. Most entries just launch a screen. The toggle rows flip their switch
     * and persist the new value. The lock-type options reached from the picker close it before
     * opening the matching change screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_fake_templates:
                ScreenLockFragment.launchingActivity = true;
                Intent fakeTemplate = new Intent(getActivity(), FakeTemplateActivity.class);
                startActivity(fakeTemplate);
                break;
            case R.id.change_question:
                ScreenLockFragment.launchingActivity = true;
                Intent sec = new Intent(getActivity(), SecurityQuestionSettingActivity.class);
                startActivityForResult(sec, 26);
                break;
            case R.id.how_to_uninstall:
                ScreenLockFragment.launchingActivity = true;
                Intent uninstall = new Intent(getActivity(), HelpUninstallActivity.class);
                startActivityForResult(uninstall, 25);
                break;
            case R.id.tv_revert_back:
                showRevertDialog();
                break;
            case R.id.tv_fake_icon:
                ScreenLockFragment.launchingActivity = true;
                Intent fakeTemp = new Intent(getActivity(), FakeIconActivity.class);
                startActivity(fakeTemp);
                break;
            case R.id.tv_change_wallpaper:
                showWallpaperDialog();
                break;
            case R.id.tv_change_position:
                ScreenLockFragment.launchingActivity = true;
                Intent intent = new Intent(getActivity(), ChangePositionActivity.class);
                intent.putExtra("is_app_lock_setting", true);
                startActivity(intent);
                break;
            case R.id.tv_change_password:
                openPasswordChange();
                break;
            case R.id.tv_change_security_type:
                showSecurityTypeDialog();
                break;
            case R.id.ll_security_type:
            case R.id.tv_current_security_type:
                // The security row acts as an on/off switch: when a lock is active, a click turns
                // it off (type reset to -1, activated flag false); when none is active, it opens
                // the type picker rather than enabling anything directly.
                if (securityEnableSwitch.isChecked()) {
                    securityEnableSwitch.setChecked(false);
                    setAppLockActivated(false);
                } else {
                    showSecurityTypeDialog();
                }
                break;

            case R.id.ll_hide_icon:
                ScreenLockFragment.launchingActivity = true;
                Intent intent1 = new Intent(getActivity(), HideAppIcon.class);
                startActivity(intent1);
                break;
            case R.id.ll_choose_apps_to_lock:
                ScreenLockFragment.launchingActivity = true;
                Intent intent2 = new Intent(getActivity(), ApplockSettings.class);
                startActivity(intent2);
                break;
            case R.id.tv_knock_lock:
                // securityTypeDialog is null only if the picker was never shown from this
                // instance; the check keeps the click from failing in that case.
                if (securityTypeDialog != null) {
                    securityTypeDialog.dismiss();
                }
                openLockTypeScreen(v.getId());
                break;

            case R.id.tv_pattern_lock:
                if (securityTypeDialog != null) {
                    securityTypeDialog.dismiss();
                }
                openLockTypeScreen(v.getId());
                break;
            case R.id.tv_time_lock:
                if (securityTypeDialog != null) {
                    securityTypeDialog.dismiss();
                }
                openLockTypeScreen(v.getId());
                break;

            case R.id.ll_vibrate:
                // The switch is flipped first so that isChecked() on the next line returns the new
                // state; for example, a switch showing on becomes off and false is stored.
                vibrateSwitch.setChecked(!vibrateSwitch.isChecked());
                preferences.edit().putBoolean("is_applock_vibration_enable", vibrateSwitch.isChecked()).apply();
                break;

            case R.id.ll_show_touch:
                showTouchSwitch.setChecked(!showTouchSwitch.isChecked());
                preferences.edit().putBoolean("is_applock_show_touch_enable", showTouchSwitch.isChecked()).apply();
                break;
            case R.id.ll_show_pattern:
                showPatternSwitch.setChecked(!showPatternSwitch.isChecked());
                preferences.edit().putBoolean("is_applock_show_pattern_enable", showPatternSwitch.isChecked()).apply();
                break;
            case R.id.ll_24hour_format:
                clock24HourSwitch.setChecked(!clock24HourSwitch.isChecked());
                preferences.edit().putBoolean("is_applock_clock_24hour\t", clock24HourSwitch.isChecked()).apply();
                break;
            case R.id.tv_clock_skins:
                ScreenLockFragment.launchingActivity = true;
                Intent intentClock = new Intent(getActivity(), ClockSelectionActivity.class);
                intentClock.putExtra("is_app_lock_setting", true);

                startActivity(intentClock);
                break;

        }
    }

    /**
     * Refreshes everything from preferences on each return to this screen, so values written while
     * another screen was in front appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLockTypeViews();
        updateRevertVisibility();
        // Without an attached activity the locked-app count keeps its previous text.
        if (getActivity() != null) {
            List lockedApps = AppLockData.getInstance(getActivity()).getLockedApps();
            // A null list is shown as zero locked apps, the same as an empty one.
            if (lockedApps != null) {
                lockedAppsText.setText("Locked Apps : " + lockedApps.size());
            } else {
                lockedAppsText.setText("Locked Apps : 0");
            }

        }
        // Alias states are queried from the package manager on each resume rather than stored, so
        // the switch follows the components' actual enabled settings.
        hideIconSwitch.setChecked(isAllAliasesDisabled());

    }

    // The icon counts as hidden when no launcher alias is enabled
    private boolean isAllAliasesDisabled(){
        for (String suffix : aliasSuffixes) {
            // The "Default" entry has no alias of its own and stands for SplashScreenActivity, so
            // it is checked under that class name. The manifest enables it, so it is enabled
            // unless explicitly disabled.
            if(suffix.equalsIgnoreCase("Default")){
              int  activationState = getActivity().getPackageManager()
                        .getComponentEnabledSetting(new ComponentName(getActivity().getPackageName(), getActivity().getPackageName() + ".SplashScreenActivity"));
                if(activationState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED){
                    continue;
                }else{
                    return false;
                }
            }else {
                String componentName = getActivity().getPackageName() + "." + suffix;
              int  activationState = getActivity().getPackageManager()
                        .getComponentEnabledSetting(new ComponentName(getActivity().getPackageName(), componentName));
                // Here any state other than explicitly enabled, including the default state,
                // counts as off; for example, if the Calc alias reports enabled, the loop stops at
                // the second entry and returns false.
                if(activationState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED){
                    continue;
                }else{
                    return false;
                }
            }

        }
        // Reached only when SplashScreenActivity is explicitly disabled and none of the nine named
        // aliases reports enabled.
        return true;
    }

    /**
     * The revert row is shown only for knock lock (type 0) with advanced knock on; for example,
     * flag true with type 1 hides it, as does type 0 with the flag false.
     */
    private void updateRevertVisibility() {
        boolean isAdvanceLock = preferences.getBoolean("is_advance_knock_applock", false);
        int currentlockType = preferences.getInt("current_applock_type", -1);
        if (isAdvanceLock && currentlockType == 0) {
            revertBackText.setVisibility(View.VISIBLE);
            revertBackView.setVisibility(View.VISIBLE);
        } else {
            revertBackText.setVisibility(View.GONE);
            revertBackView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the id of the option chosen in the type picker; an id matching none of the three
     * options launches nothing. Request codes match openPasswordChange: 1 knock, 2 pattern, 4
     * time.
     */
    private void openLockTypeScreen(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                showOverlayPermissionDialog();
                return;
            }
        }
        if (id == R.id.tv_knock_lock) {
            ScreenLockFragment.launchingActivity = true;
            Intent intent = new Intent(getActivity(), KnockLockChangeActivity.class);
            intent.putExtra("is_app_lock_setting", true);
            startActivityForResult(intent, 1);
        } else if (id == R.id.tv_pattern_lock) {
            ScreenLockFragment.launchingActivity = true;
            Intent intent = new Intent(getActivity(), PatternChangeActivity.class);
            intent.putExtra("is_app_lock_setting", true);
            startActivityForResult(intent, 2);
        } else if (id == R.id.tv_time_lock) {
            ScreenLockFragment.launchingActivity = true;
            Intent intent = new Intent(getActivity(), TimePasswordChangeActivity.class);
            intent.putExtra("is_app_lock_setting", true);
            startActivityForResult(intent, 4);
        }
    }

    /**
     * Handles only deactivation specially: false also resets the lock type to -1, so the
     * type-dependent paths in this fragment fall back to the picker; true keeps the stored type
     * and only sets the flag.
     */
    private void setAppLockActivated(boolean activated) {
        SharedPreferences.Editor editor = preferences.edit();
        if (!activated) {
            editor.putInt("current_applock_type", -1);
        }
        editor.putBoolean("is_app_lock_activated", activated);
        editor.apply();
        // Runs after apply(), which updates the in-memory preferences at once, so the views read
        // the value just written.
        updateLockTypeViews();
    }

    /**
     * Shows the options that fit the stored lock type: the show-pattern row for pattern (1),
     * show-touch and change-position for knock (0), and none of them for time (3). The enable
     * switch is checked for any set type and unchecked for -1; values other than 0, 1, 3 and -1
     * leave every view as it was.
     */
    private void updateLockTypeViews() {
        int currentLockType = preferences.getInt("current_applock_type", -1);
        if (currentLockType == 3) {
            showPatternLayout.setVisibility(View.GONE);
            showPatternView.setVisibility(View.GONE);
            showTouchLayout.setVisibility(View.GONE);
            showTouchView.setVisibility(View.GONE);
            changePositionText.setVisibility(View.GONE);
            changePositionView.setVisibility(View.GONE);
            revertBackText.setVisibility(View.GONE);
            revertBackView.setVisibility(View.GONE);
            currentSecurityTypeText.setText("Current App Lock - Time Lock");
            securityEnableSwitch.setChecked(true);
            return;
        }
        switch (currentLockType) {

            case 1:
                showPatternLayout.setVisibility(View.VISIBLE);
                showPatternView.setVisibility(View.VISIBLE);
                showTouchLayout.setVisibility(View.GONE);
                showTouchView.setVisibility(View.GONE);
                changePositionText.setVisibility(View.GONE);
                changePositionView.setVisibility(View.GONE);
                revertBackText.setVisibility(View.GONE);
                revertBackView.setVisibility(View.GONE);
                currentSecurityTypeText.setText("Current App Lock - Pattern Lock");
                securityEnableSwitch.setChecked(true);
                break;
            case 0:
                showPatternLayout.setVisibility(View.GONE);
                showPatternView.setVisibility(View.GONE);
                showTouchLayout.setVisibility(View.VISIBLE);
                showTouchView.setVisibility(View.VISIBLE);
                changePositionText.setVisibility(View.VISIBLE);
                changePositionView.setVisibility(View.VISIBLE);

                // The revert row shown here is shown or hidden again by updateRevertVisibility,
                // which onResume() calls after this method and which also checks the advance knock flag.
                revertBackText.setVisibility(View.VISIBLE);
                revertBackView.setVisibility(View.VISIBLE);
                securityEnableSwitch.setChecked(true);
                currentSecurityTypeText.setText("Current App Lock - Knock Lock");
                break;

            // With no lock chosen, the status reads None and the knock-related rows stay visible.
            case -1:
                currentSecurityTypeText.setText("Current App Lock - None");
                securityEnableSwitch.setChecked(false);
                showPatternLayout.setVisibility(View.GONE);
                showPatternView.setVisibility(View.VISIBLE);
                showTouchLayout.setVisibility(View.VISIBLE);
                showTouchView.setVisibility(View.VISIBLE);
                changePositionText.setVisibility(View.VISIBLE);
                changePositionView.setVisibility(View.VISIBLE);


                revertBackText.setVisibility(View.VISIBLE);
                revertBackView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Opens theme selection under request code 11, passing the stored lock type as the
     * "current_screen_lock" extra. NO_HISTORY keeps that screen off the back stack once the user
     * leaves it. Its only caller, showWallpaperDialog, already sends -1 to the type picker, so the
     * -1 case here repeats that fallback.
     */
    @SuppressLint("WrongConstant")
    private void openThemeSelection() {
        ScreenLockFragment.launchingActivity = true;
        Intent intent = new Intent(getActivity(), ThemeSelectionActivity.class);
        intent.putExtra("is_app_lock_setting", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        int currentType = preferences.getInt("current_applock_type", -1);

        if (currentType == 3) {
            intent.putExtra("current_screen_lock", 3);
            startActivityForResult(intent, 11);
            return;
        }

        switch (currentType) {
            case 0:
                intent.putExtra("current_screen_lock", 0);
                startActivityForResult(intent, 11);
                break;
            case 1:
                intent.putExtra("current_screen_lock", 1);
                startActivityForResult(intent, 11);
                break;
            case -1:
                showSecurityTypeDialog();
                break;
            default:
                break;
        }


    }

    /**
     * Offers to open the system overlay-permission screen. Permission is not re-checked when that
     * screen returns; the next action that needs it runs the check again.
     */
    private void showOverlayPermissionDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("For enable lock screen required a permission SHOW_SYSTEM_ALERT_WINDOW, So please fulfill this functionality allow application to access this permission.")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Request code 2 is also used for the pattern change screen, so a
                                // result with code 2 may come from either.
                                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 2);
                                dialog.dismiss();
                            }
                        }
                ).setNegativeButton("Deny", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Builds a new picker on each call. Its three options use this fragment as listener, so their
     * clicks land in onClick, which dismisses the picker and calls openLockTypeScreen with the
     * option's id.
     */
    private void showSecurityTypeDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                showOverlayPermissionDialog();
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.layout_security_type, null, false);
        dialogLayout.findViewById(R.id.tv_knock_lock).setOnClickListener(this);

        dialogLayout.findViewById(R.id.tv_time_lock).setOnClickListener(this);
        dialogLayout.findViewById(R.id.tv_pattern_lock).setOnClickListener(this);
        builder.setView(dialogLayout);
        securityTypeDialog = builder.create();
        securityTypeDialog.show();
    }

    /**
     * A lock type must be set first: with -1 the type picker opens and no wallpaper choice is
     * offered. Otherwise three buttons lead to theme selection, camera capture or a gallery pick.
     */
    private void showWallpaperDialog() {
        int currentType = preferences.getInt("current_applock_type", -1);

        if (currentType == -1) {
            showSecurityTypeDialog();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_select_theme, null, false);
        builder.setView(dialogLayout);
        // The dialog is created before the listeners are attached so that each listener can
        // dismiss it.
        AlertDialog dialog = builder.create();
        dialogLayout.findViewById(R.id.button_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openThemeSelection();
                dialog.dismiss();
            }
        });
        // Camera and gallery are delegated to the hosting activity, which must be a MainActivity
        // or the cast fails; both calls pass the same output file name.
        dialogLayout.findViewById(R.id.button_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((MainActivity) getActivity()).captureImageFromCamera("myapplock_cropped_bg.jpg");

            }
        });
        dialogLayout.findViewById(R.id.button_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((MainActivity) getActivity()).pickImageFromGallery("myapplock_cropped_bg.jpg");


            }
        });
        dialog.show();
    }


    @Override
    public void onDestroy() {
        // Releases the subscriptions before the superclass call.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * A cropped image is stored as the app-lock background path with "applock_theme_select_from"
     * set to 1, and handling stops there. A crop with a null output falls through to the later
     * checks and the superclass call. A crop error is only logged and returns before the
     * superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == ImageCropper.REQUEST_CROP) {
            Uri thumbUri = ImageCropper.getOutput(data);
            Log.e("resultUri", "" + thumbUri);
            if (thumbUri != null) {
                SharedPreferences.Editor editor = preferences.edit();
                // The stored value is the absolute file path, not the Uri.
                editor.putString("applock_theme_path", new File(thumbUri.getPath()).getAbsolutePath());
                editor.putInt("applock_theme_select_from", 1);
                editor.apply();
                return;
            }
        } else if (resultCode == ImageCropper.RESULT_ERROR) {
            Log.e("resultUri", "" + ImageCropper.getError(data));
            return;

        }

        // Request 26 is the security-question screen; after it succeeds, the current screen lock
        // is opened again.
        if (resultCode == Activity.RESULT_OK && requestCode == 26) {
            launchCurrentScreenLock();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls resetScreenLock on LockManager first, then opens the change screen for
     * "current_screen_lock", a different key from "current_applock_type", which defaults to 0
     * (knock). Values other than 0, 1 and 3 launch nothing after the reset. Each start goes
     * through the Context rather than the fragment, so no result returns to onActivityResult.
     */
    @SuppressLint("WrongConstant")
    private void launchCurrentScreenLock() {

        LockManager.getInstance(getContext()).resetScreenLock();
        int current_screen = preferences.getInt("current_screen_lock", 0);

        switch (current_screen) {
            case 3:
                Intent intent2 = new Intent(getContext(), TimePasswordChangeActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent2);

                break;
            case 0:
                Intent intent = new Intent(getContext(), KnockLockChangeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(getContext(), PatternChangeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent1);
                break;

        }
    }
}
