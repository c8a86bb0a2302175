/*
 * Holds one advertised app's display name, package name and icon URL, each starting as an empty
 * string rather than null.
 */
package music.player.cas.photo.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public class AdsItem  {

    String name = "";
    String packageName = "";
    String iconUrl = "";

    /**
     * A single static list shared by all callers through getItems and setItems; setItems replaces
     * the reference and does not copy the entries.
     */
    public static ArrayList<AdsItem> items = new ArrayList<>();

    public static ArrayList<AdsItem> getItems() {
        return items;
    }

    public static void setItems(ArrayList<AdsItem> items) {
        AdsItem.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
