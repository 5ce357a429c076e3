// Stand-in for Android Image Cropper's view: only the guideline setting that the editor passes.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
