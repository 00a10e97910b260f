/*
 * Hosts the real-name certification page in the web container and answers the page's file inputs
 * with a fresh camera capture rather than a picker. onShowFileChooser and the two- and
 * three-argument openFileChooser store the page's ValueCallback and accept type, then call
 * requestPermission. requestPermission either opens the camera at once or asks for camera and
 * microphone access, and onRequestPermissionsResult and onActivityResult complete the round trip.
 * Answered callbacks are cleared, and the page receives null when the user cancels, goes back,
 * refuses permission or asks for a type that is neither image nor video. Web camera and microphone
 * requests are granted only to hosts on the container's current white list.
 */
package com.calverex.smart.sim.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.jsbridge.base.webview.WebViewFragment;
import com.calverex.smart.jsbridge.utils.UrlMatchUtils;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.sim.util.CameraPhotoUtils;

import java.io.File;

/**
 * Certification web page that lets the page capture photos or videos with the camera.
 */
public class CertificationWebFragment extends WebViewFragment {

    public static final String TAG = "CertificationWebFragment";

    private String resourceType = "";

    /**
     * Callback from onShowFileChooser, which expects an array of URIs. It is set to null once
     * answered.
     */
    private ValueCallback<Uri[]> mFileListCallback;

    /**
     * Single-URI callback from the openFileChooser hooks, cleared on the same answer-once rule.
     */
    private ValueCallback<Uri> mFileCallback;

    private void initializeWebView() {
        mBuilder.getWebView().setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mFileCallback = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mFileCallback = uploadMsg;
                resourceType = acceptType;
                requestPermission();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mFileCallback = uploadMsg;
                resourceType = acceptType;
                requestPermission();
            }

            // The full requested resource set is either granted or denied as a whole; no single
            // resource is chosen.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only a page on a host the web container may load gets the camera and microphone.
                if (UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), request.getOrigin().getHost()).first) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this code will answer uploadMsg itself.
                // Only the first accept type is kept, and an empty list leaves the previous
                // resourceType in place.
                mFileListCallback = uploadMsg;
                String[] resourceTypes = fileChooserParams.getAcceptTypes();
                if (resourceTypes.length > 0) {
                    String resourceType = resourceTypes[0];
                    L.i(TAG, "receive resource type from web:" + resourceType);
                    CertificationWebFragment.this.resourceType = resourceType;
                }
                requestPermission();
                return true;
            }
        });
    }

    private boolean isVideoType() {
        return resourceType.contains("video");
    }

    private void openCamera(String resourceType) {
        L.d(TAG, "openCamera, resource type: " + resourceType);
        if (resourceType.contains("image")) {
            CameraPhotoUtils.openCamera(this, false);
        } else if (resourceType.contains("video")) {
            CameraPhotoUtils.openCamera(this, true);
        } else {
            resetJsCallback();
        }
    }

    private void requestPermission() {
        // The camera opens straight away only when neither permission is denied. Otherwise both
        // permissions are requested together.
        if (requireActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED &&
                requireActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_DENIED) {
            takePhoto();
        } else {
            // 17: camera permission request code
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 17);
        }
    }

    private void resetJsCallback() {
        // Passing null tells the page that nothing was chosen. Each callback is then cleared so it
        // is not answered twice.
        if (mFileListCallback != null) {
            mFileListCallback.onReceiveValue(null);
            mFileListCallback = null;
        }
        if (mFileCallback != null) {
            mFileCallback.onReceiveValue(null);
            mFileCallback = null;
        }
    }

    private void takePhoto() {
        if (TextUtils.isEmpty(resourceType)) {
            openCamera("image/*");
        } else {
            openCamera(resourceType);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d(TAG, "onActivityResult, request code: " + requestCode + ", data: " + data);
        // -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED. Any other result code
        // leaves the callbacks pending.
        if (resultCode == -1) {
            // 34 / 35: camera capture request codes
            if ((requestCode == 34 || requestCode == 35) && (mFileCallback != null || mFileListCallback != null)) {
                String picFilename = CameraPhotoUtils.getPicFilename(requireContext(), isVideoType());
                // When the camera app returns no data URI, the path CameraPhotoUtils gives for the
                // current image or video type is used instead, wrapped as a file URI.
                Uri uriResult = data == null || data.getData() == null ? Uri.fromFile(new File(picFilename)) : data.getData();
                L.d(TAG, "camera file path: " + picFilename);
                // Only one callback is answered, and the array callback takes precedence if both
                // are set.
                if (mFileListCallback != null) {
                    mFileListCallback.onReceiveValue(uriResult == null ? null : new Uri[]{uriResult});
                    mFileListCallback = null;
                } else if (mFileCallback != null) {
                    mFileCallback.onReceiveValue(uriResult);
                    mFileCallback = null;
                }
            }
        } else if (resultCode == 0) {
            // A cancelled result answers any pending callback with null, whatever the request
            // code.
            if (mFileCallback != null) {
                mFileCallback.onReceiveValue(null);
                mFileCallback = null;
            }
            if (mFileListCallback != null) {
                mFileListCallback.onReceiveValue(null);
                mFileListCallback = null;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        resetJsCallback();
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mFileCallback != null) {
            mFileCallback = null;
        }
        if (mFileListCallback != null) {
            mFileListCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17) {
            // Only the first grant result, the camera permission, decides whether the camera
            // opens. A refusal answers the page with null.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                resetJsCallback();
            }
        }
    }
}
