/*
 * Shows one wallpaper preview as a page in a theme picker. A tap reports the page's position to
 * ThemeSelectionActivity. Positions 0 to 12 load a bundled drawable through Glide, and position 13
 * shows the device's current system wallpaper. A content string is carried across saved instance
 * state.
 */
package telnoro.knocklockscreen.a_pack;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import telnoro.knocklockscreen.R;
import telnoro.knocklockscreen.ThemeSelectionActivity;

public final class CustomWallpaperFragment extends Fragment {
	/**
	 * Holds the thirteen bundled backgrounds at indices 0 to 12. Every position other than 13
	 * indexes this array, so it must stay within that range.
	 */
	private int wallpaperIds[] = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7,
			R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13 };
	private int position;

	private String savedContent = "???";

	public static CustomWallpaperFragment newInstance(int position) {
		CustomWallpaperFragment fragment = new CustomWallpaperFragment();
		// Kept in the arguments, so a fragment rebuilt by the system reads it back in onCreate.
		Bundle arguments = new Bundle();
		arguments.putInt("position", position);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		position = getArguments().getInt("position");
		// The string is read back only when a previous instance saved it; otherwise it keeps its
		// initial value.
		if ((bundle != null) && (bundle.containsKey("Fragment:Content"))) {
			savedContent = bundle.getString("Fragment:Content");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		ImageView image = (ImageView) view.findViewById(R.id.preview_image);
		// The saved theme is identified by page position alone, so position 13 stands for the
		// system wallpaper.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getActivity() instanceof ThemeSelectionActivity) {
					((ThemeSelectionActivity) getActivity()).saveTheme(position);
				}
			}
		});
		if (position != 13) {

			Glide.with(image).load(wallpaperIds[position]).into(image);

		} else {

			// The page after the bundled wallpapers previews the current system wallpaper
			WallpaperManager wm = WallpaperManager.getInstance(getActivity().getBaseContext());

			// The cast requires the system wallpaper drawable to be a BitmapDrawable.
			image.setImageDrawable((BitmapDrawable) wm.getDrawable());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.theme_item_layout, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("Fragment:Content", savedContent);
	}
}
