/*
 * Lets a screen take a photo or video with the camera, or choose one from the gallery. A two-item
 * dialog picks the source, and the matching permissions are asked for through the host
 * BaseActivity. A picker is then built, kept in a field and launched. onActivityResult hands the
 * returned intent to that same picker, which reports through onImagesChosen, onVideosChosen or
 * onError. Subclasses must supply onImagesChosen, while the video callback is empty unless
 * overridden.
 */
package com.telnonix.android.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.CameraVideoPicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.VideoPicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.callbacks.VideoPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.util.List;

/**
 * A screen that takes a photo or a video from the camera or the gallery (MultiPicker). The chosen
 * files come to onImagesChosen / onVideosChosen.
 */
public abstract class ImageUploadFragment extends BaseFragment implements ImagePickerCallback, VideoPickerCallback {

    /**
     * Each of the four pickers is set only by its own launch method. It is held until
     * onActivityResult, which submits the returned intent to the one matching the request code.
     */
    private ImagePicker imagePicker;
    private CameraImagePicker cameraImagePicker;
    private VideoPicker videoPicker;
    private CameraVideoPicker cameraVideoPicker;

    /**
     * Camera or gallery, each after its permission.
     */
    public void showImageDialog() {
        showPickDialog("Select Image", this::takePicture, this::pickImage);
    }

    /**
     * Record with the camera or pick from the gallery, each after its permission.
     */
    public void showVideoDialog() {
        showPickDialog("Select Video", this::takeVideo, this::pickVideoSingle);
    }

    /**
     * Item 0 is Camera and any other index is Gallery. The camera path asks for camera plus
     * storage permissions, and the gallery path asks only for storage. A denial shows an error
     * instead of running the action.
     */
    private void showPickDialog(String title, Runnable camera, Runnable gallery) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(new String[]{"Camera", "Gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        // The callback runs at once when everything is already granted. Otherwise
                        // it runs later, when BaseActivity.onRequestPermissionsResult receives the
                        // system's answer.
                        requestCameraAndStoragePermission(isGranted -> {
                            if (isGranted) {
                                camera.run();
                            } else {
                                showError("Camera Permission Denied");
                            }
                        });
                    } else {
                        requestStoragePermission(isGranted -> {
                            if (isGranted) {
                                gallery.run();
                            } else {
                                showError("Gallery Permission Denied");
                            }
                        });
                    }
                })
                .show();
    }

    public void takePicture() {
        cameraImagePicker = new CameraImagePicker(this);
        // Metadata and thumbnails are generated before the chosen image is handed to the callback.
        cameraImagePicker.shouldGenerateMetadata(true);
        cameraImagePicker.shouldGenerateThumbnails(true);
        cameraImagePicker.setImagePickerCallback(this);
        cameraImagePicker.pickImage();
    }

    public void pickImage() {
        imagePicker = new ImagePicker(this);
        imagePicker.shouldGenerateMetadata(true);
        imagePicker.shouldGenerateThumbnails(true);
        imagePicker.setImagePickerCallback(this);
        imagePicker.pickImage();
    }

    public void takeVideo() {
        cameraVideoPicker = new CameraVideoPicker(this);
        cameraVideoPicker.shouldGenerateMetadata(true);
        cameraVideoPicker.shouldGeneratePreviewImages(true);
        cameraVideoPicker.setVideoPickerCallback(this);
        cameraVideoPicker.pickVideo();
    }

    public void pickVideoSingle() {
        videoPicker = new VideoPicker(this);
        videoPicker.shouldGenerateMetadata(true);
        videoPicker.shouldGeneratePreviewImages(true);
        videoPicker.setVideoPickerCallback(this);
        videoPicker.pickVideo();
    }

    /**
     * The chosen file goes to the picker that asked for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, so no callback runs and the picker just stays
        // in its field.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Each picker launches with its own library request code, which selects the field to
        // submit to. Any other code matches no case and nothing happens.
        switch (requestCode) {
            case Picker.PICK_IMAGE_DEVICE:
                imagePicker.submit(data);
                break;
            case Picker.PICK_IMAGE_CAMERA:
                cameraImagePicker.submit(data);
                break;
            case Picker.PICK_VIDEO_DEVICE:
                videoPicker.submit(data);
                break;
            case Picker.PICK_VIDEO_CAMERA:
                cameraVideoPicker.submit(data);
                break;
        }
    }

    /**
     * Screens that take videos override this.
     */
    @Override
    public void onVideosChosen(List<ChosenVideo> videos) {
    }

    @Override
    public void onError(String message) {
        // Picker failures appear as the activity's long toast, which also hides any progress
        // dialog.
        showError(message);
    }

    public void requestCameraAndStoragePermission(BaseActivity.PermissionCallback callback) {
        // The callback gets true only if all three are granted. A partial or empty set of results
        // gives false.
        getBaseActivity().checkAndRequestPermissions(callback, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission(BaseActivity.PermissionCallback callback) {
        getBaseActivity().checkAndRequestPermissions(callback, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
