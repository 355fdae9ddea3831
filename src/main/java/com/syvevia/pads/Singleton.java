/*
 * Keeps app-wide pack state in one eagerly created instance: the list of known packs, the selected
 * pack and the pads on screen. The pack list and the selected pack are saved as Gson JSON in two
 * SharedPreferences files: the list as JSON objects joined by "|", and the selection as a single
 * object. setMainContext must run before any preferences method, because it stores the context
 * those methods use and then loads the list and the selection in that order. Lookups and updates
 * match packs by exact namePack, and list changes stay in memory until saveDownloadedPacks writes
 * them.
 */
package com.syvevia.pads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

public class Singleton {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static Singleton ourInstance = new Singleton();
    /**
     * Names of the preference file and key for the pack list; the two below are for the selected
     * pack.
     */
    public static String FILE_PACKS = "packs";
    public static String KEY_PACKS = "pack";
    public static String FILE_INITIAL_PACK = "initial_pack";
    public static String KEY_INITIAL_PACK = "pack_initial";

    /**
     * Null until setMainContext runs; every preferences read or write below depends on it.
     */
    public Context context;
    public Context activityContext; //LINKADOR DE ACTIVITY ATUAL
    private ArrayList<Pack> arrayPacks = new ArrayList<Pack>(); //Array destinado a guardar todos os kits;
    public ArrayList<Pad> arrayPads = new ArrayList<>();
    /**
     * Default selection, kept only until configSelectedKitFromPreferences finds a stored pack that
     * passes isValid.
     */
    public Pack packSelected = new Pack("Pop Hit","http://www.bilibili.com/video/av9993663/?zw");
    public AdmobManager adManager;

    private Singleton() {
    }

    public static Singleton getInstance(){
        return ourInstance;
    }


    /**
     * A stored pack that fails isValid, or no stored pack at all, leads to the current
     * packSelected being written back, marked local, so the next call finds a value.
     */
    public void configSelectedKitFromPreferences() {
        SharedPreferences settings =context.getSharedPreferences(FILE_INITIAL_PACK, Context.MODE_PRIVATE);
        String value = settings.getString(KEY_INITIAL_PACK, null);
        if (value != null) {
            Gson gson = new Gson();
            Pack kitTmp= gson.fromJson(value, Pack.class);
            if (kitTmp.isValid()){
                packSelected = kitTmp;
                Log.d("INITIAL PACK","name: "+packSelected.namePack +" url: "+packSelected.urlTutorial+" islocal "+packSelected.isLocal);
            }else{
                savePackFromSingletonAsSelected();
            }
        }else {
            Log.d("INITIAL PACK","Nao existe");
            savePackFromSingletonAsSelected();
        }
    }

    public ArrayList<Pack> getArrayPacks() {
        return arrayPacks;
    }

    public void getDownloadedPacksFromPreferences() {
        // Starts a new list, so packs loaded earlier are dropped and not merged.
        arrayPacks = new ArrayList<>();
        SharedPreferences settings =context.getSharedPreferences(FILE_PACKS, Context.MODE_PRIVATE);
        String value = settings.getString(KEY_PACKS, null);
        if (value != null) {
            // Packs are stored as JSON objects joined by "|", in the format saveDownloadedPacks
            // writes; an empty value is an empty list.
            String[] arrayName = value.isEmpty() ? new String[0] : value.split("\\|");
            Gson gson = new Gson();
            Pack kitTmp;
            for(int i=0; i< arrayName.length;i++){
                kitTmp= gson.fromJson(arrayName[i], Pack.class);
                // Packs rejected by isValid are left out, but they are still logged below.
                if (kitTmp.isValid()){
                    arrayPacks.add(kitTmp);
                }
                Log.d("PACKNAMES","name: "+kitTmp.namePack+" url: "+kitTmp.urlTutorial+" local: "+kitTmp.isLocal);
            }

        }else{
            //Adiciona o kit selecionado
            arrayPacks.add(packSelected);
        }
        // Needs MainActivity.instance to be set, since the call is made without a null check.
        MainActivity.instance.updateListKits();
    }

