/*
 * Computes a chart's price and volume figures once, in the constructor, from ChartData's bars and
 * peripheral data for one periodicity code; the getters only return or format the stored results.
 * Volume is compared with an average over recent trading bars, and prices with a previous close or
 * previous bar. Every ratio is a fraction from getPercentBetween, so 0.25 means 25%, and the
 * formatted getters turn it into a signed percent string.
 */
package com.lanvitra.utils;

import com.lanvitra.constant.Constant;
import com.lanvitra.models.chartmodels.ChartData;

import java.text.NumberFormat;

public class ChartCalculations {
    private ChartData mChartData;

    private double mCurrentPrice;
    private double mCurrentVolumeByPeriodicity;
    private double mVolAvg50ByPeriodicity;
    private double mCurrentVolumeDaily;
    private double mPriceChangeByPeriodicity;
    private double mVolumeRateByPeriodicity;
    private double mPriceDollarChangeDaily;
    private double mPricePercentChangeDaily;
    private double mVolumeRateDaily;
    private double mVolAvg50Daily;
    private double mPricePercentChangeByPeriodicity;
    /**
     * Set to 1 for a daily index, otherwise to theRate; the current volume is divided by it before
     * any volume comparison.
     */
    private double mInterpolationFactor;

    /**
     * Fraction of the current price against the 52-week high, so it is negative below the high.
     */
    private double mPercentOffHigh;

    public ChartCalculations(ChartData chartData, int periodicity)
    {
        mChartData = chartData;
        // Instruments with an id below 3000000 and of type Stock get multiplier 100 for
        // periodicity 1 or 2, so a currentVolume of 250 becomes 25000 in the daily volume.
        boolean isUsaStock = mChartData.peripheralData.instrumentId < 3000000 && mChartData.peripheralData.instrumentType() == Constant.InstrumentType.Stock;
        int multiplier = 1;
        if (isUsaStock && (periodicity == 1 || periodicity == 2)) {
            multiplier = 100;
        }
        mCurrentVolumeDaily = mChartData.peripheralData.currentVolume * multiplier;
        mCurrentPrice = mChartData.peripheralData.currentPrice;

        if (mChartData != null && mChartData.prices != null) {

            // Number of bars, the current one included, that may go into the volume average.
            int daysNeeded = 50;
            if (periodicity == 1) {
                daysNeeded = 10;
            } else if (periodicity == 2) {
                daysNeeded = 6;
            }

            mCurrentVolumeDaily = mChartData.peripheralData.currentVolume * multiplier;
            mCurrentPrice = mChartData.peripheralData.currentPrice;

            ChartData.PriceData[] prices = mChartData.prices;
            // With bars and periodicity 2 or lower, the first bar gives the current volume and
            // close. mPriceChangeByPeriodicity holds a price here until a later step writes a
            // change over it.
            if (prices != null && prices.length > 0 && periodicity <= 2) {
                mCurrentVolumeByPeriodicity = prices[0].volume;
                mPriceChangeByPeriodicity = prices[0].close;
            }
            else {
                mCurrentVolumeByPeriodicity = mChartData.peripheralData.currentVolume;
                mPriceChangeByPeriodicity = mChartData.peripheralData.currentPrice;
            }

            // Example: a volume of 5000 with theRate 0.5 gives a currentVolume of 10000.
            mInterpolationFactor = mChartData.peripheralData.periodicity() == Constant.PeriodicityType.Daily && mChartData.peripheralData.instrumentType() == Constant.InstrumentType.Index ? 1 : mChartData.peripheralData.theRate;
            double currentVolume = mCurrentVolumeByPeriodicity / mInterpolationFactor;
            double theVolAvg50 = currentVolume;
            int count = 1;
            // Starts at 1 and count at 1 because the current volume is already in the sum. Only
            // trading-date bars with a positive close are added, and for stocks only bars with a
            // non-negative volume. The loop stops once count reaches daysNeeded.
            for (int i = 1; count < daysNeeded && (mChartData.prices == null || i < prices.length); i++)
            {
                ChartData.PriceData priceData = prices[i];
                if (priceData.priceDateType() == Constant.PriceDateType.TradingDate && priceData.close > 0 && (mChartData.peripheralData.instrumentType() != Constant.InstrumentType.Stock || priceData.volume >= 0))
                {
                    theVolAvg50 += priceData.volume;
                    count++;
                }
            }
            // Divides by count, the bars actually summed. With daysNeeded 10 and a total of 4000
            // over 4 bars, the average is 1000.
            mVolAvg50ByPeriodicity = theVolAvg50 / count;
            // Below periodicity 4 the current volume is compared with the computed average.
            // Otherwise the peripheral volume, divided by the factor, is compared with vol50ma.
            // For example, 1500 against 1000 gives 0.5.
            mVolumeRateByPeriodicity = periodicity < 4 ?
                    getPercentBetween(currentVolume, mVolAvg50ByPeriodicity):
                    getPercentBetween(mChartData.peripheralData.currentVolume / mInterpolationFactor, mChartData.peripheralData.vol50ma);

            // For periodicity 0 the daily figures reuse the figures just computed. For other
            // periodicities the daily average comes from vol50ma times the multiplier.
            if (periodicity == 0) {
                mVolumeRateDaily = mVolumeRateByPeriodicity;
                mCurrentVolumeDaily = mCurrentVolumeByPeriodicity * multiplier;
                mCurrentPrice = mPriceChangeByPeriodicity;
                mVolAvg50Daily = mVolAvg50ByPeriodicity;
            } else {
                mVolAvg50Daily = mChartData.peripheralData.vol50ma * multiplier;
                mCurrentVolumeDaily = mChartData.peripheralData.currentVolume * multiplier;
                mVolumeRateDaily = getPercentBetween(currentVolume, mVolAvg50Daily);
            }

            // Futures volume is divided by 10000 only after the rates are computed, so the rates
            // use the unscaled volume.
            if (mChartData.peripheralData.instrumentType() == Constant.InstrumentType.Future) {
                mCurrentVolumeByPeriodicity = mCurrentVolumeByPeriodicity / 10000.0;
            }

            // The change is taken from the peripheral current and previous prices only when both
            // are positive.
            if (mChartData.peripheralData.prevPrice > 0 && mChartData.peripheralData.currentPrice > 0) {
                mPriceChangeByPeriodicity = mPriceDollarChangeDaily = (double) mChartData.peripheralData.currentPrice - (double) mChartData.peripheralData.prevPrice;
                mPricePercentChangeByPeriodicity = mPricePercentChangeDaily = getPercentBetween(mChartData.peripheralData.currentPrice, mChartData.peripheralData.prevPrice);
            }
            // For periodicity 2 or lower this replaces the change above. It compares bar 0 with
            // bar 1, or with bar 0 itself when there is a single bar, which gives a change of 0.
            if (prices.length > 0 && periodicity <= 2) {
                double previousPrice = prices[prices.length - 1 <= 1 ? prices.length - 1 : 1].close;
                mPriceChangeByPeriodicity = mPriceDollarChangeDaily = prices[0].close - previousPrice;
                mPricePercentChangeByPeriodicity = mPricePercentChangeDaily = getPercentBetween(prices[0].close, previousPrice);
            }

            // A high of 0 or less yields 0. Otherwise a price of 90 against a high of 100 gives
            // -0.1.
            float ftwHigh = mChartData.peripheralData.week52High;
            if (ftwHigh <= 0) {
                mPercentOffHigh = 0;
            } else {
                mPercentOffHigh = getPercentBetween(mCurrentPrice, ftwHigh);
            }
        }
    }

