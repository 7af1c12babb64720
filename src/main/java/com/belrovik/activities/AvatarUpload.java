/*
 * Shows a server page for uploading an avatar in a WebView and connects the page's file input to
 * Android's picker and camera. The page URL is built from the stored "apicode" preference. When
 * the page asks for a file, onShowFileChooser keeps the WebView's callback in mUploadMessages and
 * openImageChooser starts a chooser; onActivityResult turns the returned intent into URIs, passes
 * them to that callback and clears it. After each page load, the page text decides whether to move
 * on to Splash or Settings.
 */
package com.belrovik.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belrovik.R;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;

import java.io.File;

public class AvatarUpload extends AppCompatActivity {
    TextView bar_title;
    ImageView bar_back;
    WebView webview;
    /**
     * Request code for the chooser; onActivityResult ignores results that arrive under any other
     * code.
     */
    private final static int FILECHOOSER_RESULTCODE=1;
    /**
     * Single-URI callback; onActivityResult uses it in preference to mUploadMessages when both are
     * set, and clears it after each delivery.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * File the camera is asked to write its photo to; it becomes the result when the chooser
     * returns RESULT_OK with no intent, which is how a capture to EXTRA_OUTPUT comes back.
     */
    private Uri mCapturedImageURI = null;
    /**
     * Callback stored by onShowFileChooser; it must receive exactly one value (URIs or null) and
     * is set to null afterwards, so a later chooser starts clean.
     */
    private ValueCallback<Uri[]> mUploadMessages;
    private final static int MY_CAMERA_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatarupload);

        bar_title=findViewById(R.id.bar_title);
        bar_back=findViewById(R.id.bar_back);
        webview=findViewById(R.id.webview);


        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        bar_back.setOnClickListener(v-> IntentManager.goActivity(AvatarUpload.this,Settings.class));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.loadUrl(URLGenerate.setAvatarUploadURL(PreferencesManager.getPrefData(getApplicationContext(), "apicode")));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Blanks the view before leaving, so the error page is not left on screen; any
                // load error ends the flow by returning to Settings.
                webview.loadUrl("about:blank");
                IntentManager.goActivity(AvatarUpload.this, Settings.class);
            }

            // Reads the page HTML to detect the upload result
            @Override
            public void onPageFinished(WebView view, String url) {
                try{
                    // The script returns the whole document wrapped in html tags;
                    // evaluateJavascript hands it to the callback as a JSON-encoded string, and a
                    // plain contains check still finds "msg:1" because that text has no quotes to
                    // escape.
                    webview.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", value -> {
                        // Only a page whose URL contains "avatardb" is read as an upload result,
                        // and other pages, such as the upload form, are left alone. For example, a
                        // result page containing "msg:1" sends the user to Splash with the
                        // avatar_ok toast, and any other text returns to Settings.
                        if(webview.getUrl().contains("avatardb")){
                            if(value.contains("msg:1")){
                                IntentManager.goActivity(AvatarUpload.this,Splash.class);
                                Toast.makeText(AvatarUpload.this,getString(R.string.avatar_ok),Toast.LENGTH_SHORT).show();
                            }else {
                                IntentManager.goActivity(AvatarUpload.this,Settings.class);
                            }
                        }
                    });
                }catch (Exception ignored){
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                mUploadMessages = filePathCallback;
                openImageChooser();

                // Returning true tells WebView that this activity will deliver the result through
                // filePathCallback, so each later path has to end in onReceiveValue.
                return true;
            }
        });
    }

    private void openImageChooser() {

        try {
            // The destination folder sits under the public Pictures directory in a folder named
            // "FolderName" and is created on first use.
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "FolderName");

            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            // Each call builds a new name from IMG_, the current time in milliseconds and .jpg, so
            // successive photos do not overwrite each other.
            File file = new File(
                    imageStorageDir + File.separator + "IMG_"
                            + System.currentTimeMillis()
                            + ".jpg");

            mCapturedImageURI = Uri.fromFile(file);
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent chooserIntent = Intent.createChooser(i, "Resim Sec");
            // The camera intent is offered beside the gallery picker in one chooser; whichever the
            // user picks reports back under FILECHOOSER_RESULTCODE.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }catch (Exception e){
            e.printStackTrace();
            // No chooser: the page's file input gets no file, so it can be used again.
            mUploadMessages.onReceiveValue(null);
            mUploadMessages = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == this.mUploadMessage && null == this.mUploadMessages) {

                return;

            }

            if (null != this.mUploadMessage) {
                handleUploadMessage(requestCode, resultCode, intent);

            }

            else if (null != this.mUploadMessages) {

                handleUploadMessages(requestCode, resultCode, intent);

            }

        }
    }

    private void handleUploadMessage(int requestCode, int resultCode, Intent intent) {

        // Follows the same rules as handleUploadMessages for a single URI: a cancel gives null, no
        // intent gives the camera file, and otherwise the picked item's data URI is used.
        Uri result = null;

        try {
            if (resultCode != RESULT_OK) {
                result = null;
            } else {

                if (intent == null) {
                    result = mCapturedImageURI;

                } else {
                    result = intent.getData();

                }



            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Delivered even when the try block failed, so the page always gets an answer and its file
        // input is released.
        mUploadMessage.onReceiveValue(result);

        mUploadMessage = null;
    }

    private void handleUploadMessages(final int requestCode, final int resultCode, final Intent intent) {

        Uri[] results = null;

        try {

            if (resultCode != RESULT_OK) {
                results = null;

            } else {
                // RESULT_OK with no intent is treated as a camera capture already written to
                // mCapturedImageURI.
                if (intent == null) {
                    results = new Uri[1];
                    results[0] = mCapturedImageURI;

                } else {
                    String dataString = intent.getDataString();

                    ClipData clipData = intent.getClipData();
                    // Several picks arrive as ClipData; three selected images give a three-element
                    // array in selection order.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];

                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();

                        }

                    }

                    // When a data string is present it replaces any ClipData result with a single
                    // URI, so one picked item wins over the clip list.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mUploadMessages.onReceiveValue(results);
        mUploadMessages = null;
    }
    @Override
    public void onBackPressed() {
        // Back always goes to Settings instead of closing this screen normally.
        IntentManager.goActivity(AvatarUpload.this,Settings.class);
    }

}
