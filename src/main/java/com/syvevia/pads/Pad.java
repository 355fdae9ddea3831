package com.syvevia.pads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * One pad of the pads screen. A touch plays the sound idSoundPoll of MainActivity's SoundPool and
 * lights dummyView over the pad. Behaviour 1 (info.txt) loops the sound until the pad is touched
 * again; pads that share a group other than 0 stop each other. The colour is "R;G;B", as in Pack.
 */
public class Pad extends ImageView {

    int idSoundPoll;
    ImageView dummyView;
    boolean isLooping = false;

    private int loop = 0;
    private int group = 0;
    private int streamId = 0;

    public Pad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configPadInfo(int loop, int group, String color) {
        this.loop = loop;
        this.group = group;
        String[] rgb = color.split(";");
        setColorFilter(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A pad sounds when the finger goes down, not when it is lifted.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (MainActivity.instance.spUnico == null) {
            return true;
        }

        if (isLooping) {
            silenciar(this);
            return true;
        }

        if (group != 0) {
            for (Pad pad : Singleton.getInstance().arrayPads) {
                if (pad != this && pad.group == group) {
                    silenciar(pad);
                }
            }
        }

        streamId = MainActivity.instance.spUnico.play(idSoundPoll, 1, 1, 1, loop == 1 ? -1 : 0, 1);
        dummyView.setVisibility(VISIBLE);
        if (loop == 1) {
            isLooping = true;
            AlphaAnimation luz = new AlphaAnimation(1f, 0.3f);
            luz.setDuration(300);
            luz.setRepeatMode(Animation.REVERSE);
            luz.setRepeatCount(Animation.INFINITE);
            dummyView.startAnimation(luz);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLooping) {
                        apagarPad();
                    }
                }
            }, 150);
        }
        return true;
    }

    private static void silenciar(Pad pad) {
        pad.stop(pad);
        pad.apagarPad();
        pad.isLooping = false;
        pad.stopAnimationLuzPad();
    }

    public void stop(Pad pad) {
        MainActivity.instance.spUnico.stop(pad.streamId);
    }

    public void apagarPad() {
        dummyView.setVisibility(INVISIBLE);
    }

    public void stopAnimationLuzPad() {
        dummyView.clearAnimation();
    }
}
