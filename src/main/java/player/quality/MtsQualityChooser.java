/*
 * Indexes a list of play entries by quality key once, in the constructor, and answers player
 * queries from that map. Building splits entries into encrypted and unencrypted groups and drops
 * repeats within each group. It then discards unencrypted entries that match an encrypted one in
 * definition and size, and keeps for each definition only the entries of the highest-ranked
 * format. Lookups read the resulting map, and getMatchInfo records the key it returned as the
 * selected key.
 */
package player.quality;

import android.text.TextUtils;

import com.alivc.player.MediaPlayer;
import com.alivc.player.VcPlayerLog;

import app.player.info.PlayInfo;
import app.player.info.PlayInfoList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MtsQualityChooser extends QualityChooser {
    /**
     * Maps quality keys to play entries; filled once by fillQualityMap and left empty when the
     * source list or its entries are null, so later queries then return null or zero.
     */
    private Map<String, PlayInfo> playInfoMap = new HashMap();
    /**
     * Set only by getMatchInfo and null until a match has been returned.
     */
    private String selectedKey;

    public MtsQualityChooser(PlayInfoList playInfoList, String url) {
        super(playInfoList, url);
        fillQualityMap();
    }

    private void fillQualityMap() {
        if (this.playInfoList == null) {
            VcPlayerLog.w("MtsQualityChooser", "fillPlayInfoQualityStrMap mPlayInfoList == null");
            return;
        }
        List<PlayInfo> allPlayInfos = this.playInfoList.getPlayInfos();
        if (allPlayInfos == null) {
            VcPlayerLog.w("MtsQualityChooser", "fillPlayInfoQualityStrMap playInfos == null");
            return;
        }

        List<PlayInfo> encryptedList = new ArrayList();
        List<PlayInfo> normalList = new ArrayList();
        for (PlayInfo info : allPlayInfos) {
            if (info.isEncrypted()) {
                encryptedList.add(info);
            } else {
                normalList.add(info);
            }
        }

        // Repeats are removed within each group before the two groups are compared.
        List<PlayInfo> encryptedDeduped = dedupe(encryptedList);
        List<PlayInfo> normalDeduped = dedupe(normalList);
        // Cross-group pruning only runs when both groups are non-empty. An unencrypted entry whose
        // definition matches an encrypted one ignoring case, with equal width and height, is
        // dropped, so the encrypted variant is the one kept.
        if (!(encryptedDeduped.size() == 0 || normalDeduped.size() == 0)) {
            List<PlayInfo> duplicates = new ArrayList();
            for (PlayInfo encrypted : encryptedDeduped) {
                for (PlayInfo normal : normalDeduped) {
                    if (normal.getDefinition().equalsIgnoreCase(encrypted.getDefinition())) {
                        if (normal.getWidth() == encrypted.getWidth() && normal.getHeight() == encrypted.getHeight()) {
                            duplicates.add(normal);
                        }
                    }
                }
            }
            normalDeduped.removeAll(duplicates);
        }

        List<PlayInfo> combined = new ArrayList();
        // Encrypted entries come first, so each pass of pickBestPerQuality starts from an
        // encrypted definition while any remain.
        combined.addAll(encryptedDeduped);
        combined.addAll(normalDeduped);
        this.playInfoMap.putAll(pickBestPerQuality(combined));
    }

    /**
     * Consumes the list. Each pass takes the definition of the first remaining entry, gathers the
     * entries with exactly that definition and the highest format rank, and keys them through
     * buildKeyMap. It then removes every entry whose definition matches ignoring case. Example: HD
     * m3u8 at 720, HD mp4 at 720 and HD m3u8 at 1080 give best rank 3, keeping both m3u8 entries.
     */
    private Map<String, PlayInfo> pickBestPerQuality(List<PlayInfo> playInfos) {
        List<PlayInfo> bestInfos;
        Map<String, PlayInfo> resultMap = new HashMap();
        while (!playInfos.isEmpty()) {
            bestInfos = new ArrayList();
            String quality = null;
            int bestScore = 0;
            for (PlayInfo info : playInfos) {
                if (TextUtils.isEmpty(quality)) {
                    bestScore = formatRank(info.getFormat());
                    quality = info.getDefinition();
                    bestInfos.add(info);
                } else if (info.getDefinition().equals(quality)) {
                    int score = formatRank(info.getFormat());
                    if (score >= bestScore) {
                        if (score == bestScore) {
                            bestInfos.add(info);
                        } else if (score > bestScore) {
                            bestInfos.clear();
                            bestInfos.add(info);
                            bestScore = score;
                            quality = info.getDefinition();
                        }
                    }
                }
            }
            resultMap.putAll(buildKeyMap(bestInfos));
            Iterator<PlayInfo> iterator = playInfos.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getDefinition().equalsIgnoreCase(quality)) {
                    iterator.remove();
                }
            }
        }
        return resultMap;
    }

    /**
     * Ranks formats, ignoring case, as m3u8 3, mp4 2, flv 1 and mp3 0; any other format throws,
     * and the exception propagates out of the constructor.
     */
    private int formatRank(String format) {
        if ("m3u8".equalsIgnoreCase(format)) {
            return 3;
        }
        if ("mp4".equalsIgnoreCase(format)) {
            return 2;
        }
        if ("flv".equalsIgnoreCase(format)) {
            return 1;
        }
        if ("mp3".equalsIgnoreCase(format)) {
            return 0;
        }
        throw new IllegalArgumentException("unSupport format " + format);
    }

    /**
     * Sorts the entries by ascending height; the lowest gets the bare definition as its key and
     * the rest get definition, underscore, height. Example: HD entries at 720 and 1080 become keys
     * HD and HD_1080.
     */
    private Map<String, PlayInfo> buildKeyMap(List<PlayInfo> playInfos) {
        if (playInfos.isEmpty()) {
            return null;
        }
        Map<String, PlayInfo> result = new HashMap();
        Collections.sort(playInfos, new Comparator<PlayInfo>() {
            @Override
            public int compare(PlayInfo o1, PlayInfo o2) {
                return o1.getHeight() - o2.getHeight();
            }
        });
        for (PlayInfo info : playInfos) {
            if (result.isEmpty()) {
                result.put(info.getDefinition(), info);
            } else {
                result.put(info.getDefinition() + "_" + info.getHeight(), info);
            }
        }
        return result;
    }

    /**
     * Keeps the first of any entries that share width, height and exact definition, preserving
     * input order.
     */
    private List<PlayInfo> dedupe(List<PlayInfo> playInfos) {
        List<PlayInfo> deduped = new ArrayList();
        for (PlayInfo info : playInfos) {
            int width = info.getWidth();
            int height = info.getHeight();
            String definition = info.getDefinition();
            boolean duplicate = false;
            for (PlayInfo existing : deduped) {
                if (width == existing.getWidth() && height == existing.getHeight()) {
                    if (definition.equals(existing.getDefinition())) {
                        duplicate = true;
                    }
                }
            }
            if (!duplicate) {
                deduped.add(info);
            }
        }
        return deduped;
    }

    @Override
    public MediaPlayer.Definition getDefinition(String key) {
        // Every key maps to the custom definition; the key itself is not consulted.
        return MediaPlayer.Definition.custom;
    }

    @Override
    public double getBitrate(String key, boolean underage) {
        // Unknown keys give 0.0, and the boolean flag does not affect the result.
        PlayInfo info = (PlayInfo) this.playInfoMap.get(key);
        return info == null ? 0.0d : info.getBitrate();
    }

    @Override
    public String getSelectedKey() {
        return this.selectedKey;
    }

    @Override
    public List getDownloadInfos(EncryptionMode encryptionMode) {
        // Returns null rather than an empty list when the map is empty, no entry supports
        // download, or the mode filters out every entry.
        if (this.playInfoMap.size() == 0) {
            VcPlayerLog.w("MtsQualityChooser", "getDownloadPlayInfo mPlayInfoList == null");
            return null;
        }

        List<PlayInfo> downloadInfos = new ArrayList();
        for (PlayInfo info : this.playInfoMap.values()) {
            if (info.isSupportedDownloadType()) {
                downloadInfos.add(info);
            }
        }
        if (downloadInfos.isEmpty()) {
            VcPlayerLog.w("MtsQualityChooser", "getDownloadPlayInfo canDownload playInfos == null");
            return null;
        }
        List<PlayInfo> filtered = new ArrayList();

        // EncryptionNormal admits both kinds, EncryptionOnly only encrypted entries and NormalOnly
        // only unencrypted ones; a null mode admits nothing.
        boolean allowEncrypted = encryptionMode == EncryptionMode.EncryptionNormal || encryptionMode == EncryptionMode.EncryptionOnly;
        boolean allowNormal = encryptionMode == EncryptionMode.EncryptionNormal || encryptionMode == EncryptionMode.NormalOnly;
        for (PlayInfo info : downloadInfos) {
            if (info.isEncrypted() && allowEncrypted) {
                filtered.add(info);
            } else if (!info.isEncrypted() && allowNormal) {
                filtered.add(info);
            }
        }

        return filtered.isEmpty() ? null : filtered;
    }

    @Override
    public PlayInfo getMatchInfo(String key, boolean force, EncryptionMode encryptionMode) {
        if (this.playInfoMap.size() == 0) {
            VcPlayerLog.w("MtsQualityChooser", "getMatchPlayInfo mPlayInfoList == null");
            return null;
        } else if (this.playInfoMap.keySet().contains(key)) {
            this.selectedKey = key;
            return (PlayInfo) this.playInfoMap.get(key);
        } else if (force) {
            VcPlayerLog.w("MtsQualityChooser", "getMatchPlayInfo force == null");
            return null;
        } else {
            // The fallback selects and returns whichever key the HashMap iterates first, which
            // follows no defined order.
            for (String defaultKey : this.playInfoMap.keySet()) {
                this.selectedKey = defaultKey;
                return (PlayInfo) this.playInfoMap.get(defaultKey);
            }
            return null;
        }
    }

    @Override
    public String getKeyOf(PlayInfo playInfo) {
        if (playInfo == null) {
            return null;
        }

        for (String key : this.playInfoMap.keySet()) {
            // Compares by reference, so an equal but distinct PlayInfo object yields null.
            if (((PlayInfo) this.playInfoMap.get(key)) == playInfo) {
                return key;
            }
        }
        return null;
    }
}
