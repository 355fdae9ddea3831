/*
 * Declares a getter and a setter, named realmGet$ or realmSet$ followed by the field name, for
 * each persisted Kit field, through which Realm reads and writes that field. The kit fragments
 * filter on the boolean flags isLocal, isFavorite, isNew and isTop.
 */
package io.realm;

import java.util.Date;

public interface KitRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$authorName();
    public void realmSet$authorName(String value);
    public String realmGet$kitName();
    public void realmSet$kitName(String value);
    public String realmGet$musicName();
    public void realmSet$musicName(String value);
    public String realmGet$colorKit();
    public void realmSet$colorKit(String value);
    public String realmGet$colorBackground();
    public void realmSet$colorBackground(String value);
    public String realmGet$colorKitName();
    public void realmSet$colorKitName(String value);
    public String realmGet$urlBiliBili();
    public void realmSet$urlBiliBili(String value);
    public String realmGet$urlYoutube();
    public void realmSet$urlYoutube(String value);
    public boolean realmGet$isTop();
    public void realmSet$isTop(boolean value);
    public boolean realmGet$isNew();
    public void realmSet$isNew(boolean value);
    /**
     * orderTop and orderNew set the ascending order of the top and new kit lists.
     */
    public int realmGet$orderTop();
    public void realmSet$orderTop(int value);
    public int realmGet$orderNew();
    public void realmSet$orderNew(int value);
    public boolean realmGet$shouldShowRealNames();
    public void realmSet$shouldShowRealNames(boolean value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
    public boolean realmGet$isLocal();
    public void realmSet$isLocal(boolean value);
    /**
     * dateDownloaded and dateFavorited sort the downloaded and favourite lists, newest first.
     */
    public Date realmGet$dateDownloaded();
    public void realmSet$dateDownloaded(Date value);
    public Date realmGet$dateFavorited();
    public void realmSet$dateFavorited(Date value);
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean value);
}
