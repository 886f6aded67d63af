/*
 * Stand-in for the uCrop library (not served by a registry): of(src, dst) with an aspect ratio,
 * a maximum size and options, started for request code 69. ImageCropActivity does the crop and
 * returns the output Uri, or the error with result code 96.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class ImageCropper {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    private final Intent intent = new Intent();

    /** The crop screen shows no bars, so only the output format is kept. */
    public static class Options {
        Bitmap.CompressFormat compressionFormat = Bitmap.CompressFormat.JPEG;

        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressionFormat = format;
        }
    }

    private ImageCropper(Uri source, Uri destination) {
        intent.putExtra("source", source).putExtra("output", destination);
    }

    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    public ImageCropper withAspectRatio(float x, float y) {
        intent.putExtra("aspect_x", x).putExtra("aspect_y", y);
        return this;
    }

    public ImageCropper withMaxResultSize(int width, int height) {
        intent.putExtra("max_width", width).putExtra("max_height", height);
        return this;
    }

    public ImageCropper withOptions(Options options) {
        intent.putExtra("format", options.compressionFormat.name());
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, ImageCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra("output");
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra("error");
    }
}
