/*
 * Shows one clock style as a page in a clock picker, and forwards taps on it to the host
 * ClockSelectionActivity. The style number is passed in through newInstance and read back in
 * onCreate. onCreateView uses it to choose the layout and how the container is sized.
 * onViewCreated finds the text views and reads the 12/24-hour preference. A minute broadcast then
 * calls updateClockText, which fills those views for digital styles.
 */
package telnoro.knocklockscreen.a_pack;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LockUtils;

import telnoro.knocklockscreen.ClockSelectionActivity;
import telnoro.knocklockscreen.R;

public class ClockSelectionFragment extends Fragment {
	/**
	 * Drives both the layout chosen in onCreateView and the text patterns in updateClockText.
	 * Styles 0 to 3 are digital and 4 to 10 are analog. Any other value adds no clock view.
	 */
	private int clockStyle;
	private TextView timeView;
	private TextView minuteView;
	private TextView amPmView;
	private TextView dayView;
	private TextView dateView;
	private boolean is24Hour;
	private BroadcastReceiver timeTickReceiver;
	/**
	 * Static, so every instance shares it and the most recent newInstance call decides it. It is
	 * not stored in the arguments bundle.
	 */
	private static boolean isAppLock;
	private SharedPreferences prefs;

	public static ClockSelectionFragment newInstance(int clockStyle, boolean isAppLock) {
		ClockSelectionFragment.isAppLock = isAppLock;
		ClockSelectionFragment fragment = new ClockSelectionFragment();
		// clockStyle is kept in the arguments, so a fragment rebuilt by the system reads it back
		// in onCreate.
		Bundle arguments = new Bundle();
		arguments.putInt("clock_style", clockStyle);
		fragment.setArguments(arguments);

		return fragment;
	}

