// The phone's gallery, which Robolectric's device lacks (stubs/, a stand-in): a content provider
// for content://media/external/images/media, the collection whose type it answers, and its
// images /N, whose DATA column is the path of a file that a test or the start command hands in,
// so ACTION_PICK can be answered as on a phone.
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Gallery extends ContentProvider {
    private static final List<File> images = new ArrayList<>();

    /** Puts a file into the gallery and returns its content URI. */
    public static Uri add(File image) {
        Robolectric.setupContentProvider(Gallery.class, "media");
        images.add(image);
        return Uri.parse("content://media/external/images/media/" + images.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{images.get(Integer.parseInt(uri.getLastPathSegment()) - 1).getAbsolutePath()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        if (!uri.getLastPathSegment().matches("\\d+")) return MediaStore.Images.Media.CONTENT_TYPE;
        String name = images.get(Integer.parseInt(uri.getLastPathSegment()) - 1).getName().toLowerCase();
        return name.endsWith(".png") ? "image/png" : "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
