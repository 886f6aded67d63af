/*
 * Part of the image picker stand-in: asks the system for a gallery image or a camera capture and
 * emits its Uri to the waiting ImagePicker subscriber. A capture comes back as a bitmap, which is
 * saved to the cache folder first.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mlsdev.rximagepicker.Sources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent request = getIntent().getSerializableExtra("source") == Sources.CAMERA
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_PICK).setType("image/*");
            startActivityForResult(request, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        if (resultCode == RESULT_OK && data != null) {
            uri = data.getData();
            if (uri == null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File file = new File(getCacheDir(), "capture.jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    uri = Uri.fromFile(file);
                } catch (IOException ignored) {
                }
            }
        }
        if (ImagePicker.pending != null) {
            if (uri != null)
                ImagePicker.pending.onNext(uri);
            ImagePicker.pending.onComplete();
        }
        ImagePicker.pending = null;
        finish();
    }
}
