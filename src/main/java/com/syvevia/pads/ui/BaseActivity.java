package com.syvevia.pads.ui;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Esta clase se utiliza para obtener las funcionalidades que son requeridas para todos los Activitys.
 */

public abstract class BaseActivity extends AppCompatActivity {

    /* Ciclo de vida */

    @Override
    /* Este método se produce cuando la vista obtiene el foco */
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus comes back after dialogs or app switches, so the immersive flags are applied again
        // here to keep the bars hidden.
        super.onWindowFocusChanged(hasFocus);
        //keep immersive mode active for all the application
        if (hasFocus) {
            setupMainWindowDisplayMode();
        }
    }

    /* Esconde la barra inferior y superior de la ventana (navegación de sistema)
    * y la vuelve a esconder cada vez que cambia la visibilidad del sistema */
    private void setupMainWindowDisplayMode() {
        View decorView = setSystemUiVisilityMode();
        // If the system shows the bars again, this hides them at once. A view holds only one such
        // listener, so each focus gain replaces the previous one.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setSystemUiVisilityMode();
            }
        });
    }

    private View setSystemUiVisilityMode() {
        View decorView = getWindow().getDecorView();
        // The LAYOUT_* flags lay content out as if the bars were already hidden, so it does not
        // shift when they briefly appear. STICKY lets a swipe reveal the bars only for a moment.
        int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN; //This one hides the status bar
        decorView.setSystemUiVisibility(options);
        return decorView;
    }

    /* Funcion para que todos los activitys tengan la fuente definida en la configuración */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets every inflated view pick up the configured font. It must
        // wrap the context passed to super, not be applied afterwards.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
