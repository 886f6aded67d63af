/*
 * Shows the remote page whose URL is in AppConstants.blogUrl, which Starter_Activity may set from
 * the splash JSON's "privacy_link", in a WebView that has JavaScript on. The web client keeps web
 * links inside the view and shows load errors as toasts.
 */
package telnoro.knocklockscreen.Splash_Exit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import unnamed.AppConstants;

import telnoro.knocklockscreen.R;

public class WebActivity extends AppCompatActivity {

    private WebView privacyWebView;

    /*
    Initialisation and assigning the views.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        privacyWebView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = privacyWebView.getSettings();
        // Scripts may run and may open windows without a user gesture, because the loaded page is
        // remote.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        privacyWebView.setWebViewClient(new WebViewClient() {
            // Only http and https links stay inside the WebView. Any other scheme, such as mailto
            // or market, is passed to an external app, if one handles it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The description text supplied by WebView is shown to the user as it is.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        // The URL is read when the activity is created, so a later change to blogUrl takes effect
        // only on the next launch.
        privacyWebView.loadUrl(AppConstants.blogUrl);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once rather than stepping back through the WebView's page
        // history.
        finish();
    }
}
