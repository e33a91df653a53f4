/*
 * A course screen for one tutorial: a tabbed pager of introduction, catalogue and cache pages, a
 * video player above it, and a queue of lesson downloads kept in the tb_download table. onCreate
 * reads the arguments and builds the download observer. onCreateView starts copyAssets, whose
 * success callback creates the download manager, dbHelper and listener, and then asks the
 * presenter for the course. The course reply picks a lesson, and the play-info reply sets the
 * player source and writes a tb_play row keyed by alivid. Downloads move rows from STATE_WAIT to
 * STATE_DOWNLOADING under the shared runningDownloadCount, and SDK callbacks write each state
 * back. EventBus events switch lessons, play cached files, stop or restart downloads and finish
 * Google Play purchases.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alivc.player.VcPlayerLog;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.models.VideoModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.CatalogueEvent;
import com.lanvitra.phone.event.ChangeCatalogueEvent;
import com.lanvitra.phone.event.ChangeDownloadMediaPlayEvent;
import com.lanvitra.phone.event.ChangeDownloadStateEvent;
import com.lanvitra.phone.event.ChangeVideoGooglePay;
import com.lanvitra.phone.event.PlayStatuEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MyInfo.MyInfoEduContainerPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoEduContract;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.videoPlay.download.AlivcDownloadMediaInfo;
import com.lanvitra.view.videoPlay.download.DownloadDataProvider;
import com.lanvitra.view.videoPlay.utils.Commen;
import com.lanvitra.view.videoPlay.utils.DBHelper;
import com.lanvitra.view.videoPlay.utils.EduLessonKeys;
import com.lanvitra.view.videoPlay.utils.ScreenUtils;
import com.lanvitra.view.videoPlay.view.control.ControlView;
import com.lanvitra.view.videoPlay.view.tipsview.ErrorInfo;
import com.lanvitra.view.videoPlay.widget.AliyunScreenMode;
import com.lanvitra.view.videoPlay.widget.AliyunVodPlayerView;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;

public class MyInfoInvestEduContainerFragment extends BaseFragment implements MyInfoEduContract.ContainerView {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the lesson number is stored as
     * an int and the rest as strings.
     */
    private static final String ARGS_TUTORIALID = "tutorialId" ;
    private static final String ARGS_NAME = "name" ;
    private static final String ARGS_PRICE = "price" ;
    private static final String ARGS_COURSELENGTH = "courseLength" ;
    private static final String ARGS_ISPURCHASED = "isPurchased" ;
    private static final String ARGS_LESSON_NO = "lessonNo";
    private static final String TAG = "MyInfoInvestEduContainerFragment";
    /**
     * ButterKnife binds these views in onCreateView and releases them in onDestroyView, so they
     * are usable only between those two calls.
     */
    @BindView(R.id.edu_introduce_tab)
    SlidingTabLayout eduIntroduceTab;
    @BindView(R.id.edu_introduce_vp)
    ViewPager eduIntroduceVp;
    @BindView(R.id.video_container)
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.edu_introduce_buy)
    TextView eduIntroduceBuy;
    private Unbinder bind;

    /**
     * The presenter answers through the ContainerView callbacks below (showTutorialCourseInfo,
     * showVideoPlayInfo, showPaymentCreate). getVideoPlayExecute is different: it returns its
     * VideoModel directly to the caller.
     */
    private MyInfoEduContainerPresenter eduContainerPresenter;
    /**
     * Both child pages are assigned in initView, either found among restored children or newly
     * created, and they receive player state and download refreshes from this fragment.
     */
    private MyInfoEduCatelogueFragment eduCatelogueFragment;
    private MyInfoEduCacheFragment myInfoEduCacheFragment;

    /**
     * These download fields are assigned only inside the copyAssets success callback and stay null
     * until it runs; managedMedia and refreshCacheList check for that.
     */
    private AliyunDownloadConfig config;
    private AliyunDownloadManager downloadManager;
    private DownloadDataProvider downloadDataProvider;
    /**
     * Snapshot taken from the provider when the manager is set up; the resume loop in copyAssets
     * iterates over it.
     */
    private ArrayList<AliyunDownloadMediaInfo> allDownloadMediaInfo;

    /**
     * The player view's own control overlay, cached by initAliyunPlayerView; the completion,
     * prepare and play-button handlers toggle its custom buttons through it.
     */
    private ControlView controlView;
    /**
     * Replaced by a new handler on every download error, so the field holds only the most recent
     * one, which onDestroy clears.
     */
    private PlayerHandler playerHandler;
    private String lastPlayAliPlayId;

    /**
     * Message code and Bundle key used to pass a download error text from the listener to
     * PlayerHandler.
     */
    private static final int DOWNLOAD_ERROR = 1;
    private static final String DOWNLOAD_ERROR_KEY = "error_key";
    private ProgressBar bottomDialogPb;


    /**
     * Last auth built by setPlaySource; initAliyunPlayerView applies it if it arrived before the
     * view was built.
     */
    private AliyunPlayAuth mPlayAuth;

    /**
     * Created in initAliyunPlayerView; the playback methods here use the view's own player through
     * getAliyunVodPlayer instead.
     */
    private AliyunVodPlayer aliyunVodPlayer;

    /**
     * Set to UnConnectInternet or back to Normal by the network listener callbacks.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;
    /**
     * 当前播放视频id
     */
    private String currentPlayVid = "";

    /**
     * Built in onCreate and subscribed once per finished download in onCompletion.
     */
    private Observer<Integer> observer;

    /**
     * Set by showPaymentCreate for Google payments; ChangeVideoGooglePay acts only when both are
     * non-empty.
     */
    String  GooglepurchaseId,GooglepaymentId;

    /**
     * 判断当前播放的lesson是否为试看
     */
    private boolean currentPlayIsTrial;


    private int lastPlayPosition = 0;
    /**
     * Taken from ChangeCatalogueEvent; when true, onPrepared resumes or starts playback itself
     * instead of waiting for a tap.
     */
    private boolean isAutoPlay;

    /**
     * Cleared each time the cache sheet opens and filled as its grid binds rows; cacheAll and
     * onCompletion index it in parallel with catalogues.
     */
    private ArrayList<RelativeLayout> itemCacheContainerList = new ArrayList<>();
    private DBHelper dbHelper;
    /**
     * Set from ChangeDownloadMediaPlayEvent; in onPrepared it only hides the overlays, because
     * autostart is handed to the view through setAutoPlay.
     */
    private boolean isLocalAutoPlay;
    /**
     * Course model from showTutorialCourseInfo; toBuy, forbidPlayBtnEnable and the sheet title
     * read fields from it, so they depend on the course having loaded.
     */
    private VideoModel videoModel;
    /**
     * One map per lesson. The keys read here are VideoId, LessonNo, Name, Cover, Duration, Access,
     * TrialAvailable and isShowCachedUI, and IsSelected is written.
     */
    private List<Map<String,String>> catalogues;
    private String tutorialId;
    private String name;
    private String isPurchased;
    private String courseLength;
    private String price;
    /**
     * Lesson number from the arguments, with 0 meaning none. showTutorialCourseInfo uses it once
     * and then resets it to 0.
     */
    private int requestedLessonNo;

    /**
     * Every entry handled by onPrepared is appended here, whether it was reused from the manager
     * or newly added.
     */
    List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfoList = new ArrayList<>();
    /**
     *  播放类型
     */
    public static final int CATALOGUE = 1;//播放目录
    /**
     * Set to CACHE by ChangeDownloadMediaPlayEvent and back to CATALOGUE by ChangeCatalogueEvent.
     */
    public static final int CACHE = 2;//播放缓存
    /**
     * Decides which child page receives player-state updates: the catalogue page for CATALOGUE and
     * the cache page for CACHE.
     */
    private int playingType = CATALOGUE;
    /**
     * 排队等待下载的角标
     */
    private Queue<Integer> startDownLoadPositionQueue = new LinkedList<>();

    /**
     * Maps alivid to its play-auth string. The refresh callback set up in copyAssets looks entries
     * up here and returns null for an alivid it does not find.
     */
    private Map<String,String> downLoadInfo = new HashMap<>();

    /**
     * Raised when a row is promoted to STATE_DOWNLOADING and lowered on completion, error, cancel
     * and stop-with-restart. startDownloadMedia promotes rows only while it is below
     * maxDownloadSize.
     */
    private int runningDownloadCount = 0;
    /**
     *  设置最大下载数
     */
    private int maxDownloadSize = 1;


    /**
     * Asks Commen to copy the assets, then does all download setup in the success callback. On
     * failure it only logs, so the manager, config, dbHelper and provider fields stay null.
     */
    private void copyAssets() {
        Commen sp = Commen.getInstance(getContext().getApplicationContext());
        String encryptFolder = "encrypt";
        String assetsFilePath = "aliyun";
        sp.copyAssetsToSD(encryptFolder, assetsFilePath).setFileOperateCallback(
                new Commen.FileOperateCallback() {
                    @Override
                    public void onSuccess() {
                        config = new AliyunDownloadConfig();

                        // The SDK reads its secret image from encryptedApp.dat under the aliyun
                        // folder of the app's external files directory.
                        String encryptedFilePath = MSApplication.getContext().getExternalFilesDir(null) + "/aliyun/encryptedApp.dat";

                        config.setSecretImagePath(encryptedFilePath);
                        // Each tutorial saves into its own folder named by tutorialId, so
                        // different courses keep separate files.
                        File saveDir = new File(MSApplication.getContext().getExternalFilesDir("Download/MSCN/") + "/lanvitra_save/"+tutorialId);
                        if (!saveDir.exists()){
                            saveDir.mkdir();
                        }
                        config.setDownloadDir(saveDir.getAbsolutePath());
                        //设置同时下载的文件个数
                        config.setMaxNums(maxDownloadSize);

                        //创建DownloadManager实例
                        downloadManager = AliyunDownloadManager.getInstance(getContext().getApplicationContext());
                        // The same maxDownloadSize value goes to setMaxNums and to the queue limit
                        // in startDownloadMedia, so the SDK and this fragment agree on how many
                        // downloads run at once.
                        downloadManager.setDownloadConfig(config);


                        dbHelper = DBHelper.getPlayHelper(_mActivity, DBHelper.DB_VERSION);
                        downloadDataProvider = DownloadDataProvider.getSingleton(getContext().getApplicationContext());
                        //启动时设置下载监听，启动时只需要设置一次
                        downloadManager.setDownloadInfoListener(new MyDownloadInfoListener());

                        //设置播放凭证刷新接口
                        downloadManager.setRefreshAuthCallBack(new AliyunRefreshPlayAuthCallback() {
                            // Rebuilds an auth for the SDK from the string stored in downLoadInfo,
                            // so the SDK can refresh an expired download. An unknown vid returns
                            // null, and the episode flag becomes an encrypted flag of 1 or 0.
                            @Override
                            public AliyunPlayAuth refreshPlayAuth(String vid, String format, String title, String desc, boolean episode){
                                String playAuthUrl = downLoadInfo.get(vid);

                                if(playAuthUrl == null){
                                    return null;
                                }
                                AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                                builder.setPlayAuth(playAuthUrl);
                                builder.setVid(vid);
                                builder.setTitle(desc);
                                builder.setQuality(format);
                                builder.setFormat(title);
                                builder.setIsEncripted(episode ? 1 : 0);

                                return builder.build();
                            }
                        });
                        // The children are refreshed first, each with its own cursor, because a
                        // cursor is read through as it is used.
                        allDownloadMediaInfo = downloadDataProvider.getAllDownloadMediaInfo();
                        /**
                         * 用数据库中的下载记录刷新缓存和目录列表
                         */
                        if (myInfoEduCacheFragment != null) {
                            Cursor cursor  = dbHelper.queryAll("tb_download");
                            myInfoEduCacheFragment.updateDownloadInfos(cursor,downloadDataProvider);
                        }

                        if (eduCatelogueFragment != null) {
                            Cursor cursor  = dbHelper.queryAll("tb_download");
                            eduCatelogueFragment.updateDownloadInfos(cursor,downloadDataProvider);
                        }

                        //遍历查询数据库数据
                        Cursor cursor  = dbHelper.queryAll("tb_download");
                        // Resumes downloads left unfinished: each STATE_DOWNLOADING row whose
                        // alivid matches a provider item gets a fresh auth and is prepared again.
                        // For example, a row (DOWNLOADING, alivid a1) plus a provider item a1
                        // stores a1's auth and calls prepareDownloadMedia, and the listener's
                        // onPrepared then starts it.
                        while (cursor.moveToNext()) {

                            int state =	cursor.getInt(cursor.getColumnIndex("state"));
                            String alivid = cursor.getString(cursor.getColumnIndex("alivid"));
                            String vid =	cursor.getString(cursor.getColumnIndex("vid"));

                            //遍历下载列表
                            for (AliyunDownloadMediaInfo info : allDownloadMediaInfo) {
                                //加载未完成下载
                                if (state == DBHelper.DownloadState.STATE_DOWNLOADING && alivid.equals(info.getVid())) {
                                    // getVideoPlayExecute hands back the model as its return
                                    // value, so the fresh auth can be stored before the SDK is
                                    // asked to prepare.
                                    VideoModel videoPlayExecute = eduContainerPresenter.getVideoPlayExecute(mApp.getmAccessKey(), mApp.getLang(), vid);
                                    String playAuthUrl = videoPlayExecute.playAuthUrl;
                                    downLoadInfo.put(alivid, playAuthUrl);
                                    setDownloadSource(alivid, playAuthUrl);
                                }
                            }
                        }
                        Log.e("Test","assets copyt success");
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.e("Test","assets copyt error, msg:::::"+error);

                    }
                });
    }

    /**
     * Only onNext does any work; the other three callbacks are empty. Subscribing again with the
     * same observer reruns onNext for each new emission.
     */
    private void initDownloadObserver() {
        observer = new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                //下载完成后直接拿到playAuth 等数据就进行下一个下载
                //遍历查询数据库数据
                Cursor cursor = dbHelper.queryAll("tb_download");
                // Runs once per finished download, because onCompletion emits a single 1 after
                // lowering runningDownloadCount. It does the same walk as startDownloadMedia, but
                // stops after starting one queued row, does nothing while
                // startDownLoadPositionQueue is empty, and does not consult maxDownloadSize.
                cursorloop:
                while (cursor.moveToNext() && !startDownLoadPositionQueue.isEmpty()) {
                    // The state is read as a string and parsed, so a non-numeric value would throw
                    // NumberFormatException out of onNext.
                    String state = cursor.getString(cursor.getColumnIndex("state"));
                    String vid = cursor.getString(cursor.getColumnIndex("vid"));
                    int nowState = Integer.parseInt(state);
                    switch(nowState) {
                        case DBHelper.DownloadState.STATE_COMPLETE: //下载完成
                            break;
                        // A row still downloading ends the walk at once, so waiting rows after it
                        // in table order are left for a later pass. For rows [COMPLETE,
                        // DOWNLOADING, WAIT], nothing is started.
                        case DBHelper.DownloadState.STATE_DOWNLOADING:  //下载中，没结束，不处理
                            break cursorloop;
                        case DBHelper.DownloadState.STATE_WAIT:  //等待中，获取排队的第一个
                            // The counter is raised before the auth is fetched, so any later check
                            // already counts this download.
                            runningDownloadCount++;
                            VideoModel videoPlayExecute=eduContainerPresenter.getVideoPlayExecute(mApp.getmAccessKey(),mApp.getLang(),vid);
                            String videoId = videoPlayExecute.videoId;
                            String alivid =videoPlayExecute.aliVodId;

                            // The row is located by the videoId in the server response and gets
                            // its alivid here; the listener callbacks later find the row by that
                            // alivid.
                            ContentValues values = new ContentValues();
                            values.put("alivid", alivid);
                            values.put("state", DBHelper.DownloadState.STATE_DOWNLOADING);
                            dbHelper.update("tb_download",values,"vid=?",new String[]{videoId});

                            String playAuthUrl =videoPlayExecute.playAuthUrl;
                            // The auth is also kept in downLoadInfo so the SDK's refresh callback
                            // can rebuild it later.
                            setDownloadSource(alivid, playAuthUrl);
                            downLoadInfo.put(alivid, playAuthUrl);
                            break cursorloop;
                        case DBHelper.DownloadState.STATE_PAUSE:
                            break;
                        case DBHelper.DownloadState.STATE_IDLE:  //未下载，不处理
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}

        };

    }

    /**
     * Checks for a null dbHelper because it exists only after copyAssets has succeeded.
     */
    private void refreshCacheList() {
        if(myInfoEduCacheFragment != null && dbHelper != null){
            Cursor cursor = dbHelper.queryAll("tb_download");
            myInfoEduCacheFragment.updateDownloadInfos(cursor,downloadDataProvider);
        }
    }

    /**
     * Mirrors SDK download events into tb_download, with rows matched on alivid: start becomes
     * DOWNLOADING, stop and error become PAUSE, completion becomes COMPLETE. Completion also
     * starts the next queued row.
     */
    private class MyDownloadInfoListener implements AliyunDownloadInfoListener {

        /**
         * Receives the entries prepared for one source, sorts them by size and downloads only the
         * smallest.
         */
        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> downloadMediaInfoList) {

            // Sorted ascending by getSize(); only the first entry after sorting is used.
            Collections.sort(downloadMediaInfoList, new Comparator<AliyunDownloadMediaInfo>() {

                // Orders entries by getSize() ascending, so get(0) below is the smallest. An empty
                // list would make that get(0) throw IndexOutOfBoundsException.
                @Override
                public int compare(AliyunDownloadMediaInfo o1, AliyunDownloadMediaInfo o2) {
                    if (o1.getSize() > o2.getSize()) {
                        return 1;
                    } else if (o1.getSize() < o2.getSize()) {
                        return -1;
                    } else {
                        return o1.getSize() == o2.getSize() ? 0 : 1;
                    }
                }
            });
            //取排序后的第一个视频下载
            AliyunDownloadMediaInfo videoInfo = downloadMediaInfoList.get(0);
            // managedMedia returns the manager's own entry for the same media. A known item is
            // reused; only an unknown one is added with addDownloadMedia().
            AliyunDownloadMediaInfo info = managedMedia(videoInfo);
            // addDownloadMedia is called only for an unknown item, so the manager never holds two
            // entries for the same media.
            if (info == null) {
                downloadManager.addDownloadMedia(videoInfo);
            } else {
                videoInfo = info;
            }
            // Start is not requested again for an item whose getStatus() already reports Start.
            if (videoInfo.getStatus() != AliyunDownloadMediaInfo.Status.Start) {
                // startDownloadMedia is skipped when the item already reports Start.
                downloadManager.startDownloadMedia(videoInfo);
            }
            aliyunDownloadMediaInfoList.add(videoInfo);
        }

        /**
         * Writes the SDK's alivid, progress and quality into the row with state DOWNLOADING, then
         * refreshes the cache page.
         */
        @Override
        public void onStart(AliyunDownloadMediaInfo mediaInfo) {
            Log.d("dev100", "onStart" + mediaInfo.getVid());
            Toast.makeText(_mActivity, R.string.start_download, Toast.LENGTH_SHORT).show();
            //下载开始，更新数据库
            ContentValues values = new ContentValues();
            // The update matches on alivid, so only a row that got its alivid when it was promoted
            // is changed.
            values.put("alivid", mediaInfo.getVid());
            values.put("progress", mediaInfo.getProgress());
            values.put("quality", mediaInfo.getQuality());
            values.put("state", DBHelper.DownloadState.STATE_DOWNLOADING);
            dbHelper.update("tb_download",values,"alivid=?",new String[]{mediaInfo.getVid()});

            // The provider records each media once; hasAdded stops a repeated onStart from adding
            // a duplicate.
            Cursor cursor = dbHelper.queryAll("tb_download");
            myInfoEduCacheFragment.updateDownloadInfos(cursor,downloadDataProvider);

            if (!downloadDataProvider.hasAdded(mediaInfo)) {
                downloadDataProvider.addDownloadMediaInfo(mediaInfo);
            }
        }

        /**
         * Progress goes only to the cache page's UI; the table's progress column is written at
         * start, stop and completion.
         */
        @Override
        public void onProgress(AliyunDownloadMediaInfo mediaInfo, int percent) {
            Log.d("dev100", "onProgress" + mediaInfo.getVid() + "::" + percent);
            //更新下载进度
            myInfoEduCacheFragment.updateDownloadProgress(mediaInfo, percent);


        }

        /**
         * SDK stops, including those caused by stopDownloadMedia, leave the row in STATE_PAUSE
         * with its last progress.
         */
        @Override
        public void onStop(AliyunDownloadMediaInfo mediaInfo) {
            //本地存储的下载状态与SDK的下载状态保持一致
            Log.d("dev100", "onStop" + mediaInfo.getVid());
            ContentValues values = new ContentValues();
            values.put("alivid", mediaInfo.getVid());
            values.put("progress", mediaInfo.getProgress());
            values.put("state", DBHelper.DownloadState.STATE_PAUSE);
            dbHelper.update("tb_download",values,"alivid=?",new String[]{mediaInfo.getVid()});

            refreshCacheList();
        }

        /**
         * Marks the row complete, flips the matching cell in the open sheet to cached, tells the
         * catalogue page, then frees a slot and signals the observer to start the next row.
         */
        @Override
        public void onCompletion(AliyunDownloadMediaInfo mediaInfo) {
            Log.d("dev100", "onCompletion" + mediaInfo.getVid());

            ContentValues values = new ContentValues();
            values.put("alivid", mediaInfo.getVid());
            values.put("progress", mediaInfo.getProgress());
            values.put("state", DBHelper.DownloadState.STATE_COMPLETE);
            dbHelper.update("tb_download",values,"alivid=?",new String[]{mediaInfo.getVid()});

            Cursor cursor = dbHelper.queryAll("tb_download");
            myInfoEduCacheFragment.updateDownloadInfos(cursor,downloadDataProvider);

            // tb_download holds both ids, so the catalogue vid is found from the SDK's alivid
            // before the lessons are searched.
            Cursor vidCursor = dbHelper.query("tb_download", new String[]{"vid"}, "alivid=?", new String[]{mediaInfo.getVid()},
                    null, null, null);
            if (vidCursor.moveToFirst()) {
                String vid = vidCursor.getString(vidCursor.getColumnIndex("vid"));
                for (int i = 0; i < catalogues.size(); i++) {
                    String mVid = catalogues.get(i).get("VideoId");
                    // The size check skips lessons whose cell the open sheet has not bound. The
                    // catalogue update sits inside the same check, so it is skipped too. For
                    // example, a finished lesson at index 7 with only 5 cells bound changes
                    // neither.
                    if (mVid.equals(vid) && itemCacheContainerList.size()>i) {
                        RelativeLayout relativeLayout = itemCacheContainerList.get(i);
                        relativeLayout.findViewById(R.id.item_cache_cache).setVisibility(View.GONE);
                        relativeLayout.findViewById(R.id.item_cache_cached).setVisibility(View.VISIBLE);
                        eduCatelogueFragment.updateCacheChange(mVid, true);
                    }
                }
            }

            // The slot is freed before the emission, so the observer's pass runs with the lower
            // count.
            runningDownloadCount -= 1;
            // With no scheduler, subscribing runs the emitter on this thread, so the observer's
            // onNext runs within this callback.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    e.onNext(1);
                    e.onComplete();
                    Log.d("dev100", "subscribe: 发送完成下载的消息了.");
                }
            }).subscribe(observer);
        }

        /**
         * Lowers the counter but never below 0, and moves only a row that is still DOWNLOADING to
         * PAUSE.
         */
        @Override
        public void onError(AliyunDownloadMediaInfo mediaInfo, int errorCode, String errorMsg, String requestId) {
            Log.d("dev100", "code" + errorCode + "onError" + errorMsg + "::" + mediaInfo.getVid());
            runningDownloadCount = runningDownloadCount == 0? 0 : runningDownloadCount - 1;
            ContentValues values = new ContentValues();
            values.put("state", DBHelper.DownloadState.STATE_PAUSE);
            dbHelper.update("tb_download",values,"alivid=? and state=?",new String[]{mediaInfo.getVid(),String.valueOf(DBHelper.DownloadState.STATE_DOWNLOADING)});
            // Every error code except 4114 is shown as a toast through PlayerHandler, with the
            // SDK's message as the text.
            if (errorCode != 4114) {

                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putString(DOWNLOAD_ERROR_KEY, errorMsg);
                msg.setData(data);
                msg.what = DOWNLOAD_ERROR;

                playerHandler = new PlayerHandler(MyInfoInvestEduContainerFragment.this);
                playerHandler.sendMessage(msg);

            }

        }

        @Override
        public void onWait(AliyunDownloadMediaInfo mediaInfo) {
            Log.d("dev100", "onWait" + mediaInfo.getVid());
        }

        @Override
        public void onM3u8IndexUpdate(AliyunDownloadMediaInfo mediaInfo, int index) {
            Log.d("dev100", "onM3u8IndexUpdate");

        }

    }

    /**
     * 当前下载列表是否存在相同视频项
     */
    private AliyunDownloadMediaInfo managedMedia(AliyunDownloadMediaInfo info){
        // Returns null while the manager is not yet built or when info is null. Otherwise it
        // returns the first matching entry.
        if (null == downloadManager || null == info) {
            return null;
        }
        for (AliyunDownloadMediaInfo mediaInfo : downloadManager.getMediaInfos()) {
            // Same media only when getVid(), getQuality() and getFormat() are equal as strings (two nulls count as
            // equal) and isEncripted() matches.
            if (TextUtils.equals(mediaInfo.getVid(),info.getVid()) &&
                    TextUtils.equals(mediaInfo.getQuality(), info.getQuality()) &&
                    TextUtils.equals(mediaInfo.getFormat(), info.getFormat()) &&
                    mediaInfo.isEncripted() == info.isEncripted()) {
                return mediaInfo;
            }
        }
        return null;
    }

    /**
     * Only the Download view type is handled, and it opens the cache sheet; any other view type
     * does nothing.
     */
    private class MyPlayViewClickListener implements AliyunVodPlayerView.OnPlayerViewClickListener{
        @Override
        public void onClick(AliyunScreenMode screenMode, AliyunVodPlayerView.PlayViewType viewType) {
            if (viewType == AliyunVodPlayerView.PlayViewType.Download) {
                showAddDownloadView(screenMode);
            }

        }
    }

    /**
     * The static listener classes below keep only a WeakReference to the fragment, so the player
     * view does not keep it alive, and each one does nothing once the fragment is gone.
     */
    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<MyInfoInvestEduContainerFragment> activityWeakReference;
        public MyPrepareListener(MyInfoInvestEduContainerFragment activity) {
            activityWeakReference = new WeakReference<MyInfoInvestEduContainerFragment>(activity);
        }
        @Override
        public void onPrepared() {
            MyInfoInvestEduContainerFragment activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * Reads the fragment but takes no action. Layout changes for rotation are made by
     * onConfigurationChanged through updatePlayerViewMode.
     */
    private static class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {

        private final WeakReference<MyInfoInvestEduContainerFragment> weakReference;

        public MyOrientationChangeListener(MyInfoInvestEduContainerFragment activty) {
            weakReference = new WeakReference<>(activty);
        }

        /**
         * The reference is read and nothing is done with it.
         */
        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            MyInfoInvestEduContainerFragment playLocalActivity = weakReference.get();
        }
    }

    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<MyInfoInvestEduContainerFragment> activityWeakReference;
        public MyStoppedListener(MyInfoInvestEduContainerFragment activity) {
            activityWeakReference = new WeakReference<MyInfoInvestEduContainerFragment>(activity);
        }
        @Override
        public void onStopped() {
            MyInfoInvestEduContainerFragment activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<MyInfoInvestEduContainerFragment> activityWeakReference;
        public MyCompletionListener(MyInfoInvestEduContainerFragment activity) {
            activityWeakReference = new WeakReference<MyInfoInvestEduContainerFragment>(activity);
        }
        @Override
        public void onCompletion() {
            MyInfoInvestEduContainerFragment activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    private static class MyFrameInfoListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<MyInfoInvestEduContainerFragment> activityWeakReference;
        public MyFrameInfoListener(MyInfoInvestEduContainerFragment activity) {
            activityWeakReference = new WeakReference<MyInfoInvestEduContainerFragment>(activity);
        }
        @Override
        public void onFirstFrameStart() {
            MyInfoInvestEduContainerFragment activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFirstFrameStart();
            }
        }
    }

    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<MyInfoInvestEduContainerFragment> weakReference ;
        public MyNetConnectedListener(MyInfoInvestEduContainerFragment activity) {
            weakReference = new WeakReference<MyInfoInvestEduContainerFragment>(activity);
        }

        @Override
        public void onNetUnConnected() {
            MyInfoInvestEduContainerFragment playLocalActivity = weakReference.get();
            if (playLocalActivity != null) {
                playLocalActivity.onNetUnConnected();
            }

        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            MyInfoInvestEduContainerFragment playLocalActivity = weakReference.get();
            if (playLocalActivity != null) {
                playLocalActivity.onReNetConnected(isReconnect);
            }

        }
    }

    /**
     * Only logs; no state changes at seek start.
     */
    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {

        WeakReference<MyInfoInvestEduContainerFragment> weakReference;

        MySeekStartListener(MyInfoInvestEduContainerFragment activity) {
            weakReference = new WeakReference<MyInfoInvestEduContainerFragment>(activity);

        }

        @Override
        public void onSeekStart() {
            MyInfoInvestEduContainerFragment mainActivity = weakReference.get();
            if (mainActivity != null) {
                Log.d("burning", "onSeekStart: ");
            }
        }
    }

    /**
     * After a seek, the active child page is told Paused, which is the state the children receive
     * while the video plays.
     */
    private static class MySeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {

        WeakReference<MyInfoInvestEduContainerFragment> weakReference;

        MySeekCompleteListener(MyInfoInvestEduContainerFragment activity) {
            weakReference = new WeakReference<MyInfoInvestEduContainerFragment>(activity);

        }

        @Override
        public void onSeekComplete() {
            MyInfoInvestEduContainerFragment mainActivity = weakReference.get();
            if (mainActivity != null) {
                Log.d("burning", "onSeekComplete: ");
                MyInfoInvestEduContainerFragment mParentFragment = weakReference.get();
                // playingType picks the receiver: the catalogue page or the cache page.
                if (mParentFragment.playingType == CATALOGUE) {
                    mParentFragment.findChildFragment(MyInfoEduCatelogueFragment.class).setPlayerState(PlayerState.Paused);
                } else {
                    mParentFragment.findChildFragment(MyInfoEduCacheFragment.class).setPlayerState(PlayerState.Paused);
                }
            }
        }
    }


    /**
     * Takes no action when a URL expires; the reference is read and then dropped.
     */
    private static class MyOnUrlTimeExpiredListener implements IAliyunVodPlayer.OnUrlTimeExpiredListener {

        WeakReference<MyInfoInvestEduContainerFragment> weakReference;

        public MyOnUrlTimeExpiredListener(MyInfoInvestEduContainerFragment activity) {
            weakReference = new WeakReference<MyInfoInvestEduContainerFragment>(activity);

        }

        @Override
        public void onUrlTimeExpired(String vid, String format) {
            MyInfoInvestEduContainerFragment mParentFragment = weakReference.get();
        }
    }

    /**
     * Sets up the player view: no loop, blue theme, disk cache flag false with its path and
     * limits, and all listeners. It runs after ButterKnife binding because it uses
     * mAliyunVodPlayerView.
     */
    private void initAliyunPlayerView(View view){
        aliyunVodPlayer = new AliyunVodPlayer(_mActivity);
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //设置是否开启缓存及缓存路径
        String sdDir = MSApplication.getContext().getExternalFilesDir("Cache") + "/ms_video_cache";
        boolean defaultDiskCache = false;
        // The cache directory lives under the app's external Cache folder, and the false flag is
        // passed with it.
        mAliyunVodPlayerView.setPlayingCache(defaultDiskCache, sdDir, 60 * 60, 300L);
        //播放器皮肤
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        //播放器是否循环播放
        mAliyunVodPlayerView.setCirclePlay(false);
        //设置播放器准备完成监听
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        //设置播放器网络连接监听
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        //设置播放器播放完成监听
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        //设置播放器第一帧监听
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(this));
        //设置播放器停止监听
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        //设置关于pageType的自定义点击事件
        mAliyunVodPlayerView.setmOnPlayerViewClickListener(new MyPlayViewClickListener());

        // The orientation and URL-expiry listeners are registered even though their callbacks do
        // nothing.
        mAliyunVodPlayerView.setOrientationChangeListener(new MyOrientationChangeListener(this));
        mAliyunVodPlayerView.setOnUrlTimeExpiredListener(new MyOnUrlTimeExpiredListener(this));
        // This play-button listener is later replaced or removed by forbidPlayBtnEnable, depending
        // on the lesson's access.
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));

        mAliyunVodPlayerView.enableNativeLog();

        // Covers the case where the play auth arrived before the view existed; setPlaySource
        // applies it directly when the view is already there.
        if(mPlayAuth != null){
            mAliyunVodPlayerView.setAuthInfo(mPlayAuth);
        }
        controlView = mAliyunVodPlayerView.getControlView();
    }

    /**
     * 根据是否试看显示相应的播放结束按钮
     */
    private void onCompletion() {
        // Shows the trial-end panel for a trial lesson and the replay button otherwise, with the
        // control bar hidden in both cases.
        Log.d("burning", "onCompletion: ");
        if (currentPlayIsTrial) {
            controlView.setControlBarCanShow(false);
            controlView.setCustomTrialEndCanShow(true);
        } else {
            controlView.setCustomRePlayBtnCanShow(true);
            controlView.setControlBarCanShow(false);
        }
        controlView.show();

        mAliyunVodPlayerView.getControlView().reset();
        // The child page is told Started once playback has ended, the state the children receive
        // while the video is not playing.
        if (playingType == CATALOGUE) {
            eduCatelogueFragment.setPlayerState(PlayerState.Started);
        } else {
            myInfoEduCacheFragment.setPlayerState(PlayerState.Started);
        }

        // These listeners are set again on every completion and replace the earlier ones; both
        // replay paths restore the control bar and tell the child Paused.
        controlView.setOnCustomPlayEndStateClickListener(new ControlView.OnCustomPlayEndClickListener() {
            @Override
            public void OnCustomPlayEndClick() {
                mAliyunVodPlayerView.rePlay();
                controlView.setCustomRePlayBtnCanShow(false);
                controlView.setControlBarCanShow(true);
                if (playingType == CATALOGUE) {
                    eduCatelogueFragment.setPlayerState(PlayerState.Paused);
                } else {
                    myInfoEduCacheFragment.setPlayerState(PlayerState.Paused);
                }
            }
        });
        controlView.setOnCustomBuyClickListener(new ControlView.OnCustomBuyClickListener() {
            @Override
            public void OnCustomBuyClick() {
                toBuy();
            }
        });
        controlView.setOnCustomSmallReplayClickListener(new ControlView.OnCustomSmallReplayClickListener() {
            @Override
            public void OnCustomSmallReplayClick() {
                mAliyunVodPlayerView.rePlay();
                controlView.setCustomTrialEndCanShow(false);
                controlView.setControlBarCanShow(true);
                if (playingType == CATALOGUE) {
                    eduCatelogueFragment.setPlayerState(PlayerState.Paused);
                } else {
                    myInfoEduCacheFragment.setPlayerState(PlayerState.Paused);
                }
            }
        });
        // Marks the finished video's tb_play row with progress 1.0. onPrepared and
        // onPlayStateSwitch read this value and then start from the beginning instead of seeking.
        ContentValues values = new ContentValues();
        String mVid = mAliyunVodPlayerView.getMediaInfo().getVideoId();
        values.put("progress", 1.0);//播放进度：1为播放完成
        dbHelper.update("tb_play",values,"alivid=?",new String[]{mVid});
    }

    /**
     * 播放第一帧时记录播放历史
     */
    private void onFirstFrameStart() {
        // Records the alivid in lastPlayAliPlayId in both modes, but updates the tb_play history
        // row (vid, tutorialId, lastPlayTime) only for catalogue playback.
        Log.d("burning", "onFirstFrameStart: ");
        String mVid = mAliyunVodPlayerView.getMediaInfo().getVideoId();
        ContentValues values = new ContentValues();
        values.put("vid", currentPlayVid);
        values.put("tutorialId", tutorialId);
        values.put("lastPlayTime", System.currentTimeMillis());
        Log.d("~~~~~~", "onFirstFrameStart: alivid: " + mVid);
        // onStopped writes to this id when the player's current id differs, so progress lands on
        // the video whose first frame was last seen.
        lastPlayAliPlayId = mVid;
        if (playingType == CATALOGUE) {
            dbHelper.update("tb_play", values, "alivid=?", new String[]{mVid});
        }
        // The catalogue page's history is updated for cached playback as well.
        eduCatelogueFragment.updatePlayHistory(mVid);
        if (playingType == CATALOGUE) {
            eduCatelogueFragment.setPlayerState(PlayerState.Paused);
        } else {
            myInfoEduCacheFragment.setPlayerState(PlayerState.Paused);
        }
    }

    /**
     * 播放器点击播放按钮监听
     */
    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {

        /**
         * Forwards taps on the player's play or pause button to onPlayStateSwitch, if the fragment
         * still exists.
         */
        WeakReference<MyInfoInvestEduContainerFragment> weakReference;
        MyPlayStateBtnClickListener(MyInfoInvestEduContainerFragment activity) {
            weakReference = new WeakReference<MyInfoInvestEduContainerFragment>(activity);
        }
        @Override
        public void onPlayBtnClick(PlayerState playerState) {
            MyInfoInvestEduContainerFragment activity= weakReference.get();
            if (activity != null){

            activity.onPlayStateSwitch();}
        }
    }

    /**
     * 播放器在播放、停止、完成、加载视频各个状态下点击事件监听
     */
    private void onPlayStateSwitch() {
        // The child pages receive the state from before the toggle, so a playing video sends
        // Started as it pauses. This matches the rest of the file: children get Paused while the
        // video plays and Started while it is stopped or finished.
        PlayerState playerState = mAliyunVodPlayerView.getAliyunVodPlayer().getPlayerState();
        //非自定义状态的隐藏显示逻辑api
        controlView.setControlBarCanShow(true);
        // Any tap hides the custom play and trial overlays and brings back the normal control bar.
        controlView.setCustomPlayBtnCanShow(false);
        controlView.setCustomTrialBtnCanShow(false);
        if (playingType == CATALOGUE) {
            (findChildFragment(MyInfoEduCatelogueFragment.class)).setPlayerState(playerState);
        } else {
            myInfoEduCacheFragment.setPlayerState(playerState);
        }

        // Started pauses and Paused resumes; Prepared and Completed are handled below, and other
        // states only update the overlays and the child.
        if (playerState == PlayerState.Started) {// 暂停的操作
            mAliyunVodPlayerView.pause();
        } else if (playerState == PlayerState.Paused) { //开始的操作
            mAliyunVodPlayerView.start();
        }else if (playerState==PlayerState.Prepared){ //准备的状态如果用户进度是100%和0% 从头播放 其他按保存进度播放
            // Starts from the beginning when the stored progress reads as 1.0, otherwise seeks to
            // the saved currentPosition. If there is no tb_play row for the alivid, nothing is
            // started.
            String mVid = mAliyunVodPlayerView.getMediaInfo().getVideoId();
            Cursor cursor = dbHelper.query("tb_play", new String[]{"currentPosition","progress"}, "alivid=?", new String[]{mVid},
                    null, null, null);
            if (cursor.moveToNext()) {
                long lastPlayPosition = cursor.getLong(cursor.getColumnIndex("currentPosition"));
                double progress = cursor.getLong(cursor.getColumnIndex("progress"));
                Log.d("burning","setPlaySource: "+lastPlayPosition);

                if (String.valueOf(progress).equals("1.0")||String.valueOf(progress).equals("0")) {
                    mAliyunVodPlayerView.start();
                } else {
                    //上次播放还没完成，续播
                    mAliyunVodPlayerView.FirstSeekTo(((int) lastPlayPosition));
                }
            }
        } else if (playerState==PlayerState.Completed){//完成的按钮 视频播放完了再次点击就重播
            // A tap after the end replays from the start and tells the child Paused, because
            // playback resumes.
            controlView.setCustomRePlayBtnCanShow(false);
            mAliyunVodPlayerView.rePlay();
            if (playingType == CATALOGUE) {
                eduCatelogueFragment.setPlayerState(PlayerState.Paused);
            } else {
                myInfoEduCacheFragment.setPlayerState(PlayerState.Paused);
            }
        }
    }

    /**
     * Shows the trial or play overlay with the bar hidden. With isAutoPlay set it then starts or
     * resumes by itself and clears every overlay.
     */
    private void onPrepared(){
        Log.d("~~~~~", "onPrepared: ");
        if (currentPlayIsTrial) {
            controlView.setCustomTrialBtnCanShow(true);
            controlView.setControlBarCanShow(false);
        } else {
            controlView.setCustomPlayBtnCanShow(true);
            controlView.setControlBarCanShow(false);
        }
        if (isAutoPlay) {
            String mVid = mAliyunVodPlayerView.getMediaInfo().getVideoId();
            Cursor cursor = dbHelper.query("tb_play", new String[]{"currentPosition","progress"}, "alivid=?", new String[]{mVid},
                    null, null, null);
            if (cursor.moveToNext()) {
                long lastPlayPosition = cursor.getLong(cursor.getColumnIndex("currentPosition"));
                double progress = cursor.getLong(cursor.getColumnIndex("progress"));
                Log.d("burning","setPlaySource: "+lastPlayPosition);
                // Decides between starting over and resuming: progress 1.0 or a saved position
                // under 15 000 ms starts over. For example, 12 000 ms starts from 0, while 90 000
                // ms seeks to 90 000.
                if (String.valueOf(progress).equals("1.0")||String.valueOf(progress).equals("0")) {
                    mAliyunVodPlayerView.start();
                } else if(lastPlayPosition<15*1000) {
                    //进度不足15秒，从头播放
                    mAliyunVodPlayerView.start();
                }else {
                    //上次播放还没完成，续播
                    mAliyunVodPlayerView.FirstSeekTo(((int) lastPlayPosition));
                }
            }

            // With auto-play on, all custom overlays are hidden whether or not a tb_play row was
            // found.
            controlView.setCustomPlayBtnCanShow(false);
            controlView.setCustomRePlayBtnCanShow(false);
            controlView.setCustomTrialBtnCanShow(false);
            controlView.setCustomTrialEndCanShow(false);
            controlView.setControlBarCanShow(true);


        }

        // Cached playback hides the overlays here; its autostart was already handed to the view by
        // setAutoPlay.
        if (isLocalAutoPlay) {
            controlView.setCustomPlayBtnCanShow(false);
            controlView.setCustomRePlayBtnCanShow(false);
            controlView.setCustomTrialBtnCanShow(false);
            controlView.setCustomTrialEndCanShow(false);
            controlView.setControlBarCanShow(true);
        }

    }

    /**
     *  记录播放的现在位置和进度
     */
    private void onStopped(){
        // Runs when the player stops, including during onDestroyView, so the position is saved
        // before the view is released.
        Log.d("~~~~~", "onStopped: ");
        AliyunVodPlayer player = mAliyunVodPlayerView.getAliyunVodPlayer();


        long CurrentPosition = player.getCurrentPosition();
        long Duration = player.getDuration();
        String vid = player.getMediaInfo().getVideoId();
        // Progress is rounded to two decimals. For example, 45 000 of 120 000 ms gives 0.375,
        // times 100 is 37.5, rounded to 38, so 0.38. With both values 0 the division gives NaN,
        // and Math.round turns that into 0.
        double progress = Math.round((float) CurrentPosition / Duration * 100) / 100.0;
        if (!vid.equals(lastPlayAliPlayId)) {
            vid = lastPlayAliPlayId;
        }
        ContentValues value = new ContentValues();
        value.put("progress", progress);//播放进度：1为播放完成
        value.put("currentPosition", CurrentPosition);
        value.put("duration", Duration);
        Log.d("~~~~~~", "onStopped: alivid : "+vid);
        // Saves progress, position and duration by alivid; onPrepared and onPlayStateSwitch read
        // these back to decide where to resume.
        dbHelper.update("tb_play", value, "alivid=?", new String[]{vid});
        // After a stop the active child gets Started, the state for a video that is not playing.
        if (playingType == CATALOGUE) {
            eduCatelogueFragment.setPlayerState(PlayerState.Started);
        } else {
            myInfoEduCacheFragment.setPlayerState(PlayerState.Started);
        }
    }

    /**
     * 设置播放源
     */
    private void setPlaySource(String alivid, String playAuthUrl){

        // Quality is fixed at LD. The auth is kept in mPlayAuth so a view built later can still
        // use it.
        AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        builder.setVid(alivid);
        builder.setPlayAuth(playAuthUrl);
        builder.setQuality("LD");
        mPlayAuth = builder.build();
        //传入播放凭证
        if(mAliyunVodPlayerView != null) {
            // Clears the cache page's play list before a catalogue source replaces the player's
            // source.
            if (myInfoEduCacheFragment != null) {
                myInfoEduCacheFragment.setPlayListEmpty();
            }
            mAliyunVodPlayerView.setAuthInfo(mPlayAuth);
        }
    }

    /**
     * 设置下载源
     */
    private void setDownloadSource(String alivid, String playAuthUrl){
        // Builds the same LD auth used for playback, but hands it to the download manager.
        AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        builder.setVid(alivid);
        builder.setPlayAuth(playAuthUrl);
        builder.setQuality("LD");
        AliyunPlayAuth source = builder.build();

        // Preparing leads to the listener's onPrepared, which adds or reuses the item and starts
        // it; the caller stores the auth in downLoadInfo.
        downloadManager.prepareDownloadMedia(source);
    }

    /**
     * Opens a bottom sheet with a 5-column grid with one cell per lesson. A tap queues or cancels
     * a download, and Cache All queues every eligible lesson.
     */
    private void showAddDownloadView(final AliyunScreenMode screenMode){

        // Cleared first so that cell i lines up with catalogues index i while the grid binds.
        itemCacheContainerList.clear();
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog_cache,null,false);
        bottomSheetDialog.setContentView(contentView);

        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.bottom_dialog_cache_rv);
        bottomDialogPb = (ProgressBar) contentView.findViewById(R.id.bottom_dialog_pb);
        TextView cacheAll = (TextView) contentView.findViewById(R.id.bottom_dialog_cache_all);
        TextView cacheCancel = (TextView) contentView.findViewById(R.id.bottom_dialog_cache_cancel);
        TextView titleTv = (TextView) contentView.findViewById(R.id.bottom_dialog_cache_title);
        // Uses the course name from videoModel when it is set, otherwise the name passed in the
        // arguments.
        titleTv.setText((videoModel == null || TextUtils.isEmpty(videoModel.name)) ? name : videoModel.name);

        rv.setLayoutManager(new GridLayoutManager(getContext(),5));
        rv.setAdapter(new CommonAdapter<Map<String, String>>(getContext(), R.layout.item_cache, catalogues) {
            @Override
            protected void convert(ViewHolder holder, final Map<String, String> catalogue, int position) {
                final String vid = catalogue.get("VideoId");
                String lessonNo = EduLessonKeys.normalize(catalogue.get("LessonNo"));
                // Uses the normalized LessonNo, or the 1-based position when there is none; for
                // example, position 4 with no number shows 5.
                holder.setText(R.id.item_cache_name, lessonNo != null ? lessonNo : String.valueOf(position + 1));
                RelativeLayout cacheContainer = holder.getView(R.id.item_cache_container);

                cacheContainer.setTag(vid);
                itemCacheContainerList.add(cacheContainer);

                // Highlights the cell of the lesson chosen for playback, matched on its catalogue
                // VideoId.
                if (!TextUtils.isEmpty(currentPlayVid) && vid.equals(currentPlayVid)) {
                    holder.getView(R.id.item_cache_name).setSelected(true);
                }


                // The cached icon needs state COMPLETE and the progress string "100". Any other
                // existing row shows the in-progress icon, so a paused row at 40 shows it too.
                Cursor cursor = dbHelper.query("tb_download", new String[]{"progress","state"}, "vid=?", new String[]{vid},
                        null, null, null);
                if (cursor.moveToNext()) {
                    String progress = cursor.getString(cursor.getColumnIndex("progress"));
                    String state = cursor.getString(cursor.getColumnIndex("state"));

                    //设置item的数据
                    if (String.valueOf(DBHelper.DownloadState.STATE_COMPLETE).equals(state) && "100".equals(progress)) {
                        holder.setVisible(R.id.item_cache_cached, true);
                    } else {
                        holder.setVisible(R.id.item_cache_cache, true);
                    }
                } else {
                    // Without a row for this vid, the catalogue's isShowCachedUI flag can mark it
                    // cached. Otherwise the in-progress icon appears only if an equivalent vid is
                    // waiting or downloading.
                    if ("true".equals(catalogue.get("isShowCachedUI"))){//没有下载记录时由catalogue的字段控制已缓存的UI
                        holder.setVisible(R.id.item_cache_cached, true);
                    } else if (isLessonDownloading(vid)) {
                        holder.setVisible(R.id.item_cache_cache, true);
                    }
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lessons without full access and lessons whose equivalent vids are
                        // already queued or running only show a toast.
                        if (!hasFullAccess(catalogue)) {
                            Toast.makeText(_mActivity, R.string.edu_lesson_locked, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isLessonDownloading(vid)) {
                            Toast.makeText(_mActivity, R.string.edu_download_in_progress, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Whether to queue or cancel is decided by which icons are visible, not by
                        // reading the table again.
                        if (holder.getView(R.id.item_cache_cached).getVisibility() != View.VISIBLE) {
                            final ImageView cacheing = holder.getView(R.id.item_cache_cache);
                            if (cacheing.getVisibility() != View.VISIBLE) {//准备要下了
                                cacheing.setVisibility(View.VISIBLE);
                                // The current adapter position goes onto the queue, so the
                                // observer's onNext can proceed.
                                startDownLoadPositionQueue.add(holder.getAdapterPosition());
                                //存入数据库
                                String vid = catalogue.get("VideoId");
                                String duration = catalogue.get("Duration");
                                ContentValues values = new ContentValues();
                                values.put("vid", vid);
                                values.put("title", catalogue.get("Name"));
                                values.put("cover", catalogue.get("Cover"));
                                values.put("size", duration);
                                values.put("state", DBHelper.DownloadState.STATE_WAIT);
                                // The lesson is stored as STATE_WAIT with its catalogue fields,
                                // and the lesson's Duration goes in the size column.
                                // startDownloadMedia then promotes it if a slot is free.
                                dbHelper.insert("tb_download",values, "vid=?",new String[]{vid});
                                startDownloadMedia();
                            } else {//取消下载

                                // The vid is read again from catalogues at the cell's current
                                // adapter position.
                                final String vid = catalogues.get(holder.getAdapterPosition()).get("VideoId");

                                Cursor cursor = dbHelper.query("tb_download", new String[]{"state"}, "vid=?", new String[]{vid},
                                        null, null, null);
                                if (cursor.moveToNext()) {
                                    int state = cursor.getInt(cursor.getColumnIndex("state"));
                                    // Running or paused downloads ask for confirmation. On confirm
                                    // the row goes to IDLE, the icon hides, the counter drops by
                                    // one and the next row is tried.
                                    if (state == DBHelper.DownloadState.STATE_DOWNLOADING || state == DBHelper.DownloadState.STATE_PAUSE) {
                                        new MaterialDialog.Builder(_mActivity)
                                                .title(getString(R.string.help) + ":")
                                                .content(R.string.is_cancle_download)
                                                .positiveText(getString(R.string.action_ok))
                                                .positiveColor(_mActivity.getResources().getColor(R.color.orange))
                                                .negativeText(getString(R.string.action_cancel))
                                                .negativeColor(_mActivity.getResources().getColor(R.color.blackfont))
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                                        cacheing.setVisibility(View.GONE);
                                                        ContentValues values = new ContentValues();
                                                        values.put("state", DBHelper.DownloadState.STATE_IDLE);
                                                        dbHelper.update("tb_download", values, "vid=?", new String[]{vid});
                                                        dialog.dismiss();

                                                        //控制正在下载个数量
                                                        runningDownloadCount -=1;
                                                        //下载
                                                        startDownloadMedia();
                                                    }
                                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction action) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                    } else if (state == DBHelper.DownloadState.STATE_WAIT) { //等待中,直接停止下载

                                        // A waiting row is cancelled without a dialog: it goes to
                                        // IDLE, the icon hides, the cache page refreshes and the
                                        // counter drops by one.
                                        ContentValues values = new ContentValues();
                                        values.put("state", DBHelper.DownloadState.STATE_IDLE);
                                        dbHelper.update("tb_download", values, "vid=?", new String[]{vid});
                                        cacheing.setVisibility(View.GONE);

                                        Cursor cursor2 = dbHelper.queryAll("tb_download");
                                        myInfoEduCacheFragment.updateDownloadInfos(cursor2, downloadDataProvider);

                                        runningDownloadCount-=1;
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });

        cacheCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // Queues every bound cell that has full access, is not already queued, running or cached,
        // and has its in-progress icon hidden, then starts downloads once for the whole batch.
        cacheAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < itemCacheContainerList.size(); i++) {
                    RelativeLayout relativeLayout = itemCacheContainerList.get(i);
                    // Index i is used for both itemCacheContainerList and catalogues, so the loop
                    // relies on the grid having bound cells in catalogue order.
                    if (hasFullAccess(catalogues.get(i)) && !isLessonDownloading(catalogues.get(i).get("VideoId")) && relativeLayout.findViewById(R.id.item_cache_cached).getVisibility() != View.VISIBLE) {
                        ImageView cacheing = relativeLayout.findViewById(R.id.item_cache_cache);
                        if (cacheing.getVisibility() != View.VISIBLE) {
                            cacheing.setVisibility(View.VISIBLE);
                            startDownLoadPositionQueue.add(i);
                            //存入数据库
                            String vid = catalogues.get(i).get("VideoId");
                            String duration = catalogues.get(i).get("Duration");
                            ContentValues values = new ContentValues();
                            values.put("vid", vid);
                            values.put("title", catalogues.get(i).get("Name"));
                            values.put("cover", catalogues.get(i).get("Cover"));
                            values.put("size", duration);
                            values.put("state", DBHelper.DownloadState.STATE_WAIT);
                            dbHelper.insert("tb_download",values, "vid=?",new String[]{vid});
                        }
                    }
                }
                startDownloadMedia();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * 开始下载排队中的视频
     */
    private void startDownloadMedia(){
        // Refreshes the cache page, then walks a second cursor, because the first one is used up
        // by the page.
        Cursor cursor = dbHelper.queryAll("tb_download");
        myInfoEduCacheFragment.updateDownloadInfos(cursor, downloadDataProvider);

        cursor = dbHelper.queryAll("tb_download");
        // Walks the rows in table order: the first running row stops the walk, and each waiting
        // row is promoted while a slot is free. With a limit of 1 and a count of 0, the rows
        // [COMPLETE, WAIT a, WAIT b] promote a, the count becomes 1, and the walk ends before b.
        cursorloop:
        while (cursor.moveToNext() && runningDownloadCount < maxDownloadSize) {

            String state = cursor.getString(cursor.getColumnIndex("state"));
            String vid = cursor.getString(cursor.getColumnIndex("vid"));
            // The state is parsed from its string form, so a non-numeric value throws
            // NumberFormatException.
            int intState = Integer.parseInt(state);
            switch (intState) {
                case DBHelper.DownloadState.STATE_COMPLETE: //下载完成
                    break;
                case DBHelper.DownloadState.STATE_DOWNLOADING:  //下载中，没结束，不处理
                    break cursorloop;
                case DBHelper.DownloadState.STATE_WAIT:  //等待中，获取排队的第一个
                    runningDownloadCount++;
                    VideoModel videoPlayExecute=eduContainerPresenter.getVideoPlayExecute(mApp.getmAccessKey(),mApp.getLang(),vid);
                    String videoId = videoPlayExecute.videoId;
                    String alivid =videoPlayExecute.aliVodId;

                    ContentValues values = new ContentValues();
                    values.put("alivid", alivid);
                    values.put("state", DBHelper.DownloadState.STATE_DOWNLOADING);
                    dbHelper.update("tb_download", values, "vid=?", new String[]{videoId});

                    String playAuthUrl =videoPlayExecute.playAuthUrl;
                    setDownloadSource(alivid, playAuthUrl);
                    downLoadInfo.put(alivid, playAuthUrl);
                    // This break leaves only the switch, so the walk goes on to the next row while
                    // the limit allows; the observer's onNext stops after one row instead.
                    break;
                case DBHelper.DownloadState.STATE_PAUSE:
                    //之前暂停的，这里不处理
                    break;
                case DBHelper.DownloadState.STATE_IDLE:  //未下载，不处理
                    break;
            }
        }
    }


    /**
     *  停止下载
     *
     * @param restart 是否重新下一个
     */
    private void stopDownloadMedia(String alivid, boolean restart){
        // Stops the manager's own instance of each provider item with this alivid, or the provider
        // item if the manager has none, and sets the row to PAUSE.
        for(AliyunDownloadMediaInfo info : downloadDataProvider.getAllDownloadMediaInfo()){
            if(info.getVid().equals(alivid)){
                AliyunDownloadMediaInfo old = managedMedia(info);

                downloadManager.stopDownloadMedia(old != null ? old : info);

                ContentValues values = new ContentValues();
                values.put("state", DBHelper.DownloadState.STATE_PAUSE);
                dbHelper.update("tb_download", values, "alivid=?", new String[]{alivid});
            }
        }
        refreshCacheList();
        // With restart, a slot is freed (never below 0) and the next waiting row is promoted;
        // restartDownloadMedia passes false so nothing else starts.
        if (restart) {
            runningDownloadCount = runningDownloadCount == 0? 0 : runningDownloadCount - 1;
            startDownloadMedia();
        }
    }
    private void restartDownloadMedia(AlivcDownloadMediaInfo info){
        //停止其他下载任务
        Cursor cursor = dbHelper.queryAll("tb_download");
        // Pauses every running download first, so the requested one is the only one the manager is
        // running.
        while (cursor.moveToNext()) {
            int state =	cursor.getInt(cursor.getColumnIndex("state"));
            String vid =	cursor.getString(cursor.getColumnIndex("vid"));
            String alivid = cursor.getString(cursor.getColumnIndex("alivid"));
            if (state == DBHelper.DownloadState.STATE_DOWNLOADING) {
                stopDownloadMedia(alivid,false);
            }
        }
        for (AliyunDownloadMediaInfo i : downloadDataProvider.getAllDownloadMediaInfo()) {
            if (i.getVid().equals(info.getAliyunDownloadMediaInfo().getVid())) {
                // Fetches a fresh auth for the lesson and stores it under the new alivid, so the
                // refresh callback can find it.
                VideoModel videoPlayExecute=eduContainerPresenter.getVideoPlayExecute(mApp.getmAccessKey(),mApp.getLang(),info.getVideoId());
                String alivid =videoPlayExecute.aliVodId;
                String playAuthUrl =videoPlayExecute.playAuthUrl;
                downLoadInfo.put(alivid, playAuthUrl);

                // The manager's instance is reused; an unknown item is added before
                // startDownloadMedia starts it.
                AliyunDownloadMediaInfo old = managedMedia(i);
                if (old != null) {
                    i = old;
                }else{
                        downloadManager.addDownloadMedia(i);
                }
                downloadManager.startDownloadMedia(i);
            }
        }

    }

    /**
     * Shows download error toasts on the handler's thread; the fragment is held weakly and a
     * missing fragment drops the message.
     */
    private static class PlayerHandler extends Handler {
        private final WeakReference<MyInfoInvestEduContainerFragment> mActivty;

        public PlayerHandler(MyInfoInvestEduContainerFragment aliyunLocalPlayerActivity) {
            mActivty = new WeakReference<MyInfoInvestEduContainerFragment>(aliyunLocalPlayerActivity);
        }


        @Override
        public void handleMessage(Message msg) {
            MyInfoInvestEduContainerFragment activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case DOWNLOAD_ERROR:
                        Bundle data = msg.getData();
                        // The error text defaults to null when the Bundle has no entry.
                        String error = data.getString(DOWNLOAD_ERROR_KEY, null);
                        Toast.makeText(activity.getContext(),error,Toast.LENGTH_LONG).show();
                        Log.d("donwload",msg.getData().getString(DOWNLOAD_ERROR_KEY));
                        break;
                }
            }

        }
    }

    /**
     * 网络断开时记录错误状态
     */
    private void onNetUnConnected() {
        currentError = ErrorInfo.UnConnectInternet;
    }

    /**
     * Any reconnect sets the state back to Normal, whatever isReconnect says.
     */
    private void onReNetConnected(boolean isReconnect) {
        currentError = ErrorInfo.Normal;
    }

    /**
     * Delegates with lessonNo 0, meaning no lesson is requested.
     */
    public static MyInfoInvestEduContainerFragment newInstance(String tutorialId, String isPurchased, String name, String courseLength, String price){
        return newInstance(tutorialId,isPurchased,name,courseLength,price,0);
    }
    /**
     * A positive lessonNo makes initView open the catalogue tab and showTutorialCourseInfo play
     * that lesson.
     */
    public static MyInfoInvestEduContainerFragment newInstance(String tutorialId, String isPurchased, String name, String courseLength, String price, int lessonNo){
        MyInfoInvestEduContainerFragment fragment = new MyInfoInvestEduContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_LESSON_NO, lessonNo);
        bundle.putString(ARGS_TUTORIALID, tutorialId);
        bundle.putString(ARGS_ISPURCHASED, isPurchased);
        bundle.putString(ARGS_NAME, name);
        bundle.putString(ARGS_COURSELENGTH, courseLength);
        bundle.putString(ARGS_PRICE, price);
        fragment.setArguments(bundle);
        return  fragment;
    }

    /**
     * An external play-status event acts like a tap on the play button; a null event is ignored.
     */
    @Subscribe
    public void getPlayStatus(PlayStatuEvent event) {
        if (event != null) {
            onPlayStateSwitch();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * Rotation redoes the player layout without recreating anything.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view exists, so
        // subscribers may run between onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        eduContainerPresenter = new MyInfoEduContainerPresenter(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tutorialId = arguments.getString(ARGS_TUTORIALID);
            isPurchased =   arguments.getString(ARGS_ISPURCHASED);
            name =   arguments.getString(ARGS_NAME);
            courseLength =   arguments.getString(ARGS_COURSELENGTH);
            price =   arguments.getString(ARGS_PRICE);
            requestedLessonNo = arguments.getInt(ARGS_LESSON_NO, 0);
        }
        // The observer exists before onCreateView starts the download setup, so onCompletion
        // always has one to subscribe.
        initDownloadObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before initView assigns the child pages; its callback null-checks both pages for
        // that case.
        copyAssets();
        View view = inflater.inflate(R.layout.fragment_my_info_invest_edu_container, container, false);
        bind = ButterKnife.bind(this, view);
        initView();
        initAliyunPlayerView(view);
        // The reply arrives in showTutorialCourseInfo or in showTutorialCourseErrorInfo.
        eduContainerPresenter.getTutorialCourse(mApp.getmAccessKey(),mApp.getLang(),tutorialId);
        return view;
    }

    private void initView() {
        String[] titles = {getString(R.string.introduction), getString(R.string.contents), getString(R.string.cache)};
        final ArrayList<Fragment> fragments = new ArrayList<>();
        // The introduction page is always created new; only the catalogue and cache pages are
        // looked up among restored children.
        fragments.add(MyInfoEduIntroduceFragment.newInstance(isPurchased, name, courseLength, price));
        // After a recreation the pager shows the restored pages, so those are the ones held here.
        eduCatelogueFragment = findChildFragment(MyInfoEduCatelogueFragment.class);
        if (eduCatelogueFragment == null) {
            eduCatelogueFragment = MyInfoEduCatelogueFragment.newInstance(tutorialId);
        }
        fragments.add(eduCatelogueFragment);
        myInfoEduCacheFragment = findChildFragment(MyInfoEduCacheFragment.class);
        if (myInfoEduCacheFragment == null) {
            myInfoEduCacheFragment  = MyInfoEduCacheFragment.newInstance();
        }
        fragments.add(myInfoEduCacheFragment);

        // The buy button starts hidden here, and nothing in this file shows it again.
        eduIntroduceBuy.setVisibility(View.GONE);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        };

        eduIntroduceVp.setAdapter(fragmentPagerAdapter);
        // A limit of 2 keeps all three pages alive, so the catalogue and cache pages can take
        // updates while off screen.
        eduIntroduceVp.setOffscreenPageLimit(2);
        eduIntroduceTab.setViewPager(eduIntroduceVp, titles);
        // A requested lesson opens the catalogue tab, index 1.
        if (requestedLessonNo > 0) {
            eduIntroduceTab.setCurrentTab(1);
        }

        //播放目录的播放按钮监听
        eduCatelogueFragment.setOnPlayBtnClickListener(new MyInfoEduCatelogueFragment.OnPlayBtnClickListener() {
            @Override
            public void onClick(){
                // Both branches call onPlayStateSwitch, which reads the player state on its own.
                if (mAliyunVodPlayerView.isPlaying()) {
                    onPlayStateSwitch();
                } else {
                    onPlayStateSwitch();
                }

            }

        });

    }

    /**
     * Uses videoModel's product and payment fields, so it works only after the course has loaded;
     * the reply comes back in showPaymentCreate.
     */
    @OnClick(R.id.edu_introduce_buy)
    public void toBuy() {
        eduContainerPresenter.getPaymentCreate(videoModel.productId,videoModel.paymentType,videoModel.internalPaymentId);
    }

    @Override
    public void onDestroy() {
        // Only the most recent handler is cleared, since each error creates a new one.
        if (playerHandler != null) {
            // Pending error toasts are dropped.
            playerHandler.removeMessages(DOWNLOAD_ERROR);
            playerHandler = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView(){
        // The player stops (onStopped saves the position) before unbind clears its field.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroyView();
        bind.unbind();
    }

    /**
     * The layout is recomputed before the player resumes, in case the orientation changed while
     * the fragment was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        updatePlayerViewMode();
        if(mAliyunVodPlayerView!=null){
            mAliyunVodPlayerView.onResume();
        }
    }
    /**
     * Passes the stop on to the player view once the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(mAliyunVodPlayerView!=null){
            mAliyunVodPlayerView.onStop();
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }



    /**
     * 更新播放器模式
     */
    private void updatePlayerViewMode() {
        // Portrait height is 9/16 of the screen width, so a width of 1080 gives 1080 * 9 / 16 =
        // 607.5, cast down to 607, with a top margin equal to the status bar height.
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //   显示状态栏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // 高度为宽度的16分之9, 即16:9
                layoutParams.height = (int) (ScreenUtils.getWidth(getContext()) * 9.0f / 16);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // 设置距状态栏高度
                layoutParams.topMargin = ((BaseActivity) _mActivity).getStatusBarHeight();
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //  隐藏状态栏, 特殊型号手机除外
                if (!isStrangePhone()) {
                    // Landscape goes fullscreen with immersive sticky flags, except on the listed
                    // devices, which keep the window flags unchanged but still get a full-size
                    // player.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
            }
        }
    }

    /**
     * 兼容性问题
     * 根据设备名称来确定是否是某种特殊型号的设备
     */
    private boolean isStrangePhone() {
        // Build.DEVICE is compared case-insensitively against a fixed list; two entries also
        // require a matching Build.MANUFACTURER.
        String currentPhoneDevice = Build.DEVICE;
        boolean strange;
        if ("mx5".equalsIgnoreCase(currentPhoneDevice)
                || "Redmi Note2".equalsIgnoreCase(currentPhoneDevice)
                || "Z00A_1".equalsIgnoreCase(currentPhoneDevice)
                || "hwH60-L02".equalsIgnoreCase(currentPhoneDevice)
                || "hermes".equalsIgnoreCase(currentPhoneDevice)
                || ("V4".equalsIgnoreCase(currentPhoneDevice) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(currentPhoneDevice) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER)))
        {
            strange = true;
        }else {
            strange = false;
        }
        VcPlayerLog.e("dev1115 " , " Build.Device = "+currentPhoneDevice +" , isStrange = " + strange);
        return strange;

    }


    @Override
    public void showErrorInfo(String errorInfo) {
        ToastUtils.showShortToast(errorInfo);
    }

    /**
     * Success shows a toast and leaves the screen. Failure, including the cancel callback from
     * showPaymentCreate, pushes the purchase-failed page through StartBrotherEvent.
     */
    @Override
    public void showGooglePay(boolean success, float value, String text, String extra) {
        if (success) {
            ToastUtils.showShortToast(getResources().getString(R.string.Payment_successful));
            _mActivity.onBackPressed();
            return;
        }
        EventBus.getDefault().post(new StartBrotherEvent(MyPurchaseFailFragment.newInstance()));
    }

    /**
     * A failed course load locks the player by treating the course as neither purchased nor open
     * to trial.
     */
    @Override
    public void showTutorialCourseErrorInfo(String errorInfo) {
        forbidPlayBtnEnable("0", "0");
        ToastUtils.showShortToast(errorInfo);
    }

    @Override
    public void showTutorialCourseInfo(VideoModel video, List<Map<String, String>> catalogues) {
        // Keeps the course and its lessons, then lets EduLessonKeys record and mark them before a
        // lesson is chosen.
        videoModel = video;
        this.catalogues = catalogues;
        EduLessonKeys.remember(_mActivity, video.productCode, catalogues);
        EduLessonKeys.markCached(_mActivity, catalogues, dbHelper);
        // Chooses in this order: the requested lesson, then the tutorial's most recent tb_play row
        // (lastPlayTime descending), then the first lesson. For example, requesting 3 picks the
        // entry whose normalized LessonNo is "3".
        Map<String,String> lesson = findLesson(catalogues, requestedLessonNo);
        // Reset at once, so the request is used only for this first reply.
        requestedLessonNo = 0;
        // 指定了课程的播放该课程，否则有历史记录的按历史记录播放，没历史记录的播放第一个
        int selectIndex = 0;
        Cursor cursor = dbHelper.query("tb_play", new String[]{"vid"},"tutorialId=?",new String[]{tutorialId},
                null,null,"lastPlayTime desc");
        if (lesson != null) {
            if (mAliyunVodPlayerView != null) {
                forbidPlayBtnEnable(purchasedFor(lesson), trialAvailableFor(lesson));
            }
            currentPlayVid = lesson.get("VideoId");
            eduContainerPresenter.getVideoPlay(mApp.getmAccessKey(),mApp.getLang(),currentPlayVid);
            selectIndex = catalogues.indexOf(lesson);
            lesson.put("IsSelected","true");
        }else if (cursor.moveToFirst()) {
            String vid = cursor.getString(cursor.getColumnIndex("vid"));
            for (Map<String,String> catalogue:catalogues) {
                if (catalogue.get("VideoId").equals(vid)) {
                    if (mAliyunVodPlayerView != null) {
                        forbidPlayBtnEnable(purchasedFor(catalogue), trialAvailableFor(catalogue));
                    }
                    eduContainerPresenter.getVideoPlay(mApp.getmAccessKey(),mApp.getLang(),vid);
                    currentPlayVid = vid;
                    selectIndex = catalogues.indexOf(catalogue);
                    catalogue.put("IsSelected","true");
                }
            }
        } else {
            // The first lesson is locked only when it lacks full access and trialAvailableFor
            // returns "0"; otherwise the default play listener stays in place.
            Map<String, String> item = catalogues.get(0);
            if (!hasFullAccess(item)) {
                if ("0".equals(trialAvailableFor(item))) {
                    if (mAliyunVodPlayerView != null) {
                        forbidPlayBtnEnable(purchasedFor(item), trialAvailableFor(item));
                    }
                }
            }
            eduContainerPresenter.getVideoPlay(mApp.getmAccessKey(), mApp.getLang(), catalogues.get(0).get("VideoId"));
            currentPlayVid = catalogues.get(0).get("VideoId");
            catalogues.get(0).put("IsSelected", "true");
        }

        //刷新播放目录列表
        CatalogueEvent event = new CatalogueEvent(catalogues,isPurchased,selectIndex);
        // Tells the catalogue page the lessons, purchase flag and selected index; in the
        // first-lesson branch the index stays 0.
        EventBus.getDefault().post(event);


    }

    @Override
    public void showVideoPlayInfo(VideoModel video) {
        String vid = video.videoId;
        String alivid = video.aliVodId;
        String playAuthUrl = video.playAuthUrl;
        // Writes a tb_play row with progress 0 for this lesson; onFirstFrameStart, onStopped and
        // onCompletion later update it by alivid.
        ContentValues value = new ContentValues();
        value.put("vid",vid);
        value.put("alivid",alivid);
        value.put("progress",0);
        value.put("state",0);
        Log.d("~~~~~~", "showVideoPlayInfo: alivid : "+alivid);
        String access = video.access;
        boolean locked;
        // Trial mode follows the lesson's access: "full" is not trial and any other value is
        // trial. With no access value, it falls back to the course flag, where "0" means trial.
        if (access != null) {
            locked = !"full".equals(access);
        } else {
            locked = "0".equals(isPurchased);
        }
        currentPlayIsTrial = locked;
        dbHelper.insert("tb_play",value,"vid=?",new String[]{vid});
        // Hands the auth to the player; onPrepared follows once the source is ready.
        setPlaySource(alivid,playAuthUrl);
    }

    @Override
    public void showPaymentCreate(NewPurchaseModel model) {
         NewPurchaseModel.Data data = model.getData();
         // Only Google payments are handled; the ids are stored so ChangeVideoGooglePay can report
         // the purchase.
         if (data.getPaymentType().equals(MSConstans.PURCHASETYPE_GOOGLE)){
             GooglepurchaseId=String.valueOf(data.getPurchaseId());
             GooglepaymentId=data.getPaymentId();
             // Play reports the purchase through ChangeVideoGooglePay.
             mApp.getBillingClientLifecycle().launchProductFlow(_mActivity, GooglepaymentId, () -> showGooglePay(false, 0, null, null));
         }

    }

    @Subscribe
    public void ChangeCatalogueEvent(ChangeCatalogueEvent changeCatalogueEvent) {
        if (changeCatalogueEvent != null) {
            Map<String, String> catalogue = changeCatalogueEvent.catalogue;
            String vid = catalogue.get("VideoId");

            // Auto-play follows the event for full-access lessons. Other lessons auto-play only if
            // the trial value is not "0", so a lesson marked "locked" never auto-plays.
            if (hasFullAccess(catalogue)) {
                isAutoPlay = changeCatalogueEvent.isAutoPlay;

            } else {
                String trialAvailable = trialAvailableFor(catalogue);
                isAutoPlay = !"0".equals(trialAvailable) && changeCatalogueEvent.isAutoPlay;
            }
            eduContainerPresenter.getVideoPlay(mApp.getmAccessKey(),mApp.getLang(),vid);

            currentPlayVid = vid;
            // Switching lessons returns to catalogue mode and applies the lesson's lock state to
            // the play button.
            playingType = CATALOGUE;
            forbidPlayBtnEnable(purchasedFor(catalogue), trialAvailableFor(catalogue));
        }

    }

    @Subscribe
    public void ChangeVideoGooglePay(ChangeVideoGooglePay changeVideoGooglePay) {
        // The purchase is cached locally first and then reported to the server with the same ids.
        if (!(StringUtils.isEmpty(GooglepurchaseId)||StringUtils.isEmpty(GooglepaymentId))) {
            CustomListCache.cachePurchase(GooglepurchaseId, changeVideoGooglePay.purchaseToken,
                    changeVideoGooglePay.purchaseTime,
                    changeVideoGooglePay.orderId,
                    MSApplication.getInstance().getVersions(),
                    GooglepaymentId
            );
            eduContainerPresenter.getGooglePaymentDone(GooglepurchaseId,changeVideoGooglePay.purchaseToken,changeVideoGooglePay.purchaseTime,
                    changeVideoGooglePay.orderId,MSApplication.getInstance().getVersions(),GooglepaymentId);
        }


    }
    @Subscribe
    public void ChangeDownloadMediaPlayEvent(ChangeDownloadMediaPlayEvent changeDownloadMediaPlayEvent) {
        if (changeDownloadMediaPlayEvent != null) {
            AlivcDownloadMediaInfo alivcDownloadMediaInfo = changeDownloadMediaPlayEvent.alivcDownloadMediaInfo;
            isLocalAutoPlay = changeDownloadMediaPlayEvent.isAutoPlay;
            ArrayList<AliyunDownloadMediaInfo> allDownloadMediaInfo = downloadDataProvider.getAllDownloadMediaInfo();
            for(AliyunDownloadMediaInfo info: allDownloadMediaInfo){
                // Matched by getVid() against the provider list; the file at getSavePath() is then played as a
                // local source.
                if(alivcDownloadMediaInfo.getAliyunDownloadMediaInfo().getVid().equals(info.getVid())) {
                    String path = info.getSavePath();
                    AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();  //建造者模式
                    builder.setSource(path);
                    builder.setCoverPath(info.getCoverUrl());
                    builder.setTitle(info.getTitle());
                    AliyunLocalSource source = builder.build();  //通过建造者加载视频
                    mAliyunVodPlayerView.setLocalSource(source);
                    mAliyunVodPlayerView.setAutoPlay(isLocalAutoPlay);

                    //清空播放列表
                    eduCatelogueFragment.setPlayListEmpty();
                    currentPlayVid = alivcDownloadMediaInfo.getVideoId();
                    playingType = CACHE;
                    currentPlayIsTrial = false;
                }
            }
        }
    }
    /**
     * Only DOWNLOAD_RESTART and DOWNLOAD_STOP are handled; stop also starts the next waiting row.
     */
    @Subscribe
    public void ChangeDownloadStateEvent(ChangeDownloadStateEvent changeDownloadStateEvent) {
        //刷新缓存队列
        if (changeDownloadStateEvent != null) {
            int downloadState = changeDownloadStateEvent.downloadState;
            AlivcDownloadMediaInfo alivcDownloadMediaInfo = changeDownloadStateEvent.alivcDownloadMediaInfo;
            if (downloadState == MyInfoEduCacheFragment.DOWNLOAD_RESTART) {//重新下载

                restartDownloadMedia(alivcDownloadMediaInfo);

            } else if (downloadState == MyInfoEduCacheFragment.DOWNLOAD_STOP) {//停止下载
                String alivid = alivcDownloadMediaInfo.getAliyunDownloadMediaInfo().getVid();
                stopDownloadMedia(alivid,true);

            }

        }

    }

    /**
     * When both values are "0", every custom overlay is hidden, the play listener is removed and
     * the course cover is shown; otherwise a new play listener is set.
     */
    private void forbidPlayBtnEnable(String isPurchased,String trialAvailable) {

        if (isPurchased.equals("0") && trialAvailable.equals("0")) {
            mAliyunVodPlayerView.getControlView().setCustomTrialEndCanShow(false);
            mAliyunVodPlayerView.getControlView().setCustomPlayBtnCanShow(false);
            mAliyunVodPlayerView.getControlView().setCustomRePlayBtnCanShow(false);
            mAliyunVodPlayerView.getControlView().setCustomTrialBtnCanShow(false);
            mAliyunVodPlayerView.setOnPlayStateBtnClickListener(null);
            mAliyunVodPlayerView.setCoverUri(videoModel.coverMajor);
        } else {
            mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        }
    }

    /**
     * A lesson's own Access value decides if it is present. Otherwise the course flag decides, so
     * a null isPurchased also counts as full access.
     */
    private boolean hasFullAccess(Map<String, String> lesson) {
        String access = lesson.get("Access");
        if (access != null) {
            return "full".equals(access);
        }
        return !"0".equals(isPurchased);
    }

    /**
     * Turns the access check into the "1" or "0" strings that forbidPlayBtnEnable expects.
     */
    private String purchasedFor(Map<String, String> lesson) {
        return hasFullAccess(lesson) ? "1" : "0";
    }

    /**
     * "trial" gives "1" and "locked" gives "0"; any other Access value, such as "full" or none,
     * returns the raw TrialAvailable value, which can be null.
     */
    private String trialAvailableFor(Map<String, String> lesson) {
        String access = lesson.get("Access");
        if ("trial".equals(access)) {
            return "1";
        }
        if ("locked".equals(access)) {
            return "0";
        }
        return lesson.get("TrialAvailable");
    }

    /**
     * Matches the normalized LessonNo against the decimal string of lessonNo. Only when no lesson
     * has a number does it fall back to the 1-based position: lessonNo 2 among five unnumbered
     * lessons gives index 1.
     */
    private static Map<String, String> findLesson(List<Map<String, String>> catalogues, int lessonNo) {
        if (lessonNo <= 0) {
            return null;
        }
        boolean hasNamedLesson = false;
        for (Map<String, String> lesson : catalogues) {
            String normalized = EduLessonKeys.normalize(lesson.get("LessonNo"));
            if (normalized == null) {
                continue;
            }
            hasNamedLesson = true;
            if (normalized.equals(String.valueOf(lessonNo))) {
                return lesson;
            }
        }
        // If some lessons have numbers but none matches, the result is null rather than a
        // positional guess.
        if (!hasNamedLesson && lessonNo <= catalogues.size()) {
            return catalogues.get(lessonNo - 1);
        }
        return null;
    }

    /**
     * True when any equivalent vid is waiting or downloading.
     */
    private boolean isLessonDownloading(String vid) {
        int state = lessonDownloadState(vid);
        return state == DBHelper.DownloadState.STATE_DOWNLOADING || state == DBHelper.DownloadState.STATE_WAIT;
    }

    /**
     * Checks every equivalent vid of the lesson. A waiting or running state is returned at once;
     * otherwise the last non-IDLE state seen is returned, or -1 if none.
     */
    private int lessonDownloadState(String vid) {
        int best = -1;
        for (String key : EduLessonKeys.equivalentVids(_mActivity, vid)) {
            Cursor cursor = dbHelper.query("tb_download", new String[]{"state"}, "vid=?", new String[]{key},
                    null, null, null);
            try {
                if (cursor.moveToNext()) {
                    int state = cursor.getInt(cursor.getColumnIndex("state"));
                    if (state == DBHelper.DownloadState.STATE_DOWNLOADING || state == DBHelper.DownloadState.STATE_WAIT) {
                        return state;
                    }
                    if (state != DBHelper.DownloadState.STATE_IDLE) {
                        best = state;
                    }
                }
            } finally {
                // Each per-key cursor is closed in finally, including when an early return happens
                // inside the try.
                cursor.close();
            }
        }
        return best;
    }


}