	// Refreshes the digital clock text once a minute
	private void registerTimeReceiver() {
		// ACTION_TIME_TICK arrives once a minute. The receiver is registered in onCreate, before
		// any view exists, which is why updateClockText checks every view for null.
		timeTickReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				updateClockText();
			}
		};
		getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null only if onCreate did not reach registerTimeReceiver. It is unregistered from the
		// same activity it was registered on.
		if (timeTickReceiver != null) {
			getActivity().unregisterReceiver(timeTickReceiver);
		}
	}

	// Styles 0 to 3 are digital clocks; the rest are analog and need no text
	private void updateClockText() {

		if (clockStyle < 4) {
			if (timeView != null) {
				// By the date-format pattern letters, at 14:05 "HH:mm" gives 14:05, while "hh:mm"
				// gives 02:05 and the separate "a" view supplies PM.
				if (is24Hour) {
					timeView.setText(LockUtils.formatCurrentTime("HH:mm"));
				} else {
					timeView.setText(LockUtils.formatCurrentTime("hh:mm"));
				}
			}
			if (amPmView != null) {
				amPmView.setText(LockUtils.formatCurrentTime("a"));
			}
			// Styles 0 to 2 differ only in their day and date patterns. For example, style 2 drops
			// the comma after the weekday and uses the full month name.
			if (clockStyle == 0) {
				if (dayView != null) {
					dayView.setText(LockUtils.formatCurrentTime("EEEE, "));
				}
				if (dateView != null) {
					dateView.setText(LockUtils.formatCurrentTime("dd MMM"));
				}
			} else if (clockStyle == 1) {
				if (dayView != null) {
					dayView.setText(LockUtils.formatCurrentTime("EEEE, "));
				}

				if (dateView != null) {
					dateView.setText(LockUtils.formatCurrentTime("MMMM dd"));
				}

			} else if (clockStyle == 2) {
				if (dayView != null) {
					dayView.setText(LockUtils.formatCurrentTime("EEEE"));
				}
				if (dateView != null) {
					dateView.setText(LockUtils.formatCurrentTime("MMMM dd"));
				}
			} else if (clockStyle == 3) {

				// Style 3 overwrites the hour and minute text set above with the hour alone and
				// puts the minutes in their own view. At 14:05 in 12-hour mode this gives "02" and
				// "05".
				if (timeView != null) {
					if (is24Hour) {
						timeView.setText(LockUtils.formatCurrentTime("HH"));
					} else {
						timeView.setText(LockUtils.formatCurrentTime("hh"));
					}
				}

				if (amPmView != null) {
					amPmView.setText(LockUtils.formatCurrentTime("a"));
				}

				if (minuteView != null) {
					minuteView.setText(LockUtils.formatCurrentTime("mm"));
				}
				if (dateView != null) {
					dateView.setText(LockUtils.formatCurrentTime("MMM dd,yyyy"));
				}
			}

		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// This must be read here, before onCreateView runs, because the layout choice there
		// switches on it.
		clockStyle = getArguments().getInt("clock_style");
		registerTimeReceiver();
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		prefs = getActivity().getSharedPreferences("knock_lock_pref", Activity.MODE_PRIVATE);
		if (clockStyle < 4) {
			timeView = (TextView) view.findViewById(R.id.time);
			minuteView = (TextView) view.findViewById(R.id.minute);
			amPmView = (TextView) view.findViewById(R.id.am_pm);
			dayView = (TextView) view.findViewById(R.id.day);
			dateView = (TextView) view.findViewById(R.id.date);
			// App-lock and screen-lock clocks keep separate 24-hour settings. Both default to
			// 12-hour when the setting is absent.
			if (isAppLock) {
				is24Hour = prefs.getBoolean("is_applock_clock_24hour\t", false);
			} else {
				is24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);
			}

			// The AM/PM label is hidden in 24-hour mode, since the hour pattern already spans 00
			// to 23.
			if (is24Hour) {
				amPmView.setVisibility(View.GONE);
			} else {
				amPmView.setVisibility(View.VISIBLE);
			}
			updateClockText();
			// Only digital styles get this listener on the whole page. Taps on the clock view
			// itself are set up in onCreateView for every style.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getActivity() instanceof ClockSelectionActivity) {
						((ClockSelectionActivity) getActivity()).onClick(v);
					}
				}
			});

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View clockView = null;
		// The layout is inflated without a parent. The clock is inserted as child 1, except for
		// style 3, which is inserted first at index 0.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.clock_selection_item_layout, null);
		switch (clockStyle) {
		case 0: {
			clockView = inflater.inflate(R.layout.digital_clock1, null);
			layout.addView(clockView, 1);
			// Digital styles shrink the pager container to fit the clock, while the analog styles
			// from case 4 on stretch it to fill its parent. The container must be non-null and
			// must already have layout params.
			container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

		}
			break;

		case 1: {
			clockView = inflater.inflate(R.layout.digital_clock2, null);
			layout.addView(clockView, 1);
			container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
			break;

		case 2: {

			clockView = inflater.inflate(R.layout.digital_clock3, null);
			layout.addView(clockView, 1);
			container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
			break;
		case 3: {
			clockView = inflater.inflate(R.layout.digital_clock_layout, null);
			layout.addView(clockView, 0);
			container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
			break;
		case 4: {
			clockView = inflater.inflate(R.layout.analog_clock_simple, null);
			layout.addView(clockView, 1);
			container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
			break;
		case 5: {
			clockView = inflater.inflate(R.layout.analog_clock_black, null);
			layout.addView(clockView, 1);
			container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
			break;
		case 6: {
			clockView = inflater.inflate(R.layout.analog_clock_elegent, null);
			layout.addView(clockView, 1);
			container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
			break;
		case 7: {
			clockView = inflater.inflate(R.layout.analog_clock_funky_blue, null);
			layout.addView(clockView, 1);
			container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
			break;
		case 8: {
			clockView = inflater.inflate(R.layout.analog_clock_funky_red, null);
			layout.addView(clockView, 1);
			container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
			break;
		case 9: {
			clockView = inflater.inflate(R.layout.analog_clock_white, null);
			layout.addView(clockView, 1);
			container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
			break;
		case 10: {
			// Style 10 reuses the same layout as style 4.
			clockView = inflater.inflate(R.layout.analog_clock_simple, null);
			layout.addView(clockView, 1);
			container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
			break;
		}

		// Stays null for a style outside 0 to 10, leaving only the item layout with no clock and
		// no tap handling.
		if (clockView != null) {
			clockView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getActivity() instanceof ClockSelectionActivity) {
						((ClockSelectionActivity) getActivity()).onClick(v);
					}
				}
			});
		}
		return layout;
	}

}
