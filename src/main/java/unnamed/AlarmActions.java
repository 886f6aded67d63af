/*
 * Holds a shared table of broadcast intent action names that various clock and alarm apps send
 * when an alarm starts ringing and when it ends. It is kept as an interface constant that any
 * class can read or inherit.
 */
package unnamed;

public interface AlarmActions {

  /**
   * Thirty entries in fifteen pairs, each pair giving one app's ALARM_ALERT action followed by its
   * ALARM_DONE action. As an interface field it is implicitly public, static and final, but the
   * array elements can still be reassigned.
   */
  String[] alarmActions =
      {"com.htc.android.worldclock.ALARM_ALERT", "com.htc.android.worldclock.ALARM_DONE",
          "com.android.deskclock.ALARM_ALERT", "com.android.deskclock.ALARM_DONE",
          "com.android.deskclock.DeskClock.ALARM_ALERT",
          "com.android.deskclock.DeskClock.ALARM_DONE", "com.android.alarmclock.ALARM_ALERT",
          "com.android.alarmclock.ALARM_DONE", "com.android.alarmclock.AlarmClock.ALARM_ALERT",
          "com.android.alarmclock.AlarmClock.ALARM_DONE",
          "com.mobitobi.android.gentlealarmtrial.ALARM_ALERT",
          "com.mobitobi.android.gentlealarmtrial.ALARM_DONE",
          "com.mobitobi.android.gentlealarm.ALARM_ALERT",
          "com.mobitobi.android.gentlealarm.ALARM_DONE",
          "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT",
          "com.samsung.sec.android.clockpackage.alarm.ALARM_DONE",
          "com.sec.android.app.clockpackage.ClockPackage.ALARM_ALERT",
          "com.sec.android.app.clockpackage.ClockPackage.ALARM_DONE",
          "com.sec.android.app.clockpackage.alarm.AlarmAlert.ALARM_ALERT",
          "com.sec.android.app.clockpackage.alarm.AlarmAlert.ALARM_DONE",
          "com.motorola.blur.alarmclock.AlarmClock.ALARM_ALERT",
          "com.motorola.blur.alarmclock.AlarmClock.ALARM_DONE",
          "com.motorola.blur.alarmclock.DigitalClock.ALARM_ALERT",
          "com.motorola.blur.alarmclock.DigitalClock.ALARM_DONE",
          "com.motorola.blur.alarmclock.ALARM_ALERT", "com.motorola.blur.alarmclock.ALARM_DONE",
          "com.sonyericsson.alarm.ALARM_ALERT", "com.sonyericsson.alarm.ALARM_DONE",
          "com.vp.alarmClockPlusDock.ALARM_ALERT", "com.vp.alarmClockPlusDock.ALARM_DONE"};
}
