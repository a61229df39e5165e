/* Stand-in for an outside library that no package registry serves (uCrop as bundled with PictureSelector, com.yalantis.ucrop): only the members this app calls, under the names the app calls them by. */
package com.yalantis.ucrop;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

/** Crops several images one after another; the list at the bottom picks the image to crop. */
public class UCropMultipleActivity extends AppCompatActivity {
    /** True while a crop is being saved: picks are ignored then. */
    public boolean F;
    /** The paths (or URIs) of the images to crop, in list order. */
    public List<String> z = new ArrayList<>();
    /** The paths that are not cropped (e.g. GIF and WebP images). */
    public List<String> H = new ArrayList<>();

    /** The plain file path of a path or a file:// URI, as kept in H. */
    public String t(String pathOrUri) {
        if (pathOrUri != null && pathOrUri.startsWith("file://")) {
            return pathOrUri.substring("file://".length());
        }
        return pathOrUri;
    }
}
