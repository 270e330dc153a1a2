// Stand-in for libpag (org.libpag), whose native renderer cannot load here: a PAG animation file
// from the assets.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile extends PAGComposition {

    private PAGFile() {
    }

    /** The file from the assets, or null when it cannot be read. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream ignored = manager.open(path)) {
            return new PAGFile();
        } catch (IOException e) {
            return null;
        }
    }
}
