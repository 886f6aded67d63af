/*
 * Stand-in for the RxImagePicker library (not served by a registry): with(activity)
 * .requestImage(source) is an RxJava Observable that, once subscribed, starts the system's gallery
 * pick or camera capture through ImagePickerActivity and emits the chosen image's Uri.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mlsdev.rximagepicker.Sources;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class ImagePicker {
    static ObservableEmitter<Uri> pending;
    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public Observable<Uri> requestImage(final Sources source) {
        return Observable.create(emitter -> {
            pending = emitter;
            activity.startActivity(new Intent(activity, ImagePickerActivity.class).putExtra("source", source));
        });
    }
}
