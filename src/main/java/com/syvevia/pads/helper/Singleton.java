/*
 * Holds one eagerly created shared instance that carries the app's pad list, an ad manager
 * reference and a single SoundPool. The pad list and ad manager are public fields, while the
 * SoundPool is only reached through its setter and getter.
 */
package com.syvevia.pads.helper;

import android.media.SoundPool;

import com.syvevia.pads.manager.AdmobManager;
import com.syvevia.pads.model.Pad;

import java.util.ArrayList;

public class Singleton
{
    private static Singleton ourInstance = new Singleton();
    public ArrayList<Pad> arrayPads = new ArrayList<>();
    public AdmobManager adManager;
    private SoundPool spUnico;

    public static Singleton getInstance()
    {
        return ourInstance;
    }

    public void setSpUnico(SoundPool spUnico)
    {
        this.spUnico = spUnico;
    }

    public SoundPool getSpUnico()
    {
        return spUnico;
    }
}
