/*
 * Photo helpers that create, copy, download, decode, resize, rotate and delete image files in the
 * app's files directory. Images enter as files through createImageFile, copyUriToFile or
 * downloadImage. decodeSampledBitmap reads them at reduced size using calculateInSampleSize, and
 * loadRotatedBitmap and resizeImageFile then turn the result upright from its EXIF orientation
 * with rotateBitmap. All state is static, and file locations come from
 * DAMobileApplication.appContext, which must be set before any file-creating method runs.
 */
package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.exifinterface.media.ExifInterface;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.activity.SimpleImageActivity;
import com.zenvovio.android.damobile.fragment.NoUIPhotoFragment;
import com.zenvovio.android.damobile.fragment.NoUIPhotoFragment$InfoOnImageFileReadyListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class PhotoUtils {

    /** Which of the user's pictures an image is: the small avatar or the large profile picture. */
    public enum PictureType {
        AVATAR, PROFILE
    }


    /**
     * Largest edge, in pixels, requested from decodeSampledBitmap for LOW, MEDIUM and HIGH quality
     * in resizeImageFile; the decoded bitmap fits within this square but is often smaller, since
     * sampling halves in whole steps.
     */
    public static final Integer SIZE_LOW = 500;
    public static final Integer SIZE_MEDIUM = 1500;
    public static final Integer SIZE_HIGH = 2000;

    /**
     * Shows the image at url full screen in SimpleImageActivity, without a title.
     */
    public static void launchSimpleImage(Context context, PictureType pictureType, String url) {
        context.startActivity(SimpleImageActivity.createUrlIntent(context, null, url));
    }

    /**
     * Offers the owner to change the picture shown in view (take or pick a photo, or remove it) through a headless
     * NoUIPhotoFragment on the activity; the new image shows in view and is uploaded as the pictureType.
     */
    public static void loadImageIntoView(Activity activity, SimpleDraweeView view, boolean hasImage, String source, PictureType pictureType) {
        android.app.FragmentManager fm = activity.getFragmentManager();
        // Reuses one headless fragment per activity, found by its tag, so repeated calls don't add
        // further fragments.
        NoUIPhotoFragment fragment = (NoUIPhotoFragment) fm.findFragmentByTag("no_ui_photo");
        if (fragment == null) {
            fragment = new NoUIPhotoFragment();
            fm.beginTransaction().add(fragment, "no_ui_photo").commit();
            // Runs the add at once so the fragment is attached before showPhotoOptions is called
            // on it; commit alone only schedules it.
            fm.executePendingTransactions();
        }
        fragment.showPhotoOptions(view, hasImage, new NoUIPhotoFragment$InfoOnImageFileReadyListener(fragment, view, source, pictureType));
    }

    /**
     * Returns the power-of-two sampling factor at which both halved dimensions fit within reqWidth
     * by reqHeight; options must already hold outWidth and outHeight from a bounds-only decode.
     * Example: 4000 by 3000 with 1500 by 1500 requested halves to 2000 by 1500, then to 1000 by
     * 750, giving 4. An image already within the limits gives 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Halve the dimensions until both fit the requested size; inSampleSize is the matching power of 2.
        while (height > reqHeight || width > reqWidth) {
            height /= 2;
            width /= 2;
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * Creates an empty JPEG file in the files directory for a capture to write into;
     * createTempFile inserts random digits between the timestamp prefix and the suffix, so two
     * calls in the same millisecond still get distinct files.
     */
    public static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = "" + new Date().getTime();
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = DAMobileApplication.appContext.getFilesDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    private static File createTempFileFromUri(ContentResolver cr, Uri uri) throws IOException {
        String timeStamp = "" + new Date().getTime();
        String imageFileName = "IMAGE_" + timeStamp + "_";
        File storageDir = DAMobileApplication.appContext.getFilesDir();
        // The suffix comes from the content's MIME type, so an image/png uri gives a file ending
        // in .png.
        String type = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri));
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                "." + type,      /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Copies the content behind uri into a new file in the files directory and returns it;
     * try-with-resources closes both streams, and on a failed copy the IOException propagates
     * while the partly written file stays on disk.
     */
    public static File copyUriToFile(ContentResolver cr, Uri uri) throws IOException {
        File tempFile = createTempFileFromUri(cr, uri);
        try (InputStream in = cr.openInputStream(uri);
             OutputStream out = new FileOutputStream(tempFile)) {
            IOUtils.copy(in, out);
        }
        return tempFile;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, reads only the size into options
     * without allocating pixels so calculateInSampleSize can pick the factor; the second decodes
     * at that reduced resolution. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path,
                                             int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A missing file is ignored, and a failed or throwing delete is only logged, so callers can
     * clean up without handling errors.
     */
    public static void deleteFile(File file) {
        if (!file.exists()) return;
        try {
            if (!file.delete()) {
                Log.d("PhotoUtils", "Failed to delete file " + file.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.d("PhotoUtils", "Failed to delete file " + file.getAbsolutePath());
        }
    }

    /**
     * Each path is handled separately, so one that is missing or can't be removed doesn't stop the
     * rest.
     */
    public static void deleteFiles(List<String> files) {
        for (String path : files) {
            deleteFile(new File(path));
        }
    }

    /**
     * Returns a small preview sampled to fit 100 by 100 and turned upright; a file uri or plain
     * path both work, since only the parsed path is used. Returns null for names containing .gif,
     * undecodable files and EXIF read errors.
     */
    public static Bitmap loadRotatedBitmap(String uri) {
        if (uri.contains(".gif")) {
            return null;
        }

        try {
            Uri fileUri = Uri.parse(uri);
            ExifInterface exif = new ExifInterface(fileUri.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            Bitmap originalBitmap = decodeSampledBitmap(fileUri.getPath(), 100, 100);

            Bitmap newBitmap;
            if (originalBitmap == null) {
                Log.e("resizeImageFile", "Got null bitmap");
                return null;
            }

            // Only the three pure rotations are undone; flipped or transposed orientations fall to
            // the default and keep the decoded bitmap as is.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    newBitmap = rotateBitmap(originalBitmap, 270);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    newBitmap = rotateBitmap(originalBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    newBitmap = rotateBitmap(originalBitmap, 90);
                    break;
                default:
                    newBitmap = originalBitmap;
            }
            return newBitmap;
        } catch (java.io.IOException e) {
            Log.e("resizeImageFile", e.toString());
            return null;
        }
    }

    /**
     * Gives the original for names containing .gif, for HIGH with no rotation recorded (a missing
     * tag reads as normal), for other qualities and on any decode or IO failure; otherwise writes
     * a downsampled, upright JPEG at quality 70 beside the original.
     */
    public static File resizeImageFile(File originalFile, ImageUploadQuality quality) {
        if (originalFile.getName().contains(".gif")) {
            return originalFile;
        }

        try {
            Uri fileUri = Uri.fromFile(originalFile);
            ExifInterface exif = new ExifInterface(fileUri.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            int size;
            switch(quality) {
                case HIGH:
                    // A HIGH image that needs rotating is still sampled down to fit 2000 pixels
                    // before being turned.
                    if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                        return originalFile;
                    }
                    size = PhotoUtils.SIZE_HIGH;
                    break;

                case MEDIUM:
                    size = PhotoUtils.SIZE_MEDIUM;
                    break;

                case LOW:
                    size = PhotoUtils.SIZE_LOW;
                    break;

                default:
                    return originalFile;
            }
            Bitmap originalBitmap = decodeSampledBitmap(fileUri.getPath(), size, size);

            Bitmap newBitmap;
            if (originalBitmap == null) {
                Log.e("resizeImageFile", "Got null bitmap");
                return originalFile;
            }

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    newBitmap = rotateBitmap(originalBitmap, 270);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    newBitmap = rotateBitmap(originalBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    newBitmap = rotateBitmap(originalBitmap, 90);
                    break;
                default:
                    newBitmap = originalBitmap;
            }

            // Rebuilds the parent directory from the path segments and prefixes the name, so
            // /data/files/IMAGE_1_2.png becomes /data/files/resized_IMAGE_1_2.png; an existing
            // file of that name is overwritten.
            StringBuilder pathBuilder = new StringBuilder();
            int index = 0;
            List<String> segments = fileUri.getPathSegments();
            while (index < segments.size()-1) {
                pathBuilder.append("/");
                pathBuilder.append(segments.get(index));
                index++;
            }

            pathBuilder.append("/resized_").append(fileUri.getLastPathSegment());
            File newFile = new File(pathBuilder.toString());

            FileOutputStream out = new FileOutputStream(newFile);

            // The output is JPEG whatever the original extension; recycle frees the pixels once
            // written, so newBitmap is unusable afterwards.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();
            newBitmap.recycle();

            return newFile;

        } catch (java.io.IOException e) {
            Log.e("resizeImageFile", e.toString());
            return originalFile;
        }
    }

    /**
     * Takes a file uri or plain path; a null path or a file that doesn't exist gives null.
     */
    public static File resizeImagePath(String imagePath, ImageUploadQuality quality) {
        if (imagePath == null) {
            return null;
        }
        Uri uri = Uri.parse(imagePath);
        File originalFile = new File(uri.getPath());

        if (!originalFile.exists()) {
            return null;
        }

        return resizeImageFile(originalFile, quality);
    }

    /**
     * Returns a new bitmap turned clockwise by degrees with filtering; a 90 or 270 turn swaps
     * width and height.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    /**
     * Saves the response body to a file named IMAGE_ plus the name URLUtil guesses from the url,
     * with no added suffix, and returns its absolute path; a malformed url or connection error
     * propagates as IOException.
     */
    public static String downloadImage(String urlString) throws IOException {
        URL url = new URL(urlString);
        URLConnection connection = url.openConnection();
        connection.connect();

        String fileName = URLUtil.guessFileName(urlString, null, null);

        File tempFile = File.createTempFile("IMAGE_" + fileName,
                "", DAMobileApplication.appContext.getFilesDir());

        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(tempFile)) {
            IOUtils.copy(in, out);
        }

        return tempFile.getAbsolutePath();
    }

    /**
     * True only for an existing file of at least 80 MB, 83,886,080 bytes; a null path or missing
     * file counts as not too large.
     */
    public static boolean isTooLarge(String filePath) {
        if (filePath == null) {
            return false;
        }

        //Max limit is 80 MB
        long maxLimit = 1024 * 1024 * 80;
        File file = new File(filePath);
        return file.exists() && file.length() >= maxLimit;
    }
}
