/* Stand-in for the MiMo ad SDK's loaded feed ad (com.xiaomi.ad.mediation), which no registry serves. */
package com.xiaomi.ad.mediation.feedad;

public class MMFeedAd {
    private final String title;
    private final String description;

    MMFeedAd(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
