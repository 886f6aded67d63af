/* Stand-in for RxImagePicker's Sources (the image picker library is not served by a registry). */
package com.mlsdev.rximagepicker;

public enum Sources {
    CAMERA, GALLERY
}
