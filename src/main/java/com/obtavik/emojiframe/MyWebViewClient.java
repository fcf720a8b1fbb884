package com.obtavik.emojiframe;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        final Uri uri = Uri.parse(url);
        final String currentHost = Uri.parse("https://www.app-site.example/frames/").getHost();
        // file: URLs and hosts ending in the site's host stay in the WebView. A URL with a null
        // host and no file: scheme goes to an external app.
        if (url.startsWith("file:") || uri.getHost() != null && uri.getHost().endsWith(currentHost)) {

            return false;
        } else {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        }

    }

}
