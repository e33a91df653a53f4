/*
 * Renders chart images through a fixed pool of four WorkShop workers, each owning an off-screen
 * ChartView that reports back through ChartListener. getImage queues a request, and
 * processNextChartImage hands queued requests to idle workers in order. When a worker's chart
 * finishes, it asks for an image scaled by display density. When the image arrives, the worker
 * passes it to the FactoryListener with the request's item index, marks itself idle and dispatches
 * the next request. The mini and commentary flags are static and are read when the workers are
 * built, so they must be set before the constructor runs.
 */
package com.lanvitra.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvitra.MSApplication;
import com.lanvitra.models.chartmodels.InstrumentModel;
import com.lanvitra.models.chartmodels.TrackPriceData;
import com.lanvitra.view.chartview.ChartView;

import java.util.LinkedList;

public class ChartFactory {

    /**
     * One queued request. The no-argument form gives a placeholder with item -1 and a 100x100
     * size, held by each worker until its first request.
     */
    private class PendingChartItem {
        public String mInstrumentData;
        public InstrumentModel mInstrumentBasic;
        public String mInstrumentDetails;
        public int mItem = -1;
        public int mWidth = 100;
        public int mHeight = 100;

        public PendingChartItem() {}

        public PendingChartItem(String instrumentData, InstrumentModel basicInfo, String details, int item, int width, int height) {
            mInstrumentData = instrumentData;
            mInstrumentBasic = basicInfo;
            mInstrumentDetails = details;
            mItem = item;
            mWidth = width;
            mHeight = height;
        }
    }

    /**
     * A worker is busy from processItem until onImageCreated. Only idle workers receive new
     * requests.
     */
    private class WorkShop implements ChartView.ChartListener {
        private PendingChartItem mPendingChartItem;
        private boolean mIsWorking = false;

        private ChartView mChartView;

        /**
         * Reads the static flags at construction, so later flag changes do not reach an existing
         * ChartView.
         */
        WorkShop(Context context) {
            mChartView = new ChartView(context, sIsMiniChart);
            ((ChartView)mChartView).mIsCommentaryChart = sIsCommentaryChart;
            mPendingChartItem = new PendingChartItem();

            mChartView.setChartListener(this);
        }

        public boolean isWorking() {
            return mIsWorking;
        }

        @Override
        public void onChartEvent(String event) {
            // The requested size is divided by density, so 300 px at density 2.0 asks for 150.
            if (event.equals("chartFinished")) {
                float density = mChartView.getResources().getDisplayMetrics().density;
                int scaledWidth = Math.round(mPendingChartItem.mWidth / density);
                int scaledHeight = Math.round(mPendingChartItem.mHeight / density);

                mChartView.getImage(scaledWidth, scaledHeight);
            }
        }

        @Override
        public void onImageCreated(Bitmap image) {
            // The item index lets the caller match the image to its request. The worker is freed
            // before dispatch so it can take the next queued item.
            mListener.onImageCreated(image, mPendingChartItem.mItem);
            mIsWorking = false;

            ChartFactory.this.processNextChartImage();
        }

        @Override
        public void onImageDataReceived(String data) {
            // Forwards data with the item index and leaves the busy state unchanged.
            mListener.onImageDataReceived(data, mPendingChartItem.mItem);
        }

        @Override
        public void onGetYAxisByPrice(float y) { }

        @Override
        public void onGetYAxisByVolume(float y) { }

        @Override
        public void onTrackPriceData(TrackPriceData trackPriceData) { }

        @Override
        public void onTrackPriceWillStart() {

        }

        @Override
        public void onTrackPriceDidEnd() {

        }

        /**
         * Only records the request and marks the worker busy.
         */
        public void processItem(PendingChartItem item) {
            mIsWorking = true;
            mPendingChartItem = item;
        }
    }

    /**
     * FIFO queue of requests that no worker has taken yet.
     */
    private LinkedList<PendingChartItem> mChartList = new LinkedList<>();
    private WorkShop[] mWorkShopList = new WorkShop[WORK_SHOP_NUM];
    private static boolean sIsMiniChart;
    private static boolean sIsCommentaryChart;
    private FactoryListener mListener;
    private static ChartFactory sInstance;

    private static final int WORK_SHOP_NUM = 4;

    public interface FactoryListener {
        public void onImageCreated(Bitmap image, int item);
        public void onImageDataReceived(String dataString, int item);
    }

    /**
     * Sets the mini flag before construction so every worker's ChartView picks it up. Each call
     * replaces sInstance.
     */
    public static ChartFactory newInstance(boolean isMiniChart) {
        sIsMiniChart = isMiniChart;
        sInstance = new ChartFactory(MSApplication.getInstance().getApplicationContext());
        return sInstance;
    }

    public static ChartFactory newInstanceForCommentary() {
        sIsMiniChart = false;
        sIsCommentaryChart = true;
        sInstance = new ChartFactory(MSApplication.getInstance().getApplicationContext());
        return sInstance;
    }

    public ChartFactory(Context context) {
        for (int i = 0; i < WORK_SHOP_NUM; i++) {
            mWorkShopList[i] = new WorkShop(context);
        }
    }

    /**
     * Visits the workers in array order and gives the oldest queued item to each idle one until
     * the queue is empty. Busy workers are skipped, and their items wait for a later call.
     */
    private void processNextChartImage() {
        for (WorkShop workShop : mWorkShopList) {
            if (mChartList.size() <= 0) {
                break;
            }
            else if (!workShop.isWorking()) {
                workShop.processItem(mChartList.remove());
            }
        }
    }

    /**
     * Queues first and then dispatches, so with all four workers busy a fifth request stays queued
     * until an image completes.
     */
    public void getImage(String instrumentData, InstrumentModel basicInfo,
                         String details, int item, int width, int height) {
        PendingChartItem pendingChartItem = new PendingChartItem(instrumentData,
                basicInfo, details, item, width, height);
        mChartList.add(pendingChartItem);
        processNextChartImage();
    }

    /**
     * Must be set before any image or data arrives, because the workers call it directly.
     */
    public void setFactoryListener(FactoryListener listener) {
        mListener = listener;
    }

    /**
     * Applies the setting to every worker's ChartView, busy or idle.
     */
    public void updateChartSettings(boolean shouldUpdateFromLocal) {
        for (WorkShop wh : mWorkShopList) {
            wh.mChartView.updateChartSettings(shouldUpdateFromLocal);
        }
    }
}
