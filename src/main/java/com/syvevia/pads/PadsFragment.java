/*
 * Hosts the grid of 24 pads, spread over two side-by-side pages inside a horizontal scroller, and
 * publishes the pads and their sound ids to shared state. onCreateView inflates the layout, binds
 * each Pad and its dummy ImageView, sizes both pages to the screen width less 20dp and blocks
 * touch scrolling, so page changes come only from changeScrollPadsToOrder. onActivityCreated runs
 * after the view exists; it unpacks the bundled initial pack, copies the current LoadSoundsTask
 * ids into the pads, fills the Singleton pad list and creates the ad manager. The static instance
 * field gives other classes access to the live fragment.
 */
package com.syvevia.pads;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.syvevia.pads.model.PadOrder;

import java.util.ArrayList;

public class PadsFragment extends Fragment {

    /**
     * Bound in onCreateView; every method that touches them depends on the view having been
     * created first.
     */
    Pad imgPad1, imgPad2, imgPad3, imgPad4, imgPad5, imgPad6, imgPad7, imgPad8, imgPad9, imgPad10,
            imgPad11, imgPad12, imgPad13, imgPad14, imgPad15, imgPad16,
            imgPad17, imgPad18, imgPad19, imgPad20, imgPad21, imgPad22,
            imgPad23, imgPad24;

    /**
     * The two pad pages, each given a width of the screen minus 20dp.
     */
    LinearLayout page0Pads, page1Pads;
    private AdView adView;

    /**
     * Set at the start of onCreateView to the fragment that most recently built its view.
     */
    public static PadsFragment instance;

    boolean isIntersticialLoaded = false;

    InterstitialAd mInterstitialAd;
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Its scroll position changes only through changeScrollPadsToOrder, because its touch listener
     * consumes the touches it receives.
     */
    HorizontalScrollView scrollViewPads;
    /**
     * Cached in onCreateView. Case B reads widthPixels, so that case needs onCreateView to have
     * run.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Wraps the banner AdView bound in onCreateView, together with the main activity, in an
     * AdmobManager kept in Singleton.
     */
    private void configAds() {

        Singleton.getInstance().adManager = new AdmobManager(adView, MainActivity.instance);

    }

    private void configurarSomCarregado() {

        // Copies the int ids held at this moment. If a later LoadSoundsTask run reassigns the PAD
        // fields, the pads keep these values until this method runs again.
        imgPad1.idSoundPoll = LoadSoundsTask.PAD1;
        imgPad2.idSoundPoll = LoadSoundsTask.PAD2;
        imgPad3.idSoundPoll = LoadSoundsTask.PAD3;
        imgPad4.idSoundPoll = LoadSoundsTask.PAD4;
        imgPad5.idSoundPoll = LoadSoundsTask.PAD5;
        imgPad6.idSoundPoll = LoadSoundsTask.PAD6;
        imgPad7.idSoundPoll = LoadSoundsTask.PAD7;
        imgPad8.idSoundPoll = LoadSoundsTask.PAD8;
        imgPad9.idSoundPoll = LoadSoundsTask.PAD9;
        imgPad10.idSoundPoll = LoadSoundsTask.PAD10;
        imgPad11.idSoundPoll = LoadSoundsTask.PAD11;
        imgPad12.idSoundPoll = LoadSoundsTask.PAD12;
        imgPad13.idSoundPoll = LoadSoundsTask.PAD13;
        imgPad14.idSoundPoll = LoadSoundsTask.PAD14;
        imgPad15.idSoundPoll = LoadSoundsTask.PAD15;
        imgPad16.idSoundPoll = LoadSoundsTask.PAD16;
        imgPad17.idSoundPoll = LoadSoundsTask.PAD17;
        imgPad18.idSoundPoll = LoadSoundsTask.PAD18;
        imgPad19.idSoundPoll = LoadSoundsTask.PAD19;
        imgPad20.idSoundPoll = LoadSoundsTask.PAD20;
        imgPad21.idSoundPoll = LoadSoundsTask.PAD21;
        imgPad22.idSoundPoll = LoadSoundsTask.PAD22;
        imgPad23.idSoundPoll = LoadSoundsTask.PAD23;
        imgPad24.idSoundPoll = LoadSoundsTask.PAD24;

    }

