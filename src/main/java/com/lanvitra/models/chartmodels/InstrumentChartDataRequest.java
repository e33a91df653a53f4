/*
 * Models one instrument's chart as mutable beans whose private fields sit behind getter/setter
 * pairs: a top-level header plus a ChartBean holding summary values, a price list and a nested
 * pattern response with its own header. Getters return the stored objects and lists themselves,
 * and setters store what they receive, so callers sharing a list or bean see each other's changes.
 * No setter checks its argument. Unset object fields stay null, and unset numbers and flags stay 0
 * or false. The two headers are distinct types with the same shape, and nothing keeps their values
 * in step.
 */
package com.lanvitra.models.chartmodels;

import java.util.List;

public class InstrumentChartDataRequest {

    /**
     * Both start null, and getChart and getResponseHeader return null until the matching setter
     * has run, so a chain such as getChart().getPrices() needs a null check first.
     */
    private ChartBean chart;
    private ResponseHeaderBean responseHeader;

    /**
     * Returns the stored ChartBean itself, so setters called on the result change this object's
     * chart.
     */
    public ChartBean getChart() {
        return chart;
    }

    public ResponseHeaderBean getResponseHeader() {
        return responseHeader;
    }

    /**
     * Replaces the whole chart, including its prices and pattern response; passing null clears it.
     */
    public void setChart(ChartBean chart) {
        this.chart = chart;
    }

