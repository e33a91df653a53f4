/*
 * Base for quality choosers built from a play-info list and a URL, declaring lookups for bitrate,
 * definition, download candidates, matching entries and the selected key.
 */
package player.quality;

import com.alivc.player.MediaPlayer;

import app.player.info.PlayInfo;
import app.player.info.PlayInfoList;

import java.util.List;

public abstract class QualityChooser {
    public enum ChooserType {
        Mts,
        Saas
    }

    /**
     * Filter for download candidates in MtsQualityChooser: unencrypted only, encrypted only, or
     * both.
     */
    public enum EncryptionMode {
        NormalOnly,
        EncryptionOnly,
        EncryptionNormal
    }

    /**
     * Stored as given, possibly null; subclasses read it while building their indexes.
     */
    protected PlayInfoList playInfoList;
    protected String url;

    public abstract double getBitrate(String str, boolean z);

    public abstract List getDownloadInfos(EncryptionMode encryptionMode);

    public abstract MediaPlayer.Definition getDefinition(String str);

    public abstract PlayInfo getMatchInfo(String str, boolean z, EncryptionMode encryptionMode);

    public abstract String getKeyOf(PlayInfo playInfo);

    public abstract String getSelectedKey();

    public QualityChooser(PlayInfoList list, String url) {
        this.playInfoList = list;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
