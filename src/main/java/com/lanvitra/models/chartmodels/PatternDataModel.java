/*
 * Holds a parsed pattern response as mutable getter/setter beans. A root model has a patterns
 * section and a response header, and the patterns section holds three lists: cups, flats and tight
 * areas. Each cup and flat entry carries its own list of type/value info pairs. Every setter
 * stores the given reference as it is and every getter returns it, so lists are shared with the
 * caller. Any field never set keeps its Java default: null for objects and lists, zero for
 * numbers, false for booleans. No class validates its values or checks them against each other.
 */
package com.lanvitra.models.chartmodels;

import java.util.List;

/**
 * Root object. Both patterns and responseHeader stay null until their setters are called, so
 * callers must check each one before reading through it.
 */
public class PatternDataModel {

    private PatternsBean patterns;
    private ResponseHeaderBean responseHeader;

    public PatternsBean getPatterns() {
        return patterns;
    }

    public ResponseHeaderBean getResponseHeader() {
        return responseHeader;
    }

    public void setPatterns(PatternsBean patterns) {
        this.patterns = patterns;
    }

    public void setResponseHeader(ResponseHeaderBean responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Groups the three pattern lists. Nothing here initialises them to empty lists, so each getter
     * can return null and must be checked before iterating.
     */
    public static class PatternsBean {
        /**
         * Cup entries, kept in a separate list from flats because the two bean types carry
         * different date fields.
         */
        private List<CupsBean> cups;
        private List<FlatsBean> flats;
        private List<TightAreasBean> tightAreas;

        public List<CupsBean> getCups() {
            return cups;
        }

        public List<FlatsBean> getFlats() {
            return flats;
        }

        public List<TightAreasBean> getTightAreas() {
            return tightAreas;
        }

        public void setCups(List<CupsBean> cups) {
            this.cups = cups;
        }

        public void setFlats(List<FlatsBean> flats) {
            this.flats = flats;
        }

        public void setTightAreas(List<TightAreasBean> tightAreas) {
            this.tightAreas = tightAreas;
        }

        /**
         * One tight-area entry. Its start and end are stored as long values next to a separate int
         * length. Nothing here ties length to the span between startDt and endDt.
         */
        public static class TightAreasBean {
            private int patternId;
            private int versionId;
            private long endDt;
            private int length;
            /**
             * Defaults to false, so an entry whose flag was never set reads as not still forming.
             */
            private boolean stillForming;
            private long startDt;

            public long getEndDt() {
                return endDt;
            }

            public int getLength() {
                return length;
            }

            public int getPatternId() {
                return patternId;
            }

            public long getStartDt() {
                return startDt;
            }

            public int getVersionId() {
                return versionId;
            }

            /**
             * The getter uses the boolean "is" prefix, so under the JavaBeans naming rules the
             * property is named stillForming.
             */
            public boolean isStillForming() {
                return stillForming;
            }

            public void setEndDt(long endDt) {
                this.endDt = endDt;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public void setPatternId(int patternId) {
                this.patternId = patternId;
            }

            public void setStartDt(long startDt) {
                this.startDt = startDt;
            }

            public void setStillForming(boolean stillForming) {
                this.stillForming = stillForming;
            }

            public void setVersionId(int versionId) {
                this.versionId = versionId;
            }
        }

        /**
         * One flat-type base entry. It shares the base identity, stage, status, pivot and date
         * fields with CupsBean but has no cup-end or handle dates. Its info list uses the separate
         * InfosBeanX type.
         */
        public static class FlatsBean {
            private int baseId;
            private int versionId;
            private long pivotDt;
            private long pivotPriceDt;
            private long leftSideHighDt;
            private int baseNumber;
            private int baseLength;
            /**
             * Both baseStage and baseStatus are free-form strings, and no set of allowed values is
             * enforced here.
             */
            private String baseStage;
            private String baseStatus;
            private long baseStartDt;
            private long baseEndDt;
            private long baseBottomDt;
            /**
             * A plain string with no checking, so any text passes through to whatever reads it.
             */
            private String patternType;

            /**
             * Info pairs keep both type and value as strings. A numeric value must be parsed by
             * the caller.
             */
            private List<InfosBeanX> infos;

            public long getBaseBottomDt() {
                return baseBottomDt;
            }

            public long getBaseEndDt() {
                return baseEndDt;
            }

            public int getBaseId() {
                return baseId;
            }

            public int getBaseLength() {
                return baseLength;
            }

            public int getBaseNumber() {
                return baseNumber;
            }

            public String getBaseStage() {
                return baseStage;
            }

            public long getBaseStartDt() {
                return baseStartDt;
            }

            public String getBaseStatus() {
                return baseStatus;
            }

            /**
             * Returns the stored list itself, so changes the caller makes to it are seen through
             * this bean.
             */
            public List<InfosBeanX> getInfos() {
                return infos;
            }

            public long getLeftSideHighDt() {
                return leftSideHighDt;
            }

            public String getPatternType() {
                return patternType;
            }

            public long getPivotDt() {
                return pivotDt;
            }

            public long getPivotPriceDt() {
                return pivotPriceDt;
            }

            public int getVersionId() {
                return versionId;
            }

            public void setBaseBottomDt(long baseBottomDt) {
                this.baseBottomDt = baseBottomDt;
            }

            public void setBaseEndDt(long baseEndDt) {
                this.baseEndDt = baseEndDt;
            }

            public void setBaseId(int baseId) {
                this.baseId = baseId;
            }

            public void setBaseLength(int baseLength) {
                this.baseLength = baseLength;
            }

            public void setBaseNumber(int baseNumber) {
                this.baseNumber = baseNumber;
            }

            public void setBaseStage(String baseStage) {
                this.baseStage = baseStage;
            }

            public void setBaseStartDt(long baseStartDt) {
                this.baseStartDt = baseStartDt;
            }

            public void setBaseStatus(String baseStatus) {
                this.baseStatus = baseStatus;
            }

            /**
             * Keeps the caller's list reference, so later changes to that list show up here.
             */
            public void setInfos(List<InfosBeanX> infos) {
                this.infos = infos;
            }

            public void setLeftSideHighDt(long leftSideHighDt) {
                this.leftSideHighDt = leftSideHighDt;
            }

            public void setPatternType(String patternType) {
                this.patternType = patternType;
            }

            public void setPivotDt(long pivotDt) {
                this.pivotDt = pivotDt;
            }

            public void setPivotPriceDt(long pivotPriceDt) {
                this.pivotPriceDt = pivotPriceDt;
            }

            public void setVersionId(int versionId) {
                this.versionId = versionId;
            }

            /**
             * Has the same two-string shape as CupsBean.InfosBean but is a distinct type.
             * Instances of one cannot be put in a list typed for the other.
             */
            public static class InfosBeanX {
                private String infoType;
                private String infoValue;

                public String getInfoType() {
                    return infoType;
                }

                public String getInfoValue() {
                    return infoValue;
                }

                public void setInfoType(String infoType) {
                    this.infoType = infoType;
                }

                public void setInfoValue(String infoValue) {
                    this.infoValue = infoValue;
                }
            }
        }

        /**
         * One cup entry. It adds cupEndDt and the handle start and bottom dates to the fields a
         * flat entry has.
         */
        public static class CupsBean {
            private int baseId;
            private int versionId;
            private long cupEndDt;
            private long leftSideHighDt;
            private long pivotDt;
            private long pivotPriceDt;
            /**
             * Both handle dates stay 0 when never set, so an entry with no handle cannot be told
             * apart from an explicit value of 0.
             */
            private long handleStartDt;
            private long handleBottomDt;
            private long baseBottomDt;
            private int baseNumber;
            private int baseLength;
            private String baseStage;
            private String baseStatus;
            private String patternType;
            private long baseStartDt;
            private long baseEndDt;
            /**
             * Same ownership as FlatsBean.infos: the list is stored and returned without copying.
             */
            private List<InfosBean> infos;

            public long getBaseBottomDt() {
                return baseBottomDt;
            }

            public long getBaseEndDt() {
                return baseEndDt;
            }

            public int getBaseId() {
                return baseId;
            }

            public int getBaseLength() {
                return baseLength;
            }

            public int getBaseNumber() {
                return baseNumber;
            }

            public String getBaseStage() {
                return baseStage;
            }

            public long getBaseStartDt() {
                return baseStartDt;
            }

            public String getBaseStatus() {
                return baseStatus;
            }

            public long getCupEndDt() {
                return cupEndDt;
            }

            public long getHandleBottomDt() {
                return handleBottomDt;
            }

            public long getHandleStartDt() {
                return handleStartDt;
            }

            /**
             * Returns the live list, and null if setInfos was never called.
             */
            public List<InfosBean> getInfos() {
                return infos;
            }

            public long getLeftSideHighDt() {
                return leftSideHighDt;
            }

            public String getPatternType() {
                return patternType;
            }

            public long getPivotDt() {
                return pivotDt;
            }

            public long getPivotPriceDt() {
                return pivotPriceDt;
            }

            public int getVersionId() {
                return versionId;
            }

            public void setBaseBottomDt(long baseBottomDt) {
                this.baseBottomDt = baseBottomDt;
            }

            public void setBaseEndDt(long baseEndDt) {
                this.baseEndDt = baseEndDt;
            }

            public void setBaseId(int baseId) {
                this.baseId = baseId;
            }

            public void setBaseLength(int baseLength) {
                this.baseLength = baseLength;
            }

            public void setBaseNumber(int baseNumber) {
                this.baseNumber = baseNumber;
            }

            public void setBaseStage(String baseStage) {
                this.baseStage = baseStage;
            }

            public void setBaseStartDt(long baseStartDt) {
                this.baseStartDt = baseStartDt;
            }

            public void setBaseStatus(String baseStatus) {
                this.baseStatus = baseStatus;
            }

            public void setCupEndDt(long cupEndDt) {
                this.cupEndDt = cupEndDt;
            }

            public void setHandleBottomDt(long handleBottomDt) {
                this.handleBottomDt = handleBottomDt;
            }

            public void setHandleStartDt(long handleStartDt) {
                this.handleStartDt = handleStartDt;
            }

            public void setInfos(List<InfosBean> infos) {
                this.infos = infos;
            }

            public void setLeftSideHighDt(long leftSideHighDt) {
                this.leftSideHighDt = leftSideHighDt;
            }

            public void setPatternType(String patternType) {
                this.patternType = patternType;
            }

            public void setPivotDt(long pivotDt) {
                this.pivotDt = pivotDt;
            }

            public void setPivotPriceDt(long pivotPriceDt) {
                this.pivotPriceDt = pivotPriceDt;
            }

            public void setVersionId(int versionId) {
                this.versionId = versionId;
            }

            /**
             * A type/value string pair attached to a cup entry. Both fields are null until set.
             */
            public static class InfosBean {
                private String infoType;
                private String infoValue;

                public String getInfoType() {
                    return infoType;
                }

                public String getInfoValue() {
                    return infoValue;
                }

                public void setInfoType(String infoType) {
                    this.infoType = infoType;
                }

                public void setInfoValue(String infoValue) {
                    this.infoValue = infoValue;
                }
            }
        }
    }

    /**
     * Response metadata: an asOfDate held as a long and an error flag.
     */
    public static class ResponseHeaderBean {
        private long asOfDate;
        /**
         * Defaults to false, so a header on which setError was never called reports no error.
         */
        private boolean error;

        public long getAsOfDate() {
            return asOfDate;
        }

        public boolean isError() {
            return error;
        }

        public void setAsOfDate(long asOfDate) {
            this.asOfDate = asOfDate;
        }

        public void setError(boolean error) {
            this.error = error;
        }
    }
}