    public double  getCurrentVolumeByPeriodicity() {
        return mCurrentVolumeByPeriodicity;
    }

    public double getPriceChangeByPeriodicity() {
        return mPriceChangeByPeriodicity;
    }

    public double getVolumePercentChangeByPeriodicity() {
        return mVolumeRateByPeriodicity;
    }

    public double getPricePercentChangeByPeriodicity() {
        return mPricePercentChangeByPeriodicity;
    }

    /**
     * Whole units with the default locale's grouping, such as 12,345.
     */
    public String getFormattedCurrentVolumeByPeriodicity() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        return format.format(mCurrentVolumeByPeriodicity);
    }

    /**
     * Always two decimals. Only positive values get a "+", and negative values keep the
     * formatter's minus sign.
     */
    public String getFormattedPriceChangeByPeriodicity() {

        String sign = mPriceChangeByPeriodicity > 0 ? "+" : "";

        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        return sign + format.format(mPriceChangeByPeriodicity);
    }

    /**
     * Decimals shrink as the size grows. Above 100% there are none, so 1.5 becomes "+150%". Above
     * 10% there is one, so 0.1234 becomes "+12.3%". Otherwise there are two, so exactly 0.10 gives
     * "+10.00%".
     */
    public String getFormattedPricePercentChangeByPeriodicity() {

        String sign = (mPricePercentChangeByPeriodicity > 0) ? "+" : "";
        if (mPricePercentChangeByPeriodicity * 100 > 100 || mPricePercentChangeByPeriodicity * 100 < -100) {
            return sign + String.format("%.0f%%", (mPricePercentChangeByPeriodicity * 100));

        } else if (mPricePercentChangeByPeriodicity * 100 > 10 || mPricePercentChangeByPeriodicity * 100 < -10) {
            return sign + String.format("%.1f%%", (mPricePercentChangeByPeriodicity * 100));
        }

        return sign + String.format("%.2f%%", (mPricePercentChangeByPeriodicity * 100));
    }

    /**
     * Whole percent, so 0.456 becomes "+46%".
     */
    public String getFormattedVolumePercentChangeByPeriodicity() {
        String sign = (mVolumeRateByPeriodicity > 0) ? "+" : "";
        return sign + String.format("%.0f%%", (mVolumeRateByPeriodicity * 100));
    }

    /**
     * Returns the relative change of a against b as a fraction. A b of zero gives positive
     * infinity, which String.format prints as "Infinity".
     */
    private double getPercentBetween(double a, double b)
    {
        if (b == 0)
        {
            return Double.POSITIVE_INFINITY;
        }
        return a / b - 1;
    }
}
