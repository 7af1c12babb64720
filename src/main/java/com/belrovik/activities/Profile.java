/*
 * Shows the profile editing page in a WebView with JavaScript enabled, loaded from a URL built
 * from the stored apicode. After each page load it reads the page's HTML through JavaScript. Once
 * the URL contains "tamam", it looks for a "msg:" marker to report the update result or return to
 * Splash. A load error or the back key leads to Settings.
 */
package com.belrovik.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.belrovik.utils.URLGenerate;

public class Profile extends AppCompatActivity {
    ImageView bar_back;
    WebView webview;
    TextView bar_title;

    /**
     * Always null, so a result intent without data resolves to null in handleUploadMessage.
     */
    private final Uri mCapturedImageURI = null;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Receives the file-chooser callback that the WebView passes to onShowFileChooser.
     */
    private ValueCallback<Uri[]> mUploadMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);
        bar_back = findViewById(R.id.bar_back);
        webview = findViewById(R.id.webview);

        bar_back.setOnClickListener(view -> IntentManager.goActivity(Profile.this, Settings.class));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.loadUrl(URLGenerate.setprofilurl(PreferencesManager.getPrefData(getApplicationContext(), "apicode")));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webview.loadUrl("about:blank");
                IntentManager.goActivity(Profile.this, Settings.class);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    // The script returns the full document markup. evaluateJavascript delivers it
                    // as a JSON-encoded string, so the checks below are plain substring searches
                    // on that text.
                    webview.evaluateJavascript(
                            "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                            html -> {
                                if (webview.getUrl().contains("tamam")) {
                                    // Markers are checked in the order msg:1, msg:2, msg:3. Only
                                    // msg:1 leaves the screen, and a page with none of them shows
                                    // nothing.
                                    if (html.contains("msg:1")) {
                                        IntentManager.goActivity(Profile.this, Splash.class);
                                        Toast.makeText(Profile.this, "Profil başarılı bir şekilde güncellendi.", Toast.LENGTH_SHORT).show();
                                    } else if (html.contains("msg:2")) {
                                        Toast.makeText(Profile.this, getString(R.string.reg_err2), Toast.LENGTH_SHORT).show();
                                    } else if (html.contains("msg:3")) {
                                        Toast.makeText(Profile.this, "Kullanıcı adı başkası tarafından kullanılıyor", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });
                } catch (Exception ignored) {
                }
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(
                    WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                mUploadMessages = filePathCallback;
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Passes the chosen Uri only when resultCode is RESULT_OK, and null otherwise. It then clears
     * the callback so it is answered only once.
     */
    private void handleUploadMessage(int requestCode, int resultCode, Intent intent) {

        Uri result = null;
        if (resultCode == RESULT_OK) {
            try {
                result = intent == null ? mCapturedImageURI : intent.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mUploadMessage.onReceiveValue(result);
        mUploadMessage = null;

    }

    @Override
    public void onBackPressed() {
        IntentManager.goActivity(Profile.this, Settings.class);
    }

}
