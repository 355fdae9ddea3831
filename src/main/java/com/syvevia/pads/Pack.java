/*
 * Describes one kit: its name, tutorial URL, local flag and three colors stored as "r;g;b"
 * strings. A pack can be built with defaults, from a name and URL with null falling back to
 * defaults, or from a catalogue JSON entry. The color getters split a string and build an ARGB
 * int, opaque except for the semi-transparent name shadow. Two packs are equal when their names
 * match.
 */
package com.syvevia.pads;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

public class Pack {

    int id;

    String namePack = "Pop Hit";
    boolean isLocal = false;
    String urlTutorial = "http://video.example/tutorial";
    String colorBackground = "248;69;62";
    String colorKit = "255;255;255";
    String colorKitName = "248;69;62";

    public Pack() {
        setDefaultColors();
    }

    public Pack(String namePack, String urlTutorial) {
        if (namePack != null) {
            this.namePack = namePack;
        } else {
            this.namePack = "Pop Hit";
        }

        if (urlTutorial != null) {
            this.urlTutorial = urlTutorial;
        } else {
            this.urlTutorial = "http://video.example/tutorial";
        }

        setDefaultColors();
    }

    /**
     * Each of name, url, colorBackground, colorKit and colorKitName is required, and a missing key
     * throws JSONException; isLocal keeps its default of false.
     */
    public Pack(JSONObject jsonObject) throws JSONException {

        this.namePack = jsonObject.getString("name");
        this.urlTutorial = jsonObject.getString("url");

        this.colorBackground = jsonObject.getString("colorBackground");
        this.colorKit = jsonObject.getString("colorKit");
        this.colorKitName = jsonObject.getString("colorKitName");
    }

    /**
     * Needs at least three decimal parts: "248;69;62" gives red 248, green 69 and blue 62. A
     * non-numeric part throws NumberFormatException.
     */
    private int getColorFromArrayStrings(String[] rgb, int alfa) {
        int red = Integer.parseInt(rgb[0]);
        int green = Integer.parseInt(rgb[1]);
        int blue = Integer.parseInt(rgb[2]);
        return Color.argb(alfa, red, green, blue);
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof Pack) {

            return ((Pack) obj).namePack.equals(namePack);
        }

        return false;
    }

    public int getColorBackground() {

        String[] colorBackgroundArray = colorBackground.split(";");

        return getColorFromArrayStrings(colorBackgroundArray, 0xFF);

    }

    public int getColorKit() {
        String[] colorKitArray = colorKit.split(";");

        return getColorFromArrayStrings(colorKitArray, 0xFF);
    }

    public int getColorKitName() {

        String[] colorKitNameArray = colorKitName.split(";");
        return getColorFromArrayStrings(colorKitNameArray, 0xFF);
    }

    public int getColorKitNameShadow() {
        String[] colorKitNameArray = colorKitName.split(";");
        // Alpha 0x7D is 125 of 255, about half opacity, applied to the kit name's color.
        return getColorFromArrayStrings(colorKitNameArray, 0x7D);
    }

    /**
     * True when both the name and the tutorial URL are non-null; the colors are not checked.
     */
    public boolean isValid() {
        return namePack != null && urlTutorial != null;
    }

    public void setDefaultColors() {
        colorBackground = "248;69;62"; //Vermelhinho renascença
        colorKit = "255;255;255"; //branco
        colorKitName = "248;69;62"; //Vermelhinho renascença
    }
}
