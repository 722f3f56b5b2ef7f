/*
 * Static helpers for unit conversion, temp files, null checks, hiding the keyboard, Firebase
 * Storage uploads, phone-number validation and connectivity. Uploads and validation answer through
 * the callbacks OnuploadedMedia and OnValidateNumber rather than through return values. The typed
 * upload also changes the retry limit on the FirebaseStorage instance it uses.
 */
package com.telnonix.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class Utils {

    private Utils() {
    }

    /**
     * Scales by screen density and adds 0.5 so that a caller's int cast rounds to the nearest
     * value; for example, 3dp at density 2.625 gives 7.875 + 0.5 = 8.375, which casts to 8. The
     * result itself stays a float.
     */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    public static float dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * scaledDensity includes the user's font-size setting; no 0.5 rounding offset is added here.
     */
    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Places the file under the external storage root and names it from the current time in
     * milliseconds plus the extension, such as <millis>.jpg; missing parent folders are created,
     * but the file itself is not.
     */
    public static File createTmpFile(String tmpFilePath, String ext) {
        String temp = Environment.getExternalStorageDirectory() + "/" + tmpFilePath;
        File tmpFile = new File(temp, System.currentTimeMillis() + "." + ext);
        if (!tmpFile.getParentFile().exists()) {
            tmpFile.getParentFile().mkdirs();
        }
        return tmpFile;
    }

    public static boolean isListNullOrEmpty(List lst) {
        if (lst != null && lst.size() >= 1) {
            return false;
        } else {
            return true;
        }
    }

    public static String defaultIfNull(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Needs a focused view to get a window token, so it does nothing when no view has focus; any
     * exception is printed and swallowed.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing local file is reported synchronously through the callback. Otherwise the file is
     * uploaded under attachments/ with a random UUID name, so each upload gets its own name, and
     * it carries the given content type.
     */
    public static void UploadAttachment(StorageReference mStorageRef, String pathTOMessage, String type, OnuploadedMedia onuploadedMedia) {
        File message = new File(pathTOMessage);
        Uri messageUrl = Uri.fromFile(message);
        if (message.exists() != true) {
            onuploadedMedia.onUploaded(false, null, "File not found");
        } else {
            StorageMetadata metadata = new StorageMetadata.Builder().setContentType(type).build();
            StorageReference timeRef = mStorageRef.child("attachments").child(UUID.randomUUID().toString());
            // The retry limit is set on the FirebaseStorage instance behind the reference, so it
            // also applies to other uploads made through that instance.
            timeRef.getStorage().setMaxUploadRetryTimeMillis(Constants.MAX_UPLOAD_TIMEOUT);
            UploadTask uploadTask = timeRef.putFile(messageUrl, metadata);
            // Failure passes the exception message. Success passes the download URL, but only when
            // it is non-empty, so an empty URL produces no callback at all.
            uploadTask.addOnFailureListener(exception -> {
                onuploadedMedia.onUploaded(false, null, exception.getMessage());
            }).addOnSuccessListener(taskSnapshot -> {
                String downLoadFileUrl = taskSnapshot.getDownloadUrl().toString();
                if (TextUtils.isEmpty(downLoadFileUrl) != true) {
                    onuploadedMedia.onUploaded(true, downLoadFileUrl, null);
                }

            });
        }

    }

    /**
     * Same flow as the typed upload, but with no content-type metadata and no change to the retry
     * limit.
     */
    public static void UploadAttachment(StorageReference mStorageRef, String pathTOMessage, OnuploadedMedia onuploadedMedia) {
        File message = new File(pathTOMessage);
        Uri messageUrl = Uri.fromFile(message);
        if (message.exists() != true) {
            onuploadedMedia.onUploaded(false, null, "File not found");
        } else {
            StorageReference timeRef = mStorageRef.child("attachments").child(UUID.randomUUID().toString());
            UploadTask uploadTask = timeRef.putFile(messageUrl);
            uploadTask.addOnFailureListener(exception -> {
                onuploadedMedia.onUploaded(false, null, exception.getMessage());
            }).addOnSuccessListener(taskSnapshot -> {
                String downLoadFileUrl = taskSnapshot.getDownloadUrl().toString();
                if (TextUtils.isEmpty(downLoadFileUrl) != true) {
                    onuploadedMedia.onUploaded(true, downLoadFileUrl, null);
                }

            });
        }

    }

    /**
     * Parses with libphonenumber, using countryCode as the default region for numbers written
     * without a leading +. It then checks in turn for possible length, full validity, mobile type
     * and formatting. Every path, including a parse failure, ends in exactly one synchronous
     * onValidate call.
     */
    public static void isValidPhoneNumber(String num, String countryCode, OnValidateNumber onValidateNumber) {
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumber;
            phoneNumber = phoneUtil.parseAndKeepRawInput(num, countryCode);
            boolean isPossible = phoneUtil.isPossibleNumber(phoneNumber);
            if (!isPossible) {
                // Reached only when the number is not possible; any reason other than the three
                // named ones falls to the generic label.
                PhoneNumberUtil.ValidationResult validyResult = phoneUtil.isPossibleNumberWithReason(phoneNumber);
                switch (validyResult) {

                    case INVALID_COUNTRY_CODE:
                        onValidateNumber.onValidate(false, "INVALID COUNTRY CODE", null, null);
                        break;
                    case TOO_SHORT:
                        onValidateNumber.onValidate(false, "TO SHORT NUMBER", null, null);
                        break;
                    case TOO_LONG:
                        onValidateNumber.onValidate(false, "TO LONG NUMBER", null, null);
                        break;
                    default:
                        onValidateNumber.onValidate(false, "INVALID NUMBER", null, null);
                        break;
                }
            } else {
                boolean isNumberValid = phoneUtil.isValidNumber(phoneNumber);
                if (!isNumberValid) {
                    onValidateNumber.onValidate(false, "INVALID NUMBER", null, null);
                } else {
                    PhoneNumberUtil.PhoneNumberType phoneNumberType = phoneUtil.getNumberType(phoneNumber);
                    // Only MOBILE and FIXED_LINE_OR_MOBILE pass; a number classed as fixed-line
                    // only is rejected with the mobile error.
                    if ((phoneNumberType == PhoneNumberUtil.PhoneNumberType.MOBILE) || (phoneNumberType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE)) {
                        String internationalFormat = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                        // INTERNATIONAL keeps spacing, while E164 is a plus sign followed by
                        // digits only; they become the callback's third and fourth arguments, in
                        // that order.
                        String e164internationalFormat = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

                        if (!TextUtils.isEmpty(internationalFormat) && !TextUtils.isEmpty(e164internationalFormat)) {
                            onValidateNumber.onValidate(true, null, internationalFormat, e164internationalFormat);
                        } else {
                            onValidateNumber.onValidate(false, "NUMBER IS NOT FORMATTED", null, null);
                        }

                    } else {
                        onValidateNumber.onValidate(false, "NOT A VALID MOBILE NUMBER", null, null);
                    }
                }

            }

        } catch (NumberParseException e) {
            e.printStackTrace();
            onValidateNumber.onValidate(false, "INVALID NUMBER", null, null);

        }
    }

    public static int checkConnectivityStatus(Context context) {
        int result = 0; // Returns connection type. 0: none; 1: wifi; 2: mobile data
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wifi takes precedence over mobile data
        if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
            // isConnectedOrConnecting also counts a network that is still being set up, so a
            // connecting Wi-Fi link already yields 1.
            result = 1;
        } else if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
            result = 2;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Gives a view a fixed rectangle outline at the constructor's size, starting from its top-left
     * and ignoring the view's own bounds; available on Lollipop and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class ShadowOutline extends ViewOutlineProvider {

        int width;
        int height;

        public ShadowOutline(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRect(0, 0, width, height);
        }
    }

    /**
     * On success: true, a URL and a null error; on failure: false, a null URL and the error text.
     */
    public interface OnuploadedMedia {
        void onUploaded(boolean isUploadMedia, String downLoadFileUrl, String error);
    }

}
