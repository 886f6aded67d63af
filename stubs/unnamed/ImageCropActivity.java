/*
 * Part of the uCrop stand-in: decodes the source image, crops it centred to the aspect ratio,
 * scales it within the maximum size, writes it in the chosen format to the destination Uri and
 * returns that Uri (or the error, result code 96).
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops at once, with no screen: unlike uCrop, where the user frames the crop, this stub takes the
 * largest centred area of the aspect ratio, so a 400x300 image at 1:1 gives 300x300 from x=50.
 */
public class ImageCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra("output");
        try {
            Bitmap source;
            try (InputStream stream = getContentResolver().openInputStream((Uri) in.getParcelableExtra("source"))) {
                source = BitmapFactory.decodeStream(stream);
            }
            if (source == null) {
                throw new IllegalArgumentException("The source is not an image");
            }
            float aspect = in.getFloatExtra("aspect_x", 1) / in.getFloatExtra("aspect_y", 1);
            int width = Math.min(source.getWidth(), Math.round(source.getHeight() * aspect));
            int height = Math.min(source.getHeight(), Math.round(width / aspect));
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            float scale = Math.min(1f, Math.min((float) in.getIntExtra("max_width", width) / width,
                    (float) in.getIntExtra("max_height", height) / height));
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            try (OutputStream stream = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.valueOf(in.getStringExtra("format")), 90, stream);
            }
            setResult(RESULT_OK, new Intent().putExtra("output", output));
        } catch (Exception e) {
            setResult(ImageCropper.RESULT_ERROR, new Intent().putExtra("error", e));
        }
        finish();
    }
}
