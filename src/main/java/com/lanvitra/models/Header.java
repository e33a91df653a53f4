/*
 * Read-only record of one security's list-row values, with all 22 fields held as text, a getter
 * for each, and a toString that prints every field. It has no setters or constructor, so within
 * this code its values arrive only through reflective JSON binding, as in MyList's header list.
 */
package com.lanvitra.models;

public class Header {
    /**
     * Numbers such as price, volume, ratings and market capital are kept as strings, so callers
     * must parse them and handle null when a value was not supplied.
     */
    private String upChangeToPivot;

    private String marketCapital;

    private String avgVol50;

    private String mIC;

    private String symbol;

    private String groupRank;

    private String volumeToAvgVol50;

    private String ePSRating;

    private String change;

    private String offHigh;

    private String nAME;

    private String changePercentage;

    private String masterScore;

    private String price;

    private String volume;

    private String downChangeToPivot;

    private String aCCDIS;

    /**
     * securityId is a string here, while FundamentalModel stores it as an int, so comparing the
     * two needs a conversion.
     */
    private String securityId;

    private String yield;

    private String dateAdded;

    private String industryName;

    private String rSRating;

    /**
     * Getter names are the field names with the first letter raised, so aCCDIS is read through
     * getACCDIS and nAME through getNAME.
     */
    public String getACCDIS() {
        return this.aCCDIS;
    }

    public String getAvgVol50() {
        return this.avgVol50;
    }

    public String getChange() {
        return this.change;
    }

    public String getChangePercentage() {
        return this.changePercentage;
    }

    public String getDateAdded() {
        return this.dateAdded;
    }

    public String getDownChangeToPivot() {
        return this.downChangeToPivot;
    }

    public String getEPSRating() {
        return this.ePSRating;
    }

    public String getGroupRank() {
        return this.groupRank;
    }

    public String getIndustryName() {
        return this.industryName;
    }

    public String getMIC() {
        return this.mIC;
    }

    public String getMarketCapital() {
        return this.marketCapital;
    }

    public String getMasterScore() {
        return this.masterScore;
    }

    public String getNAME() {
        return this.nAME;
    }

    public String getOffHigh() {
        return this.offHigh;
    }

    public String getPrice() {
        return this.price;
    }

    public String getRSRating() {
        return this.rSRating;
    }

    public String getSecurityId() {
        return this.securityId;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public String getUpChangeToPivot() {
        return this.upChangeToPivot;
    }

    public String getVolume() {
        return this.volume;
    }

    public String getVolumeToAvgVol50() {
        return this.volumeToAvgVol50;
    }

    public String getYield() {
        return this.yield;
    }

    /**
     * Builds one line of name = 'value' pairs in declaration order. String concatenation turns a
     * null field into the text null, so missing values print as 'null' rather than failing.
     */
    @Override
    public String toString() {
        return
                "Header{" +
                        "upChangeToPivot = '" + upChangeToPivot + '\'' +
                        ",marketCapital = '" + marketCapital + '\'' +
                        ",avgVol50 = '" + avgVol50 + '\'' +
                        ",mIC = '" + mIC + '\'' +
                        ",symbol = '" + symbol + '\'' +
                        ",groupRank = '" + groupRank + '\'' +
                        ",volumeToAvgVol50 = '" + volumeToAvgVol50 + '\'' +
                        ",ePSRating = '" + ePSRating + '\'' +
                        ",change = '" + change + '\'' +
                        ",offHigh = '" + offHigh + '\'' +
                        ",nAME = '" + nAME + '\'' +
                        ",changePercentage = '" + changePercentage + '\'' +
                        ",masterScore = '" + masterScore + '\'' +
                        ",price = '" + price + '\'' +
                        ",volume = '" + volume + '\'' +
                        ",downChangeToPivot = '" + downChangeToPivot + '\'' +
                        ",aCCDIS = '" + aCCDIS + '\'' +
                        ",securityId = '" + securityId + '\'' +
                        ",yield = '" + yield + '\'' +
                        ",dateAdded = '" + dateAdded + '\'' +
                        ",industryName = '" + industryName + '\'' +
                        ",rSRating = '" + rSRating + '\'' +
                        "}";
    }
}
