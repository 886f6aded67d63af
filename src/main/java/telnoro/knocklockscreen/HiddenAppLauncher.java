/*
 * Another launchable entry point that behaves exactly like SplashScreenActivity, inheriting
 * everything and adding nothing.
 */
package telnoro.knocklockscreen;

import telnoro.knocklockscreen.Splash_Exit.SplashScreenActivity;

public class HiddenAppLauncher extends SplashScreenActivity {
}
