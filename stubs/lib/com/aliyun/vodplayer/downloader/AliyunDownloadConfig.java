// Stand-in for the Aliyun VOD downloader SDK's settings (see AliyunDownloadManager).
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadConfig {
    private String downloadDir;
    private int maxNums = 1;

    /** The key file of Aliyun's encrypted downloads; plain downloads don't need it. */
    public void setSecretImagePath(String secretImagePath) {
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    /** How many downloads run at once; the others wait. */
    public void setMaxNums(int maxNums) {
        this.maxNums = maxNums;
    }

    public int getMaxNums() {
        return maxNums;
    }
}
