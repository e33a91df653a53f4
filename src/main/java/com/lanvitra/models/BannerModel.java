package com.lanvitra.models;

import java.util.List;

/**
 * Answer of the banner request: the banners of the stock-selection page.
 */
public class BannerModel {

    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }

    public static class BannerInfo {
        /** Path relative to V2_HOST. */
        private String imageUrl;
        /** Page opened when the banner is tapped. */
        private String webLink;
        private String title;
        private String shareUrl;

        public BannerInfo(String imageUrl, String webLink, String title, String shareUrl) {
            this.imageUrl = imageUrl;
            this.webLink = webLink;
            this.title = title;
            this.shareUrl = shareUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getWebLink() {
            return webLink;
        }
    }
}
