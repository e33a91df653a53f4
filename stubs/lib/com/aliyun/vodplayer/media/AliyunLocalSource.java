// Stand-in for the Aliyun VOD SDK's local-file source (see AliyunVodPlayer).
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    private String source;
    private String coverPath;
    private String title;

    private AliyunLocalSource() {
    }

    /** The file path. */
    public String getSource() {
        return source;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getTitle() {
        return title;
    }

    public static class AliyunLocalSourceBuilder {
        private final AliyunLocalSource localSource = new AliyunLocalSource();

        public void setSource(String source) {
            localSource.source = source;
        }

        public void setCoverPath(String coverPath) {
            localSource.coverPath = coverPath;
        }

        public void setTitle(String title) {
            localSource.title = title;
        }

        public AliyunLocalSource build() {
            return localSource;
        }
    }
}