    public void setResponseHeader(ResponseHeaderBean responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Static nested class, so it can be created without an enclosing InstrumentChartDataRequest,
     * unlike the inner classes of ChartData.
     */
    public static class ChartBean {

        private PeripheralDataBean peripheralData;
        private List<PricesBean> prices;
        /**
         * Pattern results sit inside the chart rather than at top level, each response with its
         * own header.
         */
        private PatternsResponseBean patternsResponse;

        /**
         * A null result means no pattern response was set, and getPatternsResponse().getPatterns()
         * would then throw NullPointerException.
         */
        public PatternsResponseBean getPatternsResponse() {
            return patternsResponse;
        }

        /**
         * Returns the stored summary bean or null, with no fallback object, unlike the default
         * codes ChartData returns for null text.
         */
        public PeripheralDataBean getPeripheralData() {
            return peripheralData;
        }

        /**
         * Returns the live list held by this bean, so adding or removing elements through it
         * changes the chart's price rows; null comes back if setPrices was never called.
         */
        public List<PricesBean> getPrices() {
            return prices;
        }

        /**
         * Replacing the pattern response swaps its pattern lists and its inner header together.
         */
        public void setPatternsResponse(PatternsResponseBean patternsResponse) {
            this.patternsResponse = patternsResponse;
        }

        public void setPeripheralData(PeripheralDataBean peripheralData) {
            this.peripheralData = peripheralData;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later edits the caller makes to
         * that list also show through getPrices.
         */
        public void setPrices(List<PricesBean> prices) {
            this.prices = prices;
        }

        /**
         * Typed summary for the instrument: ids and ratings as int, prices and volumes as double,
         * dates as long and three boolean flags, where ChartDetailModels keeps the same names as
         * Strings.
         */
        public static class PeripheralDataBean {
            /**
             * instrumentId is an int here and in ChartData but a String in ChartDetailModels, so a
             * value taken from that class needs parsing before it is stored here.
             */
            private int instrumentId;
            private String name;
            private double week52High;
            /**
             * Raw text; unlike ChartData.PeripheralData, this bean has no method mapping it to a
             * Constant.InstrumentType code.
             */
            private String instrumentType;
            private String symbol;

            private String currencySymbol;
            private double vol50ma;
            private double theRate;
            /**
             * Prices and volumes are double here, whereas ChartData.PeripheralData stores the same
             * names as float, so moving them there needs a cast that can lose precision.
             */
            private double currentPrice;
            private long currentDate;
            private double currentVolume;
            /**
             * The two aggregated fields appear only in this bean, not in ChartData or
             * ChartDetailModels.
             */
            private double prevAggregatedPrice;
            private double prevAggregatedVolume;
            private double prevVolume;
            private double prevPrice;
            private double week52Low;
            private long asOfDate;
            /**
             * Defaults to 0 when never set; setRsRating accepts any int, negatives included.
             */
            private int rsRating;
            /**
             * The three flags default to false, so an unset flag cannot be told apart from one
             * explicitly set to false.
             */
            private boolean ffo;
            private boolean etf;
            private boolean flagged;
            private String productCode;
            /**
             * Raw text with no mapping here; unlike ChartData, a null value stays null instead of
             * becoming a code.
             */
            private String periodicity;
            private String volumeSource;

            /**
             * Returns 0 both for a real id of 0 and for a bean whose id was never set.
             */
            public int getInstrumentId() {
                return instrumentId;
            }

            public String getName() {
                return name;
            }

            public double getWeek52High() {
                return week52High;
            }

            /**
             * May return null, and switching on the result directly would throw
             * NullPointerException, so test for null first, as ChartData.instrumentType() does.
             */
            public String getInstrumentType() {
                return instrumentType;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getCurrencySymbol() {
                return currencySymbol;
            }

            public double getVol50ma() {
                return vol50ma;
            }

            public double getTheRate() {
                return theRate;
            }

            /**
             * Returns the raw stored double with no rounding or currency handling; currencySymbol
             * must be read separately.
             */
            public double getCurrentPrice() {
                return currentPrice;
            }

            public long getCurrentDate() {
                return currentDate;
            }

            public double getCurrentVolume() {
                return currentVolume;
            }

            public double getPrevAggregatedPrice() {
                return prevAggregatedPrice;
            }

            public double getPrevAggregatedVolume() {
                return prevAggregatedVolume;
            }

            public double getPrevVolume() {
                return prevVolume;
            }

            /**
             * Returns 0.0 when unset, the same as a genuine previous price of zero.
             */
            public double getPrevPrice() {
                return prevPrice;
            }

            public double getWeek52Low() {
                return week52Low;
            }

            public long getAsOfDate() {
                return asOfDate;
            }

            public int getRsRating() {
                return rsRating;
            }

            /**
             * Boolean getters use the is prefix, matching the setFfo, setEtf and setFlagged
             * setters.
             */
            public boolean isFfo() {
                return ffo;
            }

            public boolean isEtf() {
                return etf;
            }

            public boolean isFlagged() {
                return flagged;
            }

            public String getProductCode() {
                return productCode;
            }

            public String getPeriodicity() {
                return periodicity;
            }

            public String getVolumeSource() {
                return volumeSource;
            }

            /**
             * Stores the id as given, with no range or uniqueness check.
             */
            public void setInstrumentId(int instrumentId) {
                this.instrumentId = instrumentId;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Accepts any double, including NaN or a value below week52Low; nothing here enforces
             * week52Low <= week52High.
             */
            public void setWeek52High(double week52High) {
                this.week52High = week52High;
            }

            public void setInstrumentType(String instrumentType) {
                this.instrumentType = instrumentType;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public void setCurrencySymbol(String currencySymbol) {
                this.currencySymbol = currencySymbol;
            }

            public void setVol50ma(double vol50ma) {
                this.vol50ma = vol50ma;
            }

            public void setTheRate(double theRate) {
                this.theRate = theRate;
            }

            /**
             * Overwrites the price without touching prevPrice, so a caller that wants both must
             * also set prevPrice, in either order.
             */
            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public void setCurrentDate(long currentDate) {
                this.currentDate = currentDate;
            }

            public void setCurrentVolume(double currentVolume) {
                this.currentVolume = currentVolume;
            }

            public void setPrevAggregatedPrice(double prevAggregatedPrice) {
                this.prevAggregatedPrice = prevAggregatedPrice;
            }

            public void setPrevAggregatedVolume(double prevAggregatedVolume) {
                this.prevAggregatedVolume = prevAggregatedVolume;
            }

            public void setPrevVolume(double prevVolume) {
                this.prevVolume = prevVolume;
            }

            public void setPrevPrice(double prevPrice) {
                this.prevPrice = prevPrice;
            }

            public void setWeek52Low(double week52Low) {
                this.week52Low = week52Low;
            }

            /**
             * No link to currentDate; each long is stored independently.
             */
            public void setAsOfDate(long asOfDate) {
                this.asOfDate = asOfDate;
            }

            public void setRsRating(int rsRating) {
                this.rsRating = rsRating;
            }

            public void setFfo(boolean ffo) {
                this.ffo = ffo;
            }

            public void setEtf(boolean etf) {
                this.etf = etf;
            }

            public void setFlagged(boolean flagged) {
                this.flagged = flagged;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }

            /**
             * Any string is stored, including ones such as "Intraday2Min" that ChartData would map
             * to its Daily default.
             */
            public void setPeriodicity(String periodicity) {
                this.periodicity = periodicity;
            }

            public void setVolumeSource(String volumeSource) {
                this.volumeSource = volumeSource;
            }
        }

        /**
         * One price row; high and low are stored as given, so a row with high below low is kept
         * unchanged.
         */
        public static class PricesBean {
            /**
             * priceDate is a long here but a String in ChartDetailModels.PricesBean.
             */
            private long priceDate;
            private double close;
            /**
             * volume is a double here, so a value such as 3,000,000,000, beyond the int volume of
             * ChartDetailModels.PricesBean, fits without overflow.
             */
            private double volume;
            /**
             * Raw text; ChartData.PriceData.priceDateType() maps null to MarketClose and unknown
             * text to TradingDate, but nothing here applies that mapping.
             */
            private String priceDateType;
            /**
             * benchmarkClose exists only in this price type, not in the ChartData or
             * ChartDetailModels rows.
             */
            private double benchmarkClose;
            private double high;
            private double low;

            public long getPriceDate() {
                return priceDate;
            }

            public double getClose() {
                return close;
            }

            public double getVolume() {
                return volume;
            }

            /**
             * Returns null when no type was set, so comparisons should call equals on the literal,
             * as in "Holiday".equals(...), to avoid NullPointerException.
             */
            public String getPriceDateType() {
                return priceDateType;
            }

            /**
             * Returns 0.0 for a row whose benchmark close was never set.
             */
            public double getBenchmarkClose() {
                return benchmarkClose;
            }

            public double getHigh() {
                return high;
            }

            public double getLow() {
                return low;
            }

            public void setPriceDate(long priceDate) {
                this.priceDate = priceDate;
            }

            public void setClose(double close) {
                this.close = close;
            }

            public void setVolume(double volume) {
                this.volume = volume;
            }

            public void setPriceDateType(String priceDateType) {
                this.priceDateType = priceDateType;
            }

            public void setBenchmarkClose(double benchmarkClose) {
                this.benchmarkClose = benchmarkClose;
            }

            public void setHigh(double high) {
                this.high = high;
            }

            public void setLow(double low) {
                this.low = low;
            }
        }

        /**
         * Pairs the pattern lists with their own header, a ResponseHeaderBeanX separate from the
         * top-level ResponseHeaderBean.
         */
        public static class PatternsResponseBean {

            private PatternsBean patterns;
            private ResponseHeaderBeanX responseHeader;

            /**
             * Returns null when no patterns were set, even if the header's error flag is false.
             */
            public PatternsBean getPatterns() {
                return patterns;
            }

            public ResponseHeaderBeanX getResponseHeader() {
                return responseHeader;
            }

            /**
             * Storing null here leaves the inner header untouched, because patterns and header are
             * set independently.
             */
            public void setPatterns(PatternsBean patterns) {
                this.patterns = patterns;
            }

            public void setResponseHeader(ResponseHeaderBeanX responseHeader) {
                this.responseHeader = responseHeader;
            }

            /**
             * Holds three lists; unlike ChartPatternsModels.PatternsBean, there is no list for
             * flats.
             */
            public static class PatternsBean {
                private List<ConsolidationsBean> consolidations;
                private List<CupsBean> cups;
                private List<TightAreasBean> tightAreas;

                /**
                 * The list getters return the stored list or null, so iterating code must handle
                 * both a null list and an empty one.
                 */
                public List<ConsolidationsBean> getConsolidations() {
                    return consolidations;
                }

                public List<CupsBean> getCups() {
                    return cups;
                }

                public List<TightAreasBean> getTightAreas() {
                    return tightAreas;
                }

                /**
                 * Stores the reference, so elements added to the caller's list afterwards also
                 * appear through getConsolidations.
                 */
                public void setConsolidations(List<ConsolidationsBean> consolidations) {
                    this.consolidations = consolidations;
                }

                public void setCups(List<CupsBean> cups) {
                    this.cups = cups;
                }

                /**
                 * A null argument clears the list, and getTightAreas then returns null rather than
                 * an empty list.
                 */
                public void setTightAreas(List<TightAreasBean> tightAreas) {
                    this.tightAreas = tightAreas;
                }

                /**
                 * A tight area has patternId and length where base records have baseId and
                 * baseLength, and it carries no infos list.
                 */
                public static class TightAreasBean {
                    private long endDt;
                    private int patternId;
                    private int length;
                    /**
                     * Defaults to false, so isStillForming() returns false for any record built
                     * without setStillForming(true).
                     */
                    private boolean stillForming;
                    private int versionId;
                    private long startDt;

                    public long getEndDt() {
                        return endDt;
                    }

                    public int getPatternId() {
                        return patternId;
                    }

                    public int getLength() {
                        return length;
                    }

                    public boolean isStillForming() {
                        return stillForming;
                    }

                    public int getVersionId() {
                        return versionId;
                    }

                    public long getStartDt() {
                        return startDt;
                    }

                    /**
                     * No check that endDt is at or after startDt, and the two setters can run in
                     * either order.
                     */
                    public void setEndDt(long endDt) {
                        this.endDt = endDt;
                    }

                    public void setPatternId(int patternId) {
                        this.patternId = patternId;
                    }

                    /**
                     * length is stored independently of startDt and endDt; nothing here derives
                     * one from the others.
                     */
                    public void setLength(int length) {
                        this.length = length;
                    }

                    public void setStillForming(boolean stillForming) {
                        this.stillForming = stillForming;
                    }

                    public void setVersionId(int versionId) {
                        this.versionId = versionId;
                    }

                    public void setStartDt(long startDt) {
                        this.startDt = startDt;
                    }
                }

                /**
                 * Same field set as CupsBean below except for cupEndDt, each field with a getter
                 * and setter.
                 */
                public static class ConsolidationsBean {

                    private String patternType;
                    private long pivotDt;
                    private long baseBottomDt;
                    private long pivotPriceDt;
                    private int baseId;
                    /**
                     * Typed as the nested InfosBeanX, a separate class from CupsBean.InfosBean
                     * even though both hold the same two strings.
                     */
                    private List<InfosBeanX> infos;
                    private long baseStartDt;
                    private long baseEndDt;
                    private int versionId;
                    private int baseLength;
                    private long leftSideHighDt;
                    private int baseNumber;
                    private String baseStage;
                    private String baseStatus;

                    public String getPatternType() {
                        return patternType;
                    }

                    public long getPivotDt() {
                        return pivotDt;
                    }

                    public long getBaseBottomDt() {
                        return baseBottomDt;
                    }

                    public long getPivotPriceDt() {
                        return pivotPriceDt;
                    }

                    public int getBaseId() {
                        return baseId;
                    }

                    /**
                     * Returns the stored list or null, and editing the returned list edits this
                     * record's infos.
                     */
                    public List<InfosBeanX> getInfos() {
                        return infos;
                    }

                    public long getBaseStartDt() {
                        return baseStartDt;
                    }

                    public long getBaseEndDt() {
                        return baseEndDt;
                    }

                    public int getVersionId() {
                        return versionId;
                    }

                    public int getBaseLength() {
                        return baseLength;
                    }

                    public long getLeftSideHighDt() {
                        return leftSideHighDt;
                    }

                    public int getBaseNumber() {
                        return baseNumber;
                    }

                    /**
                     * baseStage and baseStatus are free text; no code here limits them to a fixed
                     * set.
                     */
                    public String getBaseStage() {
                        return baseStage;
                    }

                    public String getBaseStatus() {
                        return baseStatus;
                    }

                    public void setPatternType(String patternType) {
                        this.patternType = patternType;
                    }

                    public void setPivotDt(long pivotDt) {
                        this.pivotDt = pivotDt;
                    }

                    public void setBaseBottomDt(long baseBottomDt) {
                        this.baseBottomDt = baseBottomDt;
                    }

                    public void setPivotPriceDt(long pivotPriceDt) {
                        this.pivotPriceDt = pivotPriceDt;
                    }

                    public void setBaseId(int baseId) {
                        this.baseId = baseId;
                    }

                    public void setInfos(List<InfosBeanX> infos) {
                        this.infos = infos;
                    }

                    public void setBaseStartDt(long baseStartDt) {
                        this.baseStartDt = baseStartDt;
                    }

                    public void setBaseEndDt(long baseEndDt) {
                        this.baseEndDt = baseEndDt;
                    }

                    public void setVersionId(int versionId) {
                        this.versionId = versionId;
                    }

                    public void setBaseLength(int baseLength) {
                        this.baseLength = baseLength;
                    }

                    public void setLeftSideHighDt(long leftSideHighDt) {
                        this.leftSideHighDt = leftSideHighDt;
                    }

                    public void setBaseNumber(int baseNumber) {
                        this.baseNumber = baseNumber;
                    }

                    public void setBaseStage(String baseStage) {
                        this.baseStage = baseStage;
                    }

                    public void setBaseStatus(String baseStatus) {
                        this.baseStatus = baseStatus;
                    }

                    /**
                     * Holds one infoType/infoValue string pair, and both strings start null.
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
                 * Cup records add cupEndDt to the shared base fields; unlike
                 * ChartPatternsModels.CupsBean, they have no handleStartDt or handleBottomDt
                 * fields.
                 */
                public static class CupsBean {

                    private String patternType;
                    private long pivotDt;
                    private long baseBottomDt;
                    private long pivotPriceDt;
                    private int baseId;
                    private List<InfosBean> infos;
                    private long baseStartDt;
                    private long baseEndDt;
                    private int versionId;
                    private int baseLength;
                    private long leftSideHighDt;
                    private int baseNumber;
                    private String baseStage;
                    private String baseStatus;
                    private long cupEndDt;

                    public String getPatternType() {
                        return patternType;
                    }

                    public long getPivotDt() {
                        return pivotDt;
                    }

                    public long getBaseBottomDt() {
                        return baseBottomDt;
                    }

                    public long getPivotPriceDt() {
                        return pivotPriceDt;
                    }

                    public int getBaseId() {
                        return baseId;
                    }

                    public List<InfosBean> getInfos() {
                        return infos;
                    }

                    public long getBaseStartDt() {
                        return baseStartDt;
                    }

                    public long getBaseEndDt() {
                        return baseEndDt;
                    }

                    public int getVersionId() {
                        return versionId;
                    }

                    public int getBaseLength() {
                        return baseLength;
                    }

                    public long getLeftSideHighDt() {
                        return leftSideHighDt;
                    }

                    public int getBaseNumber() {
                        return baseNumber;
                    }

                    public String getBaseStage() {
                        return baseStage;
                    }

                    public String getBaseStatus() {
                        return baseStatus;
                    }

                    /**
                     * Returns 0 when setCupEndDt was never called.
                     */
                    public long getCupEndDt() {
                        return cupEndDt;
                    }

                    public void setPatternType(String patternType) {
                        this.patternType = patternType;
                    }

                    public void setPivotDt(long pivotDt) {
                        this.pivotDt = pivotDt;
                    }

                    public void setBaseBottomDt(long baseBottomDt) {
                        this.baseBottomDt = baseBottomDt;
                    }

                    public void setPivotPriceDt(long pivotPriceDt) {
                        this.pivotPriceDt = pivotPriceDt;
                    }

                    public void setBaseId(int baseId) {
                        this.baseId = baseId;
                    }

                    public void setInfos(List<InfosBean> infos) {
                        this.infos = infos;
                    }

                    public void setBaseStartDt(long baseStartDt) {
                        this.baseStartDt = baseStartDt;
                    }

                    public void setBaseEndDt(long baseEndDt) {
                        this.baseEndDt = baseEndDt;
                    }

                    public void setVersionId(int versionId) {
                        this.versionId = versionId;
                    }

                    public void setBaseLength(int baseLength) {
                        this.baseLength = baseLength;
                    }

                    public void setLeftSideHighDt(long leftSideHighDt) {
                        this.leftSideHighDt = leftSideHighDt;
                    }

                    public void setBaseNumber(int baseNumber) {
                        this.baseNumber = baseNumber;
                    }

                    public void setBaseStage(String baseStage) {
                        this.baseStage = baseStage;
                    }

                    public void setBaseStatus(String baseStatus) {
                        this.baseStatus = baseStatus;
                    }

                    public void setCupEndDt(long cupEndDt) {
                        this.cupEndDt = cupEndDt;
                    }

                    /**
                     * Separate type from InfosBeanX with identical fields, so a List<InfosBean>
                     * cannot be passed where a List<InfosBeanX> is expected.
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
             * Same fields as the top-level ResponseHeaderBean but a different class, so an
             * instance of one cannot be assigned to the other.
             */
            public static class ResponseHeaderBeanX {

                private long asOfDate;
                /**
                 * Defaults to false, so a header that never receives setError(true) reports no
                 * error.
                 */
                private boolean error;

                public long getAsOfDate() {
                    return asOfDate;
                }

                public boolean isError() {
                    return error;
                }

                /**
                 * Stores any long, negatives included, with no conversion.
                 */
                public void setAsOfDate(long asOfDate) {
                    this.asOfDate = asOfDate;
                }

                public void setError(boolean error) {
                    this.error = error;
                }
            }
        }
    }

    /**
     * Top-level header whose values are independent of the ResponseHeaderBeanX inside the pattern
     * response.
     */
    public static class ResponseHeaderBean {

        /**
         * asOfDate defaults to 0 when never set, and no code here checks it against any date in
         * the chart.
         */
        private long asOfDate;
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
