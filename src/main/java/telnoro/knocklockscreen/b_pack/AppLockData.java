/*
 * Keeps a list of locked app names as a process-wide singleton serialized to the private file
 * "app_lock_data". The first getInstance deserializes it, or creates a new one if reading fails.
 * Each add or remove rewrites the file.
 */
package telnoro.knocklockscreen.b_pack;

import android.app.Activity;
import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppLockData implements Serializable {
	private List<String> lockedApps = new ArrayList<String>();
	private static AppLockData instance;
	private static Context appContext;

	private AppLockData() {
		save();
	}

	public static AppLockData getInstance(Context context) {
		// Replaced on every call, so save and load use the most recently passed context.
		// getInstance must run before any save.
		appContext = context;
		if (instance == null) {
			instance = load();
			if (instance == null) {
				instance = new AppLockData();
			}
		}
		return instance;
	}

	public List<String> getLockedApps() {
		// Returns the live list. Changes made through it are written only on the next save.
		return lockedApps;
	}

	public void addLockedApp(String app) {
		// Duplicates are allowed; remove deletes only the first match.
		lockedApps.add(app);
		save();
	}

	public void removeLockedApp(String app) {
		lockedApps.remove(app);
		save();
	}

	public void save() {
		try (ObjectOutputStream outputStream = new ObjectOutputStream(appContext.openFileOutput("app_lock_data", Activity.MODE_PRIVATE))) {
			// Writes the static singleton rather than this object.
			outputStream.writeObject(instance);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private static AppLockData load() {
		try (ObjectInputStream inputStream = new ObjectInputStream(appContext.openFileInput("app_lock_data"))) {
			return (AppLockData) inputStream.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
