package com.telnonix.android.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

    private static final int REQUEST_CAMERA_STORAGE = 21;
    private static final int REQUEST_STORAGE = 22;
    private static final String KEY_PICKER_PATH = "picker_path";

    private ImagePicker imagePicker;
    private CameraImagePicker cameraImagePicker;
    private VideoPicker videoPicker;
    private CameraVideoPicker cameraVideoPicker;
    /**
     * Where the camera writes its file; kept across a restart of the screen.
     */
    private String pickerPath;
    private BaseActivity.PermissionCallback permissionCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pickerPath = savedInstanceState.getString(KEY_PICKER_PATH);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PICKER_PATH, pickerPath);
    }

    /**
     * Camera or gallery, each after its permission.
     */
    public void showImageDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("Select Image")
                .setItems(new String[]{"Camera", "Gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        requestCameraAndStoragePermission(isGranted -> {
                            if (isGranted) {
                                takePicture();
                            } else {
                                showError("Camera Permission Denied");
                            }
                        });
                    } else {
                        requestStoragePermission(isGranted -> {
                            if (isGranted) {
                                pickImage();
                            } else {
                                showError("Gallery Permission Denied");
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Record with the camera or pick from the gallery, each after its permission.
     */
    public void showVideoDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("Select Video")
                .setItems(new String[]{"Camera", "Gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        requestCameraAndStoragePermission(isGranted -> {
                            if (isGranted) {
                                takeVideo();
                            } else {
                                showError("Camera Permission Denied");
                            }
                        });
                    } else {
                        requestStoragePermission(isGranted -> {
                            if (isGranted) {
                                pickVideoSingle();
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
        cameraImagePicker.shouldGenerateMetadata(true);
        cameraImagePicker.shouldGenerateThumbnails(true);
        cameraImagePicker.setImagePickerCallback(this);
        pickerPath = cameraImagePicker.pickImage();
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
        pickerPath = cameraVideoPicker.pickVideo();
    }

    public void pickVideoSingle() {
        videoPicker = new VideoPicker(this);
        videoPicker.shouldGenerateMetadata(true);
        videoPicker.shouldGeneratePreviewImages(true);
        videoPicker.setVideoPickerCallback(this);
        videoPicker.pickVideo();
    }

    /**
     * The chosen file goes to the picker that asked for it; a picker lost with a restart of the
     * screen is made again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case Picker.PICK_IMAGE_DEVICE:
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                    imagePicker.setImagePickerCallback(this);
                }
                imagePicker.submit(data);
                break;
            case Picker.PICK_IMAGE_CAMERA:
                if (cameraImagePicker == null) {
                    cameraImagePicker = new CameraImagePicker(this);
                    cameraImagePicker.setImagePickerCallback(this);
                    cameraImagePicker.reinitialize(pickerPath);
                }
                cameraImagePicker.submit(data);
                break;
            case Picker.PICK_VIDEO_DEVICE:
                if (videoPicker == null) {
                    videoPicker = new VideoPicker(this);
                    videoPicker.setVideoPickerCallback(this);
                }
                videoPicker.submit(data);
                break;
            case Picker.PICK_VIDEO_CAMERA:
                if (cameraVideoPicker == null) {
                    cameraVideoPicker = new CameraVideoPicker(this);
                    cameraVideoPicker.setVideoPickerCallback(this);
                    cameraVideoPicker.reinitialize(pickerPath);
                }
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
        showError(message);
    }

    public void requestCameraAndStoragePermission(BaseActivity.PermissionCallback callback) {
        requestPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_STORAGE, callback);
    }

    public void requestStoragePermission(BaseActivity.PermissionCallback callback) {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE, callback);
    }

    /**
     * Answers at once when every permission is granted, else after the person answers.
     */
    private void requestPermissions(String[] permissions, int requestCode, BaseActivity.PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onResult(true);
        } else {
            permissionCallback = callback;
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode == REQUEST_CAMERA_STORAGE || requestCode == REQUEST_STORAGE) && permissionCallback != null) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            BaseActivity.PermissionCallback callback = permissionCallback;
            permissionCallback = null;
            callback.onResult(granted);
        }
    }
}
