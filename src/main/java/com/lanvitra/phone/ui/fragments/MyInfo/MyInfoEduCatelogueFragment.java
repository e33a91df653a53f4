/*
 * Shows a tutorial's lesson list in a RecyclerView and keeps each row's lock, trial, progress,
 * cached and now-playing marks in step with data pushed from outside. Lesson data arrives as a
 * CatalogueEvent over EventBus and is held as string maps in a list shared with the adapter. The
 * host pushes player state, the download cursor and the current video through the public setters,
 * and each setter rebinds the rows. Every row bind reads play history from the tb_play table
 * through playHelper and scans the shared download cursor. Tapping an unlocked row selects it and
 * posts a ChangeCatalogueEvent, while tapping a locked one shows a toast and logs an analytics
 * event.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.CatalogueEvent;
import com.lanvitra.phone.event.ChangeCacheSymbolEvent;
import com.lanvitra.phone.event.ChangeCatalogueEvent;
import com.lanvitra.phone.event.PlayStatuEvent;
import com.lanvitra.utils.EduAnalytics;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.InterceptEventsConstraintLayout;
import com.lanvitra.view.videoPlay.download.DownloadDataProvider;
import com.lanvitra.view.videoPlay.utils.DBHelper;
import com.lanvitra.view.videoPlay.utils.EduLessonKeys;

import hk.lanvitra.androidapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;

public class MyInfoEduCatelogueFragment extends BaseFragment {
    @BindView(R.id.edu_catelogue_rv)
    RecyclerView eduCatelogueRv;
    private static final int DB_VERSION = 1;  //定义数据库的版本号
    Unbinder unbinder;
    private OnPlayBtnClickListener onPlayBtnClickListener;
    private String tutorialId;
    private DBHelper playHelper;  //声明DBHelper类的对象
    /**
     * Reassigned on every row bind with a fresh query of all tb_play rows, and closed at the end
     * of that bind.
     */
    private Cursor cursor;
    /**
     * Owned by this fragment once passed to updateDownloadInfos, which closes the previous one.
     * Row binds iterate it and then rewind it to before the first row.
     */
    private Cursor downloadCursor;
    private DownloadDataProvider downloadDataProvider;
    /**
     * Empty until updatePlayHistory finds a match, so no row is treated as playing before then.
     */
    private String currentPlayVid = "";
    /**
     * Set from the CatalogueEvent. When a lesson has no Access value, "0" here locks it. Row
     * binding and item clicks both call equals on it, so it must be set before either happens.
     */
    private String isPurchased;
    private CommonAdapter<Map<String, String>> adapter;
    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled in place,
     * never replaced. Each map holds string values under keys such as VideoId, Name, Duration,
     * Access, TrialAvailable, IsSelected and isShowCachedUI.
     */
    private List<Map<String, String>> catalogues = new ArrayList<>();
    /**
     * Adapter position of the selected row, where -1 means none. It starts at 0 and is overwritten
     * by each CatalogueEvent.
     */
    private int lastPosition;
    private PlayerState playerState;

    /**
     * Stores the tutorial id in the arguments so it survives the system recreating the fragment;
     * onCreate reads it back.
     */
    public static MyInfoEduCatelogueFragment newInstance(String tutorialId) {
        MyInfoEduCatelogueFragment fragment = new MyInfoEduCatelogueFragment();
        Bundle args = new Bundle();
        args.putString("tutorialId", tutorialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the three @Subscribe methods
        // receive events only in between.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tutorialId = (String) arguments.get("tutorialId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_info_edu_catelogue, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        eduCatelogueRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        // convert runs for every visible row on each notify call, so everything in it is
        // recomputed from the catalogue map and the fragment's fields each time.
        adapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.item_edu_catalogue, catalogues) {
            @Override
            protected void convert(ViewHolder holder, final Map<String, String> catalogue, int position) {
                //查询所有数据,并把数据展示界面上
                cursor = playHelper.queryAll("tb_play");
                InterceptEventsConstraintLayout catelogueContainer = holder.getView(R.id.item_edu_catelogue_container);
                catelogueContainer.setTag(catalogue.get("VideoId"));
                boolean isSelected = catalogue.get("IsSelected").equals("true");
                catelogueContainer.setSelected(isSelected);
                if (catalogue.get("IsSelected").equals("true")) {
                    // 已经点击保证点击可以穿透
                    catelogueContainer.setInterceptEvents(false);
                } else {
                    // 未点击需要拦截点击事件
                    catelogueContainer.setInterceptEvents(true);
                }
                // Reset first because row views are recycled; the history text and cached icon are
                // turned on later only if this lesson matches a row in one of the cursors.
                holder.setText(R.id.item_edu_catelogue_history, "");
                holder.setVisible(R.id.item_edu_catelogue_cached, false);

                holder.setText(R.id.item_edu_catelogue_class_title, catalogue.get("Name"));
                holder.setText(R.id.item_edu_catelogue_class_duration, getString(R.string.duration) + catalogue.get("Duration"));

                // If the video has an access value, use it to determine locked/unlocked status; otherwise fall back to purchase and trial flags.
                String videoAccess = catalogue.get("Access");
                // Reduces Access to the trial flag used below. "trial" gives "1", "locked" gives
                // "0", and any other value, or no Access at all, falls back to TrialAvailable.
                String isOKAndTrail = videoAccess == null ? catalogue.get("TrialAvailable") : ("trial".equals(videoAccess) ? "1" : ("locked".equals(videoAccess) ? "0" : catalogue.get("TrialAvailable")));
                // With an Access value, only "full" unlocks the row. Without one, the row is
                // locked exactly when isPurchased is "0". For example, Access "trial" is locked
                // and shows the trial label, while no Access with isPurchased "1" is unlocked.
                boolean showAsLocked = videoAccess != null ? !"full".equals(videoAccess) : isPurchased.equals("0");
                if (!showAsLocked) {  // full-access is OK, other's are NG
                    holder.setVisible(R.id.item_edu_catelogue_class_status, false); // label 'Trial' not needed for full-access OK.
                    holder.setVisible(R.id.item_edu_catelogue_class_lock, false);   // no 'locked' for OK
                    holder.setImageResource(R.id.item_edu_catelogue_play_status, R.mipmap.edu_play_paused);
                    holder.setVisible(R.id.item_edu_catelogue_play_status, true);

                } else {
                    holder.setVisible(R.id.item_edu_catelogue_cached, false);
                    holder.setVisible(R.id.item_edu_catelogue_play_status, false);
                    // "0" shows the lock icon and hides the trial label; any other value shows the
                    // label instead. For example, no Access with isPurchased "0" and
                    // TrialAvailable "0" gives the lock.
                    if (isOKAndTrail.equals("0")) {
                        holder.setVisible(R.id.item_edu_catelogue_class_status, false);
                        holder.setVisible(R.id.item_edu_catelogue_class_lock, true);
                    } else {
                        holder.setVisible(R.id.item_edu_catelogue_class_lock, false);
                        holder.setVisible(R.id.item_edu_catelogue_class_status, true);
                    }
                }

                //历史
                if (cursor != null) {
                    // Every tb_play row is scanned, so when several rows share this vid, the last
                    // one decides the label.
                    while (cursor.moveToNext()) {
                        String vid = cursor.getString(cursor.getColumnIndex("vid"));
                        double progressNumber = cursor.getDouble(cursor.getColumnIndex("progress"));
                        // Formats a fraction as a whole percent, so a progress of 0.456 becomes
                        // "46%".
                        DecimalFormat df = new DecimalFormat("0%");
                        String progress = df.format(progressNumber);
                        if (catalogue.get("VideoId").equals(vid)) {
                            // Exactly 0 and exactly 1 are compared through their string form; only
                            // progress strictly between them shows the viewed label.
                            if (String.valueOf(progressNumber).equals("1.0") ||
                                    String.valueOf(progressNumber).equals("0.0")) {
                                holder.setVisible(R.id.item_edu_catelogue_history, false);
                            } else {
                                holder.setText(R.id.item_edu_catelogue_history, getString(R.string.viewed) + progress);
                                holder.setVisible(R.id.item_edu_catelogue_history, true);
                            }
                        }
                    }
                    cursor.close();
                }
                //缓存完成
                if (downloadCursor != null) {
                    while (downloadCursor.moveToNext()) {
                        String vid = downloadCursor.getString(downloadCursor.getColumnIndex("vid"));
                        String state = downloadCursor.getString(downloadCursor.getColumnIndex("state"));
                        // The state column is stored as text and parsed to an int; a completed
                        // download of this lesson turns on the cached icon.
                        if (catalogue.get("VideoId").equals(vid) && Integer.parseInt(state) == DBHelper.DownloadState.STATE_COMPLETE) {
                            holder.setVisible(R.id.item_edu_catelogue_cached, true);
                        } else if (catalogue.get("isShowCachedUI").equals("true")) {
                            holder.setVisible(R.id.item_edu_catelogue_cached, true);
                        }
                    }
                    // Rewinds to before the first row so the next row bind can loop with
                    // moveToNext from the start.
                    downloadCursor.moveToPosition(-1);
                }
                //正在播放
                if (catalogue.get("VideoId").equals(currentPlayVid)) {
                    // Paused or Prepared shows the edu_play_started image; any other state,
                    // including null before setPlayerState is called, shows edu_play_paused.
                    if (playerState == PlayerState.Paused || playerState == PlayerState.Prepared) {
                        holder.setImageResource(R.id.item_edu_catelogue_play_status, R.mipmap.edu_play_started);
                    } else {
                        holder.setImageResource(R.id.item_edu_catelogue_play_status, R.mipmap.edu_play_paused);
                    }
                    // The playing row lets touches through even when it is not the selected row.
                    catelogueContainer.setInterceptEvents(false);
                }

                // Only forwards the tap; the host registered through setOnPlayBtnClickListener
                // decides what happens, and no row data is passed.
                holder.setOnClickListener(R.id.item_edu_catelogue_play_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPlayBtnClickListener != null) {
                            onPlayBtnClickListener.onClick();
                        }
                    }
                });

                // Giving the trial label a listener makes it clickable, so a tap on it is taken by
                // this empty handler and does nothing.
                holder.setOnClickListener(R.id.item_edu_catelogue_class_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        eduCatelogueRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Map<String, String> selectedCatalog = catalogues.get(position);
                String access = selectedCatalog.get("Access");
                // Here any Access other than "locked" is playable, including "trial". With no
                // Access, the row is locked only when both isPurchased and TrialAvailable are "0";
                // for example, isPurchased "0" with TrialAvailable "1" plays.
                boolean isLockVideo = "locked".equals(access) || (selectedCatalog.get("Access") == null && isPurchased.equals("0") && selectedCatalog.get("TrialAvailable").equals("0"));
                if (isLockVideo) {
                    ToastUtils.showLongToast(R.string.edu_lesson_locked);
                    // The lesson number is normalized before logging, and a missing Access is
                    // reported as "locked".
                    EduAnalytics.logLockedLessonClick(tutorialId, EduLessonKeys.normalize(selectedCatalog.get("LessonNo")), selectedCatalog.get("Access") != null ? selectedCatalog.get("Access") : "locked");
                } else {
                    int pos = holder.getAdapterPosition();
                    // Tapping the row that is already selected does nothing, so no duplicate
                    // ChangeCatalogueEvent is posted.
                    if (pos != lastPosition) {
                        selectedCatalog.put("IsSelected", "true");
                        if (lastPosition != -1) {
                            catalogues.get(lastPosition).put("IsSelected", "false");
                        }
                        // Both the old and the new row are rebound so their selected state and
                        // touch interception update.
                        adapter.notifyItemChanged(lastPosition);
                        adapter.notifyItemChanged(pos);
                        lastPosition = pos;
                        EventBus.getDefault().post(new ChangeCatalogueEvent(selectedCatalog, true));
                    }
                }
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Subscribe
    public void getCatalogueEvent(CatalogueEvent event) {
        if (event != null) {
            catalogues.clear();
            catalogues.addAll(event.catalogues);
            isPurchased = event.isPurchased;
            lastPosition = event.currentPlayPosition;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                initView();
            }
        }
    }

    @Subscribe
    public void getPlayStatus(PlayStatuEvent event) {
        if (event != null) {
            for (Map<String, String> catalogue : catalogues) {
                catalogue.put("IsSelected", "false");
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        //创建数据库的帮助类，参数：上下文对象，参数，数据库的版本号
        playHelper = DBHelper.getPlayHelper(_mActivity, DB_VERSION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    public interface OnPlayBtnClickListener {
        void onClick();
    }

    public void setOnPlayBtnClickListener(OnPlayBtnClickListener listener) {
        this.onPlayBtnClickListener = listener;
    }

    @Subscribe
    public void ChangeCacheSymbolEvent(ChangeCacheSymbolEvent event) {
        if (event != null) {
            updateCacheChange(event.vid, event.isShow);
        }
    }

    //更新缓存状态
    public void updateCacheChange(String downloadedVid, boolean isShow) {
        // Every lesson whose VideoId EduLessonKeys treats as equivalent to the downloaded one is
        // flagged, so one download can mark several rows.
        Set<String> similarVids = EduLessonKeys.equivalentVids(_mActivity, downloadedVid);
        for (Map<String, String> catalogue : catalogues) {
            if (similarVids.contains(catalogue.get("VideoId"))) {
                if (isShow) {
                    catalogue.put("isShowCachedUI", "true");
                } else {
                    catalogue.put("isShowCachedUI", "false");
                }
            }
        }
        // Rebinds every row so the isShowCachedUI flag is read again.
        adapter.notifyDataSetChanged();
    }

//更新当前播放状态
    public void setPlayerState(PlayerState currentState) {
        // Stored for the now-playing row, which reads it on the rebind below.
        playerState = currentState;
        adapter.notifyDataSetChanged();
    }

    //更新下载信息
    public void updateDownloadInfos(Cursor newDownloadCursor, DownloadDataProvider newDownloadDataProvider) {
        downloadDataProvider = newDownloadDataProvider;
        // The old cursor is closed before the new one is stored, so callers must not close a
        // cursor after handing it over.
        if (downloadCursor != null) {
            downloadCursor.close();
        }
        downloadCursor = newDownloadCursor;
    }

    //更新播放历史
    public void updatePlayHistory(String currentVid) {
        // Maps the player's alivid to the vid used in tb_play and in the catalogue rows. When no
        // row matches, currentPlayVid keeps its previous value.
        Cursor cursor = playHelper.query("tb_play",
                new String[]{"vid"},
                "alivid=?",
                new String[]{currentVid},
                null,
                null,
                null);
        if (cursor.moveToNext()) {
            currentPlayVid = cursor.getString(cursor.getColumnIndex("vid"));
        }
        // Closed whether or not a row matched, before the rows are rebound to move the now-playing
        // mark.
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    public void setPlayListEmpty() {
    }

}
