package com.obtavik.emojiframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        final Uri uri = Uri.parse(url);
        final String currentHost = Uri.parse("https://www.app-site.example/frames/").getHost();
        // file: URLs and the site's host or its subdomains stay in the WebView. A URL with a null
        // host and no file: scheme goes to an external app.
        if (url.startsWith("file:") || uri.getHost() != null && ("." + uri.getHost()).endsWith("." + currentHost)) {

            return false;
        } else {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                // No installed app opens this link, so the page stays as it is.
            }
            return true;
        }

    }

}
