// Stand-in for the Aliyun VOD SDK's play credential. The real PlayAuth is an Aliyun VOD token that
// only Aliyun's servers turn into a stream; here the player and the downloader accept a PlayAuth
// only when it is a plain http(s) URL of an MP4 file.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private String vid;
    private String playAuth;
    private String quality;
    private String format;
    private String title;
    private int isEncripted;

    private AliyunPlayAuth() {
    }

    public String getVid() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getQuality() {
        return quality;
    }

    public String getFormat() {
        return format;
    }

    public String getTitle() {
        return title;
    }

    public int getIsEncripted() {
        return isEncripted;
    }

    /** The media URL, or null when the PlayAuth is not a plain http(s) URL. */
    public String getUrl() {
        return playAuth != null && playAuth.matches("(?i)https?://.+") ? playAuth : null;
    }

    public static class AliyunPlayAuthBuilder {
        private final AliyunPlayAuth auth = new AliyunPlayAuth();

        public void setVid(String vid) {
            auth.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            auth.playAuth = playAuth;
        }

        public void setQuality(String quality) {
            auth.quality = quality;
        }

        public void setFormat(String format) {
            auth.format = format;
        }

        public void setTitle(String title) {
            auth.title = title;
        }

        public void setIsEncripted(int isEncripted) {
            auth.isEncripted = isEncripted;
        }

        public AliyunPlayAuth build() {
            return auth;
        }
    }
}
