package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.PhotoUtils;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.io.File;
import java.io.IOException;

/**
 * A fragment that gets an image from the camera or the gallery and hands the image file to an
 * OnImageFileReadyListener.
 */
public class PhotoFragment extends DABaseFragment {

    private static final int REQUEST_CAMERA = 3101;
    private static final int REQUEST_GALLERY = 3102;

    /**
     * Where the camera writes the photo it takes; null when no capture is under way.
     */
    private Uri imageUri;
    private File cameraFile;
    private File photoFile;
    private OnImageFileReadyListener imageListener;

    /**
     * Told about the image the user picked or removed.
     */
    public abstract static class OnImageFileReadyListener {
        protected final PhotoFragment fragment;

        public OnImageFileReadyListener(PhotoFragment fragment) {
            this.fragment = fragment;
        }

        public abstract void onImageFileReady(File file);

        /**
         * The user removed the image.
         */
        public void onImageRemoved() {
            fragment.photoFile = null;
        }

        /**
         * The user asked to see the image full screen.
         */
        public void launchImage() {
            File file = fragment.getPhotoFile();
            Activity activity = fragment.getActivity();
            if (file != null && !DVNTContextUtils.isContextDead(activity)) {
                Intent view = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(activity, FILE_PROVIDER, file), "image/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(view);
            }
        }
    }

    /**
     * Shows the picked image in the given view.
     */
    public static class DefaultOnImageFileReadyListener extends OnImageFileReadyListener {
        protected SimpleDraweeView imageView;

        public DefaultOnImageFileReadyListener(PhotoFragment fragment, SimpleDraweeView imageView) {
            super(fragment);
            this.imageView = imageView;
        }

        @Override
        public void onImageFileReady(File file) {
            if (imageView != null) {
                imageView.setImageURI(Uri.fromFile(file));
            }
        }

        @Override
        public void onImageRemoved() {
            super.onImageRemoved();
            if (imageView != null) {
                imageView.setImageURI((Uri) null);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    static final String FILE_PROVIDER = "com.zenvovio.android.damobile.provider";

    /**
     * The last image the user picked, or null.
     */
    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * A tap on the preview offers to view or remove the image.
     */
    public void setupPhotoView(final SimpleDraweeView photoView, final OnImageFileReadyListener listener) {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoOptions(photoView, true, listener);
            }
        });
    }

    /**
     * A menu at the anchor: take a photo, pick one from the gallery and, when there is an image
     * already, view or remove it.
     */
    public void showPhotoOptions(View anchor, boolean hasImage, final OnImageFileReadyListener listener) {
        PopupMenu menu = new PopupMenu(getActivity(), anchor);
        menu.getMenu().add(0, R.id.photo_option_camera, 0, R.string.photo_option_camera);
        menu.getMenu().add(0, R.id.photo_option_gallery, 1, R.string.photo_option_gallery);
        if (hasImage) {
            menu.getMenu().add(0, R.id.photo_option_view, 2, R.string.photo_option_view);
            menu.getMenu().add(0, R.id.photo_option_remove, 3, R.string.photo_option_remove);
        }
        menu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.photo_option_camera) {
                takePhoto(listener);
            } else if (id == R.id.photo_option_gallery) {
                pickPhoto(listener);
            } else if (id == R.id.photo_option_view) {
                listener.launchImage();
            } else if (id == R.id.photo_option_remove) {
                listener.onImageRemoved();
            }
            return true;
        });
        menu.show();
    }

    /**
     * The camera's file and URI outlive a recreation of the fragment while the camera is open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("photo_image_uri");
            cameraFile = (File) savedInstanceState.getSerializable("photo_camera_file");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_image_uri", imageUri);
        outState.putSerializable("photo_camera_file", cameraFile);
    }

    public void takePhoto(OnImageFileReadyListener listener) {
        try {
            cameraFile = PhotoUtils.createImageFile();
        } catch (IOException e) {
            Log.e("PhotoFragment", "could not create the photo file: " + e.getMessage());
            return;
        }
        imageListener = listener;
        setImageUri(FileProvider.getUriForFile(getActivity(), FILE_PROVIDER, cameraFile));
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_CAMERA);
    }

    public void pickPhoto(OnImageFileReadyListener listener) {
        imageListener = listener;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(pick, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        OnImageFileReadyListener listener = imageListener;
        imageListener = null;
        if (resultCode != Activity.RESULT_OK || DVNTContextUtils.isContextDead(getActivity())) {
            return;
        }
        File file = null;
        if (requestCode == REQUEST_CAMERA) {
            if (imageUri != null) {
                file = cameraFile;
            }
        } else if (data != null && data.getData() != null) {
            try {
                file = PhotoUtils.copyUriToFile(getActivity().getContentResolver(), data.getData());
            } catch (IOException e) {
                Log.e("PhotoFragment", "could not read the picked image: " + e.getMessage());
            }
        }
        // A fragment recreated while the camera or gallery was open has no listener; the file is
        // still kept as photoFile, which the host's new views read (SubmitMainFragment's pages).
        if (file != null) {
            photoFile = file;
            if (listener != null) {
                listener.onImageFileReady(file);
            }
        }
    }
}
