/*
 * Shows the splash image with its animation, then opens MainActivity after splash_time
 * milliseconds and finishes itself. The Handler created in onCreate is shared with onDestroy so
 * the delayed launch can be cancelled.
 */
package com.talvilix.usedcars;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Screen extends AppCompatActivity {

    
    /**
     * Delay in milliseconds before MainActivity is opened.
     */
    private final int splash_time = 3000;

    private Handler handler;
    Animation imageAnimation;

    ImageView animimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        


        animimg = findViewById(R.id.splashimg);

        imageAnimation = AnimationUtils.loadAnimation(this,R.anim.myanimatin);

        // The no-argument Handler binds to the looper of the thread that creates it, so the
        // delayed runnable runs on the main thread.
        handler = new Handler();

        animimg.setAnimation(imageAnimation);

        // onDestroy removes the runnable, so Back within the 3000 ms does not open MainActivity.
        // finish() keeps Back from returning to the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        }, splash_time);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
}