    private void passarPadsParaSingleton() {

        //PASSAR OS PADS PARA O SINGLETON
        Singleton.getInstance().arrayPads = new ArrayList<>();

        Log.d("SINGLETON", "Numero: "+Singleton.getInstance().arrayPads.size());
        // Added in pad order, so index i holds pad i+1: index 0 is pad1 and index 23 is pad24.
        Singleton.getInstance().arrayPads.add(imgPad1);
        Singleton.getInstance().arrayPads.add(imgPad2);
        Singleton.getInstance().arrayPads.add(imgPad3);
        Singleton.getInstance().arrayPads.add(imgPad4);
        Singleton.getInstance().arrayPads.add(imgPad5);
        Singleton.getInstance().arrayPads.add(imgPad6);
        Singleton.getInstance().arrayPads.add(imgPad7);
        Singleton.getInstance().arrayPads.add(imgPad8);
        Singleton.getInstance().arrayPads.add(imgPad9);
        Singleton.getInstance().arrayPads.add(imgPad10);
        Singleton.getInstance().arrayPads.add(imgPad11);
        Singleton.getInstance().arrayPads.add(imgPad12);
        Singleton.getInstance().arrayPads.add(imgPad13);
        Singleton.getInstance().arrayPads.add(imgPad14);
        Singleton.getInstance().arrayPads.add(imgPad15);
        Singleton.getInstance().arrayPads.add(imgPad16);
        Singleton.getInstance().arrayPads.add(imgPad17);
        Singleton.getInstance().arrayPads.add(imgPad18);
        Singleton.getInstance().arrayPads.add(imgPad19);
        Singleton.getInstance().arrayPads.add(imgPad20);
        Singleton.getInstance().arrayPads.add(imgPad21);
        Singleton.getInstance().arrayPads.add(imgPad22);
        Singleton.getInstance().arrayPads.add(imgPad23);
        Singleton.getInstance().arrayPads.add(imgPad24);

    }

