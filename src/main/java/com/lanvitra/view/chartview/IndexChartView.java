package com.lanvitra.view.chartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.google.gson.Gson;
import com.lanvitra.MSApplication;
import com.lanvitra.models.chartmodels.InstrumentModel;
import com.lanvitra.models.chartmodels.MovingAverageData;
import com.lanvitra.models.chartmodels.TrackPriceData;
import com.lanvitra.utils.ChartSettings;

import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Locale;

public class IndexChartView extends ChartView {

    private static final String TAG = IndexChartView.class.getSimpleName();

    public static final String LAN_CODE_ZH_HANS = "zh-Hans";
    public static final String LAN_CODE_ZH_HANT = "zh-Hant";
    public static final String LAN_CODE_EN = "en";

    private Gson mGson;
    /**
     * Gates every outgoing call; it is set true only by the chartScriptsLoaded event in
     * onChartEvent.
     */
    private boolean mIsChartLoaded;

    private ChartListener mListener;
    private InstrumentModel.ResultsBean mCurrentInstrument; // 当前股票数据
    private String mCurrentInstrumentDetails; // 当前图表data
    private int mCurrentPeriodicity; // 当前图表类型
    private String mCurrentPatternRecData; // 当前图案识别数据
    /**
     * One-shot flag: setChartDataForImage sets it, and setHTMLChartData clears it once the image
     * variant has been sent, so later sends use plain setChartData.
     */
    private boolean mRequireImage = false;
    private int mWidth;
    private int mHeight;

    /**
     * Besides Log output, this also adds a logclient parameter to the page URL in initView.
     */
    private boolean logChartCalls = true;

    private boolean mIsMiniChart;
    /**
     * When true, setHTMLChartData sends data without waiting for pattern data.
     */
    public boolean mIsCommentaryChart;


    public IndexChartView(Context context) {
        super(context);
    }

    public IndexChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor and onFinishInflate are the only places that call initView; the other
     * constructors leave the page unloaded until inflation finishes.
     */
    public IndexChartView(Context context, boolean isMiniChart) {
        super(context);
        initView(isMiniChart);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initView(false);
    }

    public void setChartListener(ChartListener listener) {
        mListener = listener;
    }

    /**
     * Gson turns the varargs array into a JSON array, and stripping its brackets leaves a
     * comma-separated JS argument list; e.g. chartCall("getImageForSize", 300, 200) gives
     * "[300,200]", then "300,200", then getImageForSize(300,200).
     */
    private void chartCall(String method, Object... arguments) {
        String logMsg = "chartCall - method: " + method;
        if(mIsChartLoaded) {
            String parameters = mGson.toJson(arguments);
            // With no arguments, "[]" becomes "", so the JS call gets empty parentheses and
            // nothing is logged after the method name.
            parameters = parameters.substring(1, parameters.length() - 1);
            if(parameters.length() > 0) {
                logMsg += ", arguments: " + parameters;
            }
            if(logChartCalls) {
                Log.d(TAG, logMsg);
            }
            loadUrl("javascript:window.PWMobileChart." + method + "(" + parameters + ")");
        } else {
            // Calls made before the page has loaded are dropped, not queued.
            Log.d(TAG, "mIsChartLoaded is NO");
        }
    }

