// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): holds only the CropResult type that crop results are read through.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {
    private CropImageView() {
    }

    /** Outcome of a crop: the output uri on success, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