    /**
     * Smoothly scrolls the pad strip to a page over 100 ms with deceleration. A moves to x 0 and B
     * moves to x equal to the display width in pixels.
     */
    public void changeScrollPadsToOrder(PadOrder padOrder) {

        ValueAnimator valueAnim;
        switch (padOrder) {

            case A:

                valueAnim = ValueAnimator.ofFloat(scrollViewPads.getScrollX(), (float) 0).setDuration(100);

                valueAnim.setInterpolator(new DecelerateInterpolator());

                // Adds a listener so that every time the value of the animation updates, this method will be called.
                valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        // Rounds the animated float to whole pixels and keeps the current vertical
                        // scroll; for example, 539.6 scrolls to 540.
                        scrollViewPads.scrollTo(Math.round((float) animation.getAnimatedValue()), scrollViewPads.getScrollY());
                    }
                });

                valueAnim.start();

                break;
            case B:

                // Starts from the current scrollX, so a call made mid-scroll continues from where
                // the strip is. On a 1080-pixel-wide display the target is 1080.
                valueAnim = ValueAnimator.ofFloat(scrollViewPads.getScrollX(), (float) displayMetrics.widthPixels).setDuration(100);
                valueAnim.setInterpolator(new DecelerateInterpolator());

                valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        scrollViewPads.scrollTo(Math.round((float) animation.getAnimatedValue()), scrollViewPads.getScrollY());
                    }
                });

                valueAnim.start();
                break;
            // Any other PadOrder value leaves the scroll untouched.
            default:
                break;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs first, before pad ids are copied and the pad list is filled.
        MainActivity.instance.copyRawPackAndUnzipToPath(R.raw.initialpack, "/Pop Hit.zip");

        // Needs the pads bound in onCreateView, which runs before this callback.
        configurarSomCarregado();
        passarPadsParaSingleton();
        configAds();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflation, so other code sees this fragment as soon as view creation starts.
        instance = this;

        // Inflated without attaching, because the fragment returns the view and the framework adds
        // it to the container.
        View view = inflater.inflate(R.layout.content_frag, container, false);
        imgPad1 = (Pad) view.findViewById(R.id.pad1);
        imgPad2 = (Pad) view.findViewById(R.id.pad2);
        imgPad3 = (Pad) view.findViewById(R.id.pad3);
        imgPad4 = (Pad) view.findViewById(R.id.pad4);
        imgPad5 = (Pad) view.findViewById(R.id.pad5);
        imgPad6 = (Pad) view.findViewById(R.id.pad6);
        imgPad7 = (Pad) view.findViewById(R.id.pad7);
        imgPad8 = (Pad) view.findViewById(R.id.pad8);
        imgPad9 = (Pad) view.findViewById(R.id.pad9);
        imgPad10 = (Pad) view.findViewById(R.id.pad10);
        imgPad11 = (Pad) view.findViewById(R.id.pad11);
        imgPad12 = (Pad) view.findViewById(R.id.pad12);
        imgPad13 = (Pad) view.findViewById(R.id.pad13);
        imgPad14 = (Pad) view.findViewById(R.id.pad14);
        imgPad15 = (Pad) view.findViewById(R.id.pad15);
        imgPad16 = (Pad) view.findViewById(R.id.pad16);
        imgPad17 = (Pad) view.findViewById(R.id.pad17);
        imgPad18 = (Pad) view.findViewById(R.id.pad18);
        imgPad19 = (Pad) view.findViewById(R.id.pad19);
        imgPad20 = (Pad) view.findViewById(R.id.pad20);
        imgPad21 = (Pad) view.findViewById(R.id.pad21);
        imgPad22 = (Pad) view.findViewById(R.id.pad22);
        imgPad23 = (Pad) view.findViewById(R.id.pad23);
        imgPad24 = (Pad) view.findViewById(R.id.pad24);

        // Each pad keeps a reference to its matching dummy image: dummy1 for pad1, and so on up to
        // dummy24.
        imgPad1.dummyView = (ImageView) view.findViewById(R.id.dummy1);
        imgPad2.dummyView = (ImageView) view.findViewById(R.id.dummy2);
        imgPad3.dummyView = (ImageView) view.findViewById(R.id.dummy3);
        imgPad4.dummyView = (ImageView) view.findViewById(R.id.dummy4);
        imgPad5.dummyView = (ImageView) view.findViewById(R.id.dummy5);
        imgPad6.dummyView = (ImageView) view.findViewById(R.id.dummy6);
        imgPad7.dummyView = (ImageView) view.findViewById(R.id.dummy7);
        imgPad8.dummyView = (ImageView) view.findViewById(R.id.dummy8);
        imgPad9.dummyView = (ImageView) view.findViewById(R.id.dummy9);
        imgPad10.dummyView = (ImageView) view.findViewById(R.id.dummy10);
        imgPad11.dummyView = (ImageView) view.findViewById(R.id.dummy11);
        imgPad12.dummyView = (ImageView) view.findViewById(R.id.dummy12);
        imgPad13.dummyView = (ImageView) view.findViewById(R.id.dummy13);
        imgPad14.dummyView = (ImageView) view.findViewById(R.id.dummy14);
        imgPad15.dummyView = (ImageView) view.findViewById(R.id.dummy15);
        imgPad16.dummyView = (ImageView) view.findViewById(R.id.dummy16);
        imgPad17.dummyView = (ImageView) view.findViewById(R.id.dummy17);
        imgPad18.dummyView = (ImageView) view.findViewById(R.id.dummy18);
        imgPad19.dummyView = (ImageView) view.findViewById(R.id.dummy19);
        imgPad20.dummyView = (ImageView) view.findViewById(R.id.dummy20);
        imgPad21.dummyView = (ImageView) view.findViewById(R.id.dummy21);
        imgPad22.dummyView = (ImageView) view.findViewById(R.id.dummy22);
        imgPad23.dummyView = (ImageView) view.findViewById(R.id.dummy23);
        imgPad24.dummyView = (ImageView) view.findViewById(R.id.dummy24);

        // Kept for configAds, which runs later in onActivityCreated.
        adView = (AdView) view.findViewById(R.id.adView);

        displayMetrics = getResources().getDisplayMetrics();
        // Example: a display 1080 px wide at density 3 gives 1080 - 60 = 1020 px per page.
        int screenWidth = (int) (displayMetrics.widthPixels - (20 * displayMetrics.density)); // screen width minus 20dp

        page0Pads = (LinearLayout) view.findViewById(R.id.page0);
        // The layout params are edited in place and then set again so the new width takes effect.
        ViewGroup.LayoutParams layoutParams = page0Pads.getLayoutParams();
        layoutParams.width = screenWidth;
        page0Pads.setLayoutParams(layoutParams);

        page1Pads = (LinearLayout) view.findViewById(R.id.page1);
        ViewGroup.LayoutParams layoutParams2 = page1Pads.getLayoutParams();
        layoutParams2.width = screenWidth;
        page1Pads.setLayoutParams(layoutParams2);

        scrollViewPads = (HorizontalScrollView) view.findViewById(R.id.scroll_pads);

        // Returning true consumes every touch that reaches the scroller itself, so dragging does
        // not scroll it.
        scrollViewPads.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }

}
