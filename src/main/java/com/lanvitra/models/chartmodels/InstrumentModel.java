package com.lanvitra.models.chartmodels;

/**
 * Answer of the old symbol search; its results are the instruments handed to the chart views.
 */
public class InstrumentModel {

    /**
     * Basic information of one instrument.
     */
    public static class ResultsBean {
    }
}