    private void initView(boolean isMiniChart) {
        mGson = new Gson();
        mIsMiniChart = isMiniChart;
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // The page reports back through console.log; "@onChartEvent:chartScriptsLoaded"
                // yields method "ChartEvent" and parameter "chartScriptsLoaded".
                if(cm.message().startsWith("@on")) {
                    int typeEndIndex = cm.message().indexOf(':');
                    // The split is at the first colon, so the parameter may contain more colons; a
                    // colon at index 3 would give an empty method name and is ignored.
                    if(typeEndIndex > 3) {
                        final String method = cm.message().substring(3, typeEndIndex);
                        final String parameter = cm.message().substring(typeEndIndex + 1);
                        // An empty Completable hops to the main thread so listener callbacks run
                        // on the UI thread; method names not in the switch are silently ignored.
                        Completable.complete()
                            .subscribeOn(Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                public void run() throws Exception {
                                    switch(method) {
                                        case "ChartEvent":
                                            onChartEvent(parameter);
                                            break;
                                        case "TrackPriceWillStart":
                                            onTrackPriceWillStart();
                                            break;
                                        case "ShowNodeData":
                                            onShowNodeData(parameter);
                                            break;
                                        case "TrackPriceDidEnd":
                                            onTrackPriceDidEnd();
                                            break;
                                        case "GetYAxisByPrice":
                                            onGetYAxisByPrice(parameter);
                                            break;
                                        case "GetYAxisByVolume":
                                            onGetYAxisByVolume(parameter);
                                            break;
                                        case "ImageCreated":
                                            onImageCreated(parameter);
                                            break;
                                    }
                                }
                            })
                            .subscribe();
                    }
                } else if(logChartCalls) {
                    Log.d(TAG, "console: " + cm.message() + " -- From line "
                            + cm.lineNumber() + " of "
                            + cm.sourceId());
                }
                // Returning true marks every console message as handled by this client.
                return true;
            }
        });
        // isHK is "false" only when the chart colour setting is 0; any other value gives "true".
        String path = "file:///android_asset/html-standalone-chart/Client/MSGlobalImpl/PhoneChart.html?client=yesplease&allowresize=yesplease&resizedebounce=250&isHK=" + (ChartSettings.getInstance().getChartColor() == 0 ? "false" : "true");
        if (isMiniChart) {
            // The mini chart uses its own page, without the resize and isHK parameters.
            path = "file:///android_asset/html-standalone-chart/Client/MSGlobalImpl/MiniChart.html?client=yesplease";
        }
        if (logChartCalls) {
            // Appended with "&" because both page URLs already carry a query.
            path += "&logclient=yesplease";
        }
        loadUrl(path);
    }

    private void onChartEvent(String event) {
        Log.d(TAG, "chart event:" + event);
        // The load event is consumed here rather than forwarded. It pushes settings without
        // animation, then any data that was stored before the page was ready.
        if(event.equals("chartScriptsLoaded")) {
            mIsChartLoaded = true;
            updateChartSettings(false);
            setHTMLChartData();
        } else {
            if(mListener != null) {
                mListener.onChartEvent(event);
            }
        }
    }

    private void onTrackPriceWillStart() {
        Log.d(TAG, "trackPriceWillStart");
        if(mListener != null) {
            mListener.onTrackPriceWillStart();
        }
    }

    private void onShowNodeData(String nodeText) {
        if(mListener != null) {
            // The JSON is parsed only when a listener is present to receive it.
            TrackPriceData data = mGson.fromJson(nodeText, TrackPriceData.class);
            mListener.onTrackPriceData(data);
        }
    }

    private void onTrackPriceDidEnd() {
        Log.d(TAG, "trackPriceDidEnd");
        if(mListener != null) {
            mListener.onTrackPriceDidEnd();
        }
    }

    private void onGetYAxisByPrice(String price) {
        if (price != null) {
            // Locale.US keeps "." as the decimal separator so Float.valueOf can parse it back;
            // e.g. "123.456" becomes "123.46" and then 123.46f. A non-numeric string throws
            // NumberFormatException.
            price = String.format(Locale.US, "%.2f", Double.valueOf(price));
            mListener.onGetYAxisByPrice(Float.valueOf(price));
        }
    }

    private void onGetYAxisByVolume(String volume) {
        if (volume != null) {
            volume = String.format(Locale.US, "%.2f", Double.valueOf(volume));
            mListener.onGetYAxisByVolume(Float.valueOf(volume));
        }
    }

    private void onImageCreated(String imageString) {
        if (mListener != null) {
            mListener.onImageDataReceived(imageString);

            // The raw string is handed over first, then decoded as DEFAULT Base64; decodeByteArray
            // returns null when the bytes are not a decodable image.
            byte[] decodeString = Base64.decode(imageString, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
            mListener.onImageCreated(bitmap);
        }
    }

    /* external calls */
    public void loadChart(String chartData) {
        // Periodicity comes from the global settings here, not from mCurrentPeriodicity.
        int periodicity = ChartSettings.getInstance().getPeriodicity();

        chartCall("loadChart", periodicity, chartData);
    }

    public void setChartData(InstrumentModel.ResultsBean instrument, String data, int periodicity) {
        mCurrentInstrument = instrument;
        mCurrentInstrumentDetails = data;
        mCurrentPeriodicity = periodicity;
        setHTMLChartData();
    }

    public void setChartDataForImage(int width, int height, InstrumentModel.ResultsBean instrument, String data, int periodicity) {
        // The size is only used for the next send, because mRequireImage is cleared after it.
        mWidth = width;
        mHeight = height;
        mRequireImage = true;
        setChartData(instrument, data, periodicity);
    }

    public void updateChartSettings(boolean animated) {
        if(logChartCalls) {
            Log.d(TAG, "setChartSettings");
        }
        ChartSettings settings = ChartSettings.getInstance();
        // Three moving averages with fixed values are rebuilt on every call, rather than read from
        // settings.
        ArrayList<MovingAverageData> movingAverages = new ArrayList<>();
        MovingAverageData movingAverageData_0 = new MovingAverageData(0, 1, 50, true, true);
        movingAverages.add(movingAverageData_0);

        MovingAverageData movingAverageData_1 = new MovingAverageData(1, 1, 10, true, true);
        movingAverages.add(movingAverageData_1);

        MovingAverageData movingAverageData_2 = new MovingAverageData(2, 1, 6, true, true);
        movingAverages.add(movingAverageData_2);
        // The arguments are positional, so this order is the order the page receives them in.
        chartCall("setChartSettings",
                settings.getIsPriceScaleLog(),
                settings.getIsVolumeScaleLog(),
                movingAverages,
                true,
                settings.getPatternEnabled(),
                settings.getDisplayTightAreas(),
                settings.getDisplayKeyPrice(),
                MSApplication.getInstance().getLanguage(),
                animated);
    }

    public void clear() {
        chartCall("clear");
    }

    public void redraw() {
        chartCall("redrawChart");
    }

    public void setPatternData(String patternData) {
        mCurrentPatternRecData = patternData;
        setHTMLChartData();
    }

    public void setHTMLChartData() {
        Log.d(TAG, "setHTMLChartData");
        // pattern data is only awaited for periodicity 0 or 1 on a full, non-commentary chart with patterns enabled
        boolean patternNotRequired = mIsMiniChart || mCurrentPeriodicity != 0 && mCurrentPeriodicity != 1 || !ChartSettings.getInstance().getPatternEnabled() || mIsCommentaryChart;
        // E.g. for periodicity 0 on a full chart with patterns enabled and no pattern data yet,
        // nothing is sent; the later setPatternData call completes the pair and sends.
        if(mCurrentInstrumentDetails != null && (mCurrentPatternRecData != null || patternNotRequired)) {
            Log.d(TAG, "chart time: setting data.");
            String logMsg = "chartCall - method: setChartData";
            if(mIsChartLoaded) {
                // current instrument object passed ahead of the chart data
                String arguments = mGson.toJson(mCurrentInstrument) + ","
                        + mCurrentInstrumentDetails;
                // The details and pattern strings go in raw, so they must already be valid JS
                // text; a null pattern string concatenates as the literal null.
                arguments += "," + mCurrentPatternRecData;
                arguments += "," + mCurrentPeriodicity;
                if(mRequireImage) {
                    // Width and height are added only for the image variant of the call.
                    arguments += "," + mWidth + "," + mHeight;
                }
                if(arguments.length() > 0) {
                    logMsg += ", arguments: " + arguments;
                }
                if(logChartCalls) {
                    Log.d(TAG, logMsg);
                }
                String script;
                if(mRequireImage) {
                    // Cleared before sending, so one setChartDataForImage request produces exactly
                    // one image-variant call.
                    mRequireImage = false;
                    script = "javascript:window.PWMobileChart.setChartDataForImage(" + arguments + ")";
                } else {
                    Log.d(TAG, arguments);
                    script = "javascript:window.PWMobileChart.setChartData(" + arguments + ")";
                }
                loadUrl(script);
            } else {
                // The data stays in the fields and is sent again by onChartEvent when
                // chartScriptsLoaded arrives.
                Log.d(TAG, "mIsChartLoaded is NO");
            }
        }
    }

    public void togglePriceScale() {
        if(logChartCalls) {
            Log.d(TAG, "toggleChartPriceScale");
        }
        boolean current = ChartSettings.getInstance().getIsPriceScaleLog();
        // Flips the persisted setting, then pushes all settings with animation.
        ChartSettings.getInstance().setIsPriceScaleLog(!current);
        updateChartSettings(true);
    }

    public void toggleVolumeScale() {
        if(logChartCalls) {
            Log.d(TAG, "toggleChartVolumeScale");
        }
        boolean current = ChartSettings.getInstance().getIsVolumeScaleLog();
        ChartSettings.getInstance().setIsVolumeScaleLog(!current);
        updateChartSettings(true);
    }

    public void getImage(int width, int height) {
        // The image arrives later and asynchronously, as an ImageCreated message handled by
        // onImageCreated.
        chartCall("getImageForSize", width, height);
    }

    public void getYAxisByPrice(String price) {
        // The value is sent as a single-quoted JS string; the answer comes back through the
        // GetYAxisByPrice message.
        String path = "javascript:window.PWMobileChart.getYAxisByPrice('" + price + "')";
        loadUrl(path);
    }

    public void getYAxisByVolume(String volume) {
        // The answer comes back through the GetYAxisByVolume message into onGetYAxisByVolume.
        String path = "javascript:window.PWMobileChart.getYAxisByVolume('" + volume + "')";
        loadUrl(path);
    }

    /**
     * Every callback is invoked on the main thread through the Completable hop in initView.
     */
    public interface ChartListener {
        void onChartEvent(String event);
        void onTrackPriceWillStart();
        void onTrackPriceData(TrackPriceData data);

        void onTrackPriceDidEnd();

        void onGetYAxisByPrice(float price);

        void onGetYAxisByVolume(float volume);

        void onImageCreated(Bitmap bitmap);

        void onImageDataReceived(String imageData);
    }

}