    public Pack getPackWithName(String name) {
        for (Pack kit : arrayPacks) {
            if (kit.namePack.equals(name)){
                return kit;
            }
        }
        return null;
    }


    /**
     * Gives the same answer as getPackWithName(name) != null.
     */
    public boolean isPackOnSingleton(String name) {
        boolean isOnSingleton = false;
        for (Pack kit : arrayPacks) {
            if (kit.namePack.equals(name)){
                isOnSingleton = true;
                break;
            }
        }
        return isOnSingleton;
    }

    public void replacePack(Pack pack) {
        // Finding the entry depends on Pack's equals; when nothing matches, the list is left
        // unchanged and the new pack is dropped.
        int indexOfKit = arrayPacks.indexOf(pack);
        if(indexOfKit != -1){
            // The new pack takes on the stored entry's isLocal flag, so replacing a pack never
            // changes whether it counts as downloaded.
            pack.isLocal = arrayPacks.get(indexOfKit).isLocal;
            arrayPacks.set(indexOfKit,pack);
        }
    }

    public void replaceUrlAtPackByName(String name, String urlTutorial) {
        for (Pack pack : arrayPacks) {
            if (pack.namePack.equals(name)){
                pack.urlTutorial = urlTutorial;
                // packSelected gets the new URL only when a pack with that name is also in the
                // list.
                if (packSelected.namePack.equals(name)){
                    packSelected.urlTutorial = urlTutorial;
                }
                break;
            }
        }
    }

    /**
     * Writes no trailing separator. For example, two packs give "{...}|{...}". A "|" in a pack's
     * text is written as the JSON escape \u007c, so that only the separators split the value.
     */
    public void saveDownloadedPacks() {
        StringBuilder SB = new StringBuilder();
        Gson gson = new Gson();
        for(int i=0; i< arrayPacks.size();i++){
            String pack = gson.toJson(arrayPacks.get(i)).replace("|", "\\u007c");
            if ((i+1) != arrayPacks.size()) {
                SB.append(pack).append("|");
            }else{
                SB.append(pack);
            }
        }
        SharedPreferences pref = context.getSharedPreferences(FILE_PACKS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String tmp = SB.toString();
        editor.putString(KEY_PACKS,tmp);
        // apply writes to disk in the background; the in-memory preferences change at once.
        editor.apply();
    }

    public void savePackFromSingletonAsSelected() {
        // Sets isLocal on the live packSelected object as well as in the saved copy.
        packSelected.isLocal = true;
        SharedPreferences settings =context.getSharedPreferences(FILE_INITIAL_PACK, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonKit = gson.toJson(packSelected);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_INITIAL_PACK,jsonKit);
        editor.apply();
    }

    public void setArrayPacks(ArrayList<Pack> arrayPacks) {
        // Only replaces the reference; the change is not saved until saveDownloadedPacks runs.
        this.arrayPacks = arrayPacks;
    }

    public void setMainContext(Context context,Context activity) {
        this.activityContext = activity;
        this.context = context;
        // With no stored list, the list gets packSelected as it is before the stored selection is
        // loaded by the next line.
        getDownloadedPacksFromPreferences();
        configSelectedKitFromPreferences();
    }

    public void setPackDownloadedByName(String name){
        if (arrayPacks.size()>0){
            // There is no break, so every pack with that name is marked.
            for (Pack kit : arrayPacks){
                if (kit.namePack.equals(name)){
                    kit.isLocal = true;
                }
            }
        }else{
            // With an empty list, the selected pack is marked and added, whatever name was given.
            packSelected.isLocal = true;
            arrayPacks.add(packSelected);
        }

    }

    public void stopAllPads(){
        // Pads are stopped only when spUnico on MainActivity is set.
        if(MainActivity.instance.spUnico != null){
            for (Pad pad : arrayPads){
                pad.stop(pad);
                pad.apagarPad();
                // Only looping pads have their flag cleared and their light animation stopped.
                if (pad.isLooping == true){
                    pad.isLooping = false;
                    pad.stopAnimationLuzPad();
                }


            }
        }
    }
}
