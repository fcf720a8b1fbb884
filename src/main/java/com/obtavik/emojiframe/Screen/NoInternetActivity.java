/*
 * Shows the offline screen until the network is back. checkInternet plays the alpha animation on
 * the tapped view. Only when a connection is found does it open MainActivity and finish this
 * screen; otherwise nothing changes and the user can try again.
 */
package com.obtavik.emojiframe.Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.obtavik.emojiframe.MainActivity;
import com.obtavik.emojiframe.R;
import com.obtavik.emojiframe.Utils.Constant;

public class NoInternetActivity extends AppCompatActivity {
    private Animation mAlphaAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        mAlphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_animation);
    }

    public void checkInternet(View v){
        v.startAnimation(mAlphaAnimation);
        if (Constant.isNetworkAvailable(this)){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }
}
