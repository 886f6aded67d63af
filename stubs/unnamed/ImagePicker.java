/*
 * Stand-in for the RxImagePicker library (not served by a registry): with(activity)
 * .requestImage(source).subscribe(callback) starts the system's gallery pick or camera capture
 * through ImagePickerActivity and hands the chosen image's Uri to the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mlsdev.rximagepicker.Sources;

public class ImagePicker {
    static ResultCallback<Uri> pending;
    private final Activity activity;
    private Sources source;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker requestImage(Sources source) {
        this.source = source;
        return this;
    }

    public void subscribe(ResultCallback<Uri> callback) {
        pending = callback;
        activity.startActivity(new Intent(activity, ImagePickerActivity.class).putExtra("source", source));
    }
}
