package com.syvevia.pads.model;

import android.graphics.Color;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A kit, stored in Realm. Queries name the fields by string ("id", "isSelected", "isLocal",
 * "isUserKit", "kitName", "musicName", "authorName", "shortId", "isNew", "orderNew", "isTop",
 * "orderTop", "isFavorite", "dateFavorited", "dateDownloaded"), so a field rename breaks them
 * without a compile error.
 * <p>
 * A store kit's files live in filesDir/kitName; a user kit's in filesDir/folderName. Colours are
 * kept as "R;G;B" text.
 */
public class Kit extends RealmObject {
    @PrimaryKey
    private long id;
    private String kitName;
    private String authorName;
    private String musicName;
    private String urlYoutube;
    private String urlBiliBili;
    private String colorBackground = "248;69;62";
    private String colorKit = "255;255;255";
    private String colorKitName = "255;255;255";
    private String colorShadow;
    private boolean shouldShowRealNames;
    private boolean isDefault;
    private boolean isSelected;
    private boolean isFavorite;
    private boolean isLocal;
    private boolean isNew;
    private boolean isTop;
    private int orderNew;
    private int orderTop;
    private Date dateDownloaded;
    private Date dateFavorited;

    // User kits (made here or imported)
    private boolean isUserKit;
    private boolean createdLocally;
    private String shortId;
    private String folderName;
    private String remotePath;
    private String detail;
    private String image;
    private int downloadCount;

    // Further data that other kit sources hand over
    private String communityId;
    private String thumbnail;
    private String imageUrl;
    private String thumbnailUrl;
    private String pads;
    private String colors;
    private boolean locked;
    private boolean visible;
    private boolean deleted;

    public Kit() {
    }

    /**
     * Reads a catalog entry, whose keys are the field names. Only "id" is required; a missing
     * optional key leaves the default.
     */
    public Kit(JsonObject json) {
        id = json.get("id").getAsLong();
        kitName = string(json, "kitName", kitName);
        authorName = string(json, "authorName", authorName);
        musicName = string(json, "musicName", musicName);
        urlYoutube = string(json, "urlYoutube", urlYoutube);
        urlBiliBili = string(json, "urlBiliBili", urlBiliBili);
        colorBackground = string(json, "colorBackground", colorBackground);
        colorKit = string(json, "colorKit", colorKit);
        colorKitName = string(json, "colorKitName", colorKitName);
        if (has(json, "shouldShowRealNames")) {
            shouldShowRealNames = json.get("shouldShowRealNames").getAsBoolean();
        }
        if (has(json, "isDefault")) {
            isDefault = json.get("isDefault").getAsBoolean();
        }
    }

    private static boolean has(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element != null && !element.isJsonNull();
    }

    private static String string(JsonObject json, String key, String fallback) {
        return has(json, key) ? json.get(key).getAsString() : fallback;
    }

