/*
 * Hosts the app's web page in a WebView and offers a button that opens this app's store listing on
 * a connected Wear OS watch. onCreate first checks the network and hands off to NoInternetActivity
 * when it is down. Otherwise it builds the screen, may ask for notification permission on API 33
 * and up, and loads the page. The button click runs the watch lookup on a new thread because
 * getConnectedNode blocks, then posts its toasts back to the main looper. Back presses walk the
 * WebView history before leaving the activity.
 */
package com.obtavik.emojiframe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.obtavik.emojiframe.Screen.NoInternetActivity;
import com.obtavik.emojiframe.Utils.Constant;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity{
    Button button;
    /**
     * Loaded once in onCreate and replayed on each button press.
     */
    private Animation mAlphaAnimation;
    private WebView mWebView;
    /**
     * Passed with the permission request so onRequestPermissionsResult can tell its reply apart.
     */
    final int PERMISSION_REQUEST_CODE=112;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return skips all later setup, so mWebView and button stay unset on this finishing
        // activity.
        if (!Constant.isNetworkAvailable(this)) {
            startActivity(new Intent(this, NoInternetActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        mAlphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_animation);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!shouldShowRequestPermissionRationale("" + PERMISSION_REQUEST_CODE))
                getNotificationPermission();
        }

        button=findViewById(R.id.button);
        button.setOnClickListener(view -> launchPlayStoreOnWear());

        mWebView = findViewById(R.id.activity_main_webview);

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.loadUrl("https://www.app-site.example/frames/");
    }


    /**
     * Blocks on Tasks.await until the node list arrives, so it must run off the main thread. When
     * several nodes are nearby, the last one in the list wins. It returns null when no node is
     * nearby or when the lookup fails or is interrupted.
     */
    private Node getConnectedNode() {
        Task<List<Node>> nodes = Wearable.getNodeClient(this).getConnectedNodes();
        Node res = null;

        try {
            for (Node node : Tasks.await(nodes)) {
                if (node.isNearby()) res = node;
            }
        } catch (ExecutionException | InterruptedException exception) {
            exception.printStackTrace();
        }

        return res;
    }

    private void launchPlayStoreOnWear() {
        button.startAnimation(mAlphaAnimation);
        new Thread(() -> {

            Looper.prepare();
            if (getConnectedNode() != null) {
                // The market: URI names this app's own package from getPackageName, so the watch
                // opens the store page for this same app id.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + getPackageName()))
                        .addCategory(Intent.CATEGORY_BROWSABLE);

                ExecutorService executor = Executors.newSingleThreadExecutor();
                RemoteActivityHelper rh = new RemoteActivityHelper(this, executor);
                // The helper runs its callbacks on the executor, so it is shut down once the
                // request is done.
                rh.startRemoteActivity(intent).addListener(executor::shutdown, Runnable::run);
                // Toasts need a looper thread, so they are posted to the main one. Each new
                // Handler() inside this runnable binds to the main looper, which gives toasts at
                // 0, 3 and 15 seconds after the post.
                new Handler(Looper.getMainLooper()).post(
                        () -> {
                            Toast.makeText(this, "Follow \uD83D\uDD35 Step 1 \uD83D\uDD35 Step 2. Install and set the watch face.", Toast.LENGTH_LONG).show();
                            new Handler().postDelayed(() -> Toast.makeText(this, "\u231a Continue on your watch.", Toast.LENGTH_LONG).show(), 3000);
                            new Handler().postDelayed(() -> Toast.makeText(this, "\u26a0\ufe0f After the installation is over please set the watch face. (\uD83D\uDD35 Step 2)", Toast.LENGTH_LONG).show(), 15000);
                        }
                );

            } else {
                new Handler(Looper.getMainLooper()).post(
                        () -> {
                            Toast.makeText(this, "\u274c No Wear OS device is connected.", Toast.LENGTH_LONG).show();
                        }
                );
            }
            // Nothing waits on this looper, so it ends once its queue is empty and the thread exits.
            Looper.myLooper().quitSafely();
            Looper.loop();
        }).start();

    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void getNotificationPermission() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Any exception from the request is caught and dropped, so onCreate carries on.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
            }

        } catch (Exception exception) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as for a cancelled request, is skipped before index
                // 0 is read.
                if (grantResults.length > 0)
                {

                    boolean notificationsGranted = (grantResults[0]== PackageManager.PERMISSION_GRANTED);




                }
                break;
        }
    }

}