    /**
     * "R;G;B" to a colour int, e.g. "248;69;62" with alpha 0xFF is opaque red.
     */
    static int color(String rgb, int alpha) {
        String[] parts = rgb.split(";");
        return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    // Name

    public String getKitName() {
        return kitName;
    }

    public String getName() {
        return kitName;
    }

    public String getTitle() {
        return kitName;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public void setName(String name) {
        this.kitName = name;
    }

    public void setTitle(String title) {
        this.kitName = title;
    }

    // Author (a user kit's creator)

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthor() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthor(String author) {
        this.authorName = author;
    }

    public void setCreatorName(String creatorName) {
        this.authorName = creatorName;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    // Tutorial videos

    public String getUrlYoutube() {
        return urlYoutube;
    }

    public String getYoutubeUrl() {
        return urlYoutube;
    }

    public void setUrlYoutube(String urlYoutube) {
        this.urlYoutube = urlYoutube;
    }

    public void setTutorialUrl(String tutorialUrl) {
        this.urlYoutube = tutorialUrl;
    }

    public String getUrlBiliBili() {
        return urlBiliBili;
    }

    public String getBilibiliUrl() {
        return urlBiliBili;
    }

    public void setUrlBiliBili(String urlBiliBili) {
        this.urlBiliBili = urlBiliBili;
    }

    // Colours: background, the "KIT" label, and the name with its glow

    public String getColorBackground() {
        return colorBackground;
    }

    public void setColorBackground(String colorBackground) {
        this.colorBackground = colorBackground;
    }

    /**
     * A user kit's one colour, its card's; its name keeps the default white, which reads on it,
     * and its glow takes the colour that setSecondaryColor or setShadowColor hands it.
     */
    public void setColor(String color) {
        this.colorBackground = color;
    }

    public String getColorKit() {
        return colorKit;
    }

    public void setColorKit(String colorKit) {
        this.colorKit = colorKit;
    }

    public String getColorKitName() {
        return colorKitName;
    }

    public void setColorKitName(String colorKitName) {
        this.colorKitName = colorKitName;
    }

    public void setSecondaryColor(String color) {
        this.colorShadow = color;
    }

    public void setShadowColor(String color) {
        this.colorShadow = color;
    }

    public int backgroundColor() {
        return color(colorBackground, 0xFF);
    }

    public int getBackgroundColor() {
        return backgroundColor();
    }

    public int textColor() {
        return color(colorKitName, 0xFF);
    }

    public int getTextColor() {
        return textColor();
    }

    public int getTitleColor() {
        return textColor();
    }

    /**
     * The name's glow, half transparent: a user kit's shadow colour, else the name colour.
     */
    public int shadowColor() {
        return color(colorShadow != null ? colorShadow : colorKitName, 0x7D);
    }

    public int getShadowColor() {
        return shadowColor();
    }

    public int getTitleShadowColor() {
        return shadowColor();
    }

    public int kitLabelColor() {
        return color(colorKit, 0xFF);
    }

    public int getLabelColor() {
        return kitLabelColor();
    }

    public boolean isShouldShowRealNames() {
        return shouldShowRealNames;
    }

    public void setShouldShowRealNames(boolean shouldShowRealNames) {
        this.shouldShowRealNames = shouldShowRealNames;
    }

    /**
     * The catalog's starter kit.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    // The selected (active) kit

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setActive(boolean active) {
        isSelected = active;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFavoriteDate(Date date) {
        dateFavorited = date;
    }

    public void setModifiedDate(Date date) {
        dateFavorited = date;
    }

    // Downloaded: the kit's files are on the device

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isDownloaded() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setDownloaded(boolean downloaded) {
        isLocal = downloaded;
    }

    public void setDateDownloaded(Date dateDownloaded) {
        this.dateDownloaded = dateDownloaded;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setOrderNew(int orderNew) {
        this.orderNew = orderNew;
    }

    public void setOrderTop(int orderTop) {
        this.orderTop = orderTop;
    }

    // User kit: made by a user, credited "BY" its creator and shareable

    public boolean isUserKit() {
        return isUserKit;
    }

    public boolean isCustom() {
        return isUserKit;
    }

    public boolean isCommunity() {
        return isUserKit || communityId != null;
    }

    public boolean isOriginal() {
        return isUserKit;
    }

    public boolean isShareable() {
        return isUserKit;
    }

    public void setCustom(boolean custom) {
        isUserKit = custom;
    }

    public void setShareable(boolean shareable) {
        isUserKit = shareable;
    }

    // Made on this device: it can be edited, and saving it again may overwrite it

    public boolean isEditable() {
        return createdLocally;
    }

    public boolean isSaved() {
        return createdLocally;
    }

    public void setEditable(boolean editable) {
        createdLocally = editable;
    }

    public void setCreatedLocally(boolean createdLocally) {
        this.createdLocally = createdLocally;
    }

    // Share code

    public String getShortId() {
        return shortId;
    }

    public String getIdentifier() {
        return shortId;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public void setCode(String code) {
        this.shortId = code;
    }

    // A user kit's folder, named by the kit maker's session

    public String getFolderName() {
        return folderName;
    }

    public String getFileName() {
        return folderName;
    }

    public String getUserKitName() {
        return folderName;
    }

    /**
     * The kit's folder in the files dir: a user kit's own folder, a store kit's name.
     */
    public String getFolder() {
        return isCustom() ? folderName : kitName;
    }

    public boolean hasFolderName() {
        return folderName != null && !folderName.isEmpty();
    }

    public void setSessionId(String sessionId) {
        this.folderName = sessionId;
    }

    /**
     * Where the kit's archive lies on the server.
     */
    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setData(String data) {
        this.remotePath = data;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDescription(String description) {
        this.detail = description;
    }

    public void setCover(String cover) {
        this.image = cover;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setPads(String pads) {
        this.pads = pads;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPremium(boolean premium) {
        this.locked = premium;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void removeFromDatabase() {
        deleteFromRealm();
    }
}
