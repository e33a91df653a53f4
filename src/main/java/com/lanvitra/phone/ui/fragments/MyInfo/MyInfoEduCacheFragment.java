/*
 * Shows the list of cached course videos read from a database cursor, lets the user stop, resume,
 * start or play each row, and in edit mode tick rows and delete them. Download and playback
 * actions are not carried out here: they are posted on EventBus as ChangeDownloadStateEvent,
 * ChangeDownloadMediaPlayEvent, PlayStatuEvent and ChangeCacheSymbolEvent, and the host calls back
 * through updateDownloadInfos, updateDownloadProgress, setPlayerState and setPlayListEmpty.
 * allCustomDownloadInfos backs the adapter, constraintLayoutList keeps each bound row container by
 * position so icons and progress bars can be changed without a rebind, and lastPosition marks the
 * playing row. deleteItem relies on the DownloadDataProvider stored by updateDownloadInfos, so a
 * list is loaded through that method before delete is used.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.ChangeCacheSymbolEvent;
import com.lanvitra.phone.event.ChangeDownloadMediaPlayEvent;
import com.lanvitra.phone.event.ChangeDownloadStateEvent;
import com.lanvitra.phone.event.PlayStatuEvent;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.InterceptEventsConstraintLayout;
import com.lanvitra.view.videoPlay.download.AlivcDownloadMediaInfo;
import com.lanvitra.view.videoPlay.download.DownloadDataProvider;
import com.lanvitra.view.videoPlay.utils.DBHelper;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;

public class MyInfoEduCacheFragment extends BaseFragment {
    /**
     * Request codes carried by ChangeDownloadStateEvent; the receiver of the event decides what
     * each code does.
     */
    public static final int DOWNLOAD_RESTART = 1;
    public static final int DOWNLOAD_STOP = 2;
    /**
     * Holds the ButterKnife binding made in onCreateView, so onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.cache_empty_ic)
    ImageView cacheEmptyIc;
    @BindView(R.id.cache_empty_title)
    TextView cacheEmptyTitle;
    @BindView(R.id.edu_cache_edit_ic)
    ImageView eduCacheEditIc;
    @BindView(R.id.edu_cache_edit)
    TextView eduCacheEdit;
    @BindView(R.id.edu_cache_edit_container)
    ConstraintLayout eduCacheEditContainer;
    @BindView(R.id.edu_cache_rv_edit)
    RecyclerView eduCacheRvEdit;
    @BindView(R.id.edu_cache_cancel_ic)
    ImageView eduCacheCancelIc;
    @BindView(R.id.edu_cache_cancel)
    TextView eduCacheCancel;
    @BindView(R.id.edu_cache_cancel_container)
    ConstraintLayout eduCacheCancelContainer;
    @BindView(R.id.edu_cache_delete_ic)
    ImageView eduCacheDeleteIc;
    @BindView(R.id.edu_cache_delete)
    TextView eduCacheDelete;
    @BindView(R.id.edu_cache_delete_container)
    ConstraintLayout eduCacheDeleteContainer;
    @BindView(R.id.edu_cache_select_all_ic)
    ImageView eduCacheSelectAllIc;
    @BindView(R.id.edu_cache_select_all)
    TextView eduCacheSelectAll;
    @BindView(R.id.edu_cache_select_all_container)
    ConstraintLayout eduCacheSelectAllContainer;
    @BindView(R.id.edu_cache_line)
    View cacheLine;

    /**
     * Null until onCreateView and again after onDestroyView; updateDownloadInfos checks it, so the
     * list can be refilled while no view exists.
     */
    private CommonAdapter<AlivcDownloadMediaInfo> adapterEdit;

    /**
     * Set only by updateDownloadInfos; deleteItem reads the provider's media list from it.
     */
    private DownloadDataProvider downloadDataProvider;
    private ArrayList<Integer> checkedList = new ArrayList<>();
    /**
     * The same instance is handed to the adapter, so reloads clear and refill it in place instead
     * of replacing it.
     */
    private ArrayList<AlivcDownloadMediaInfo> allCustomDownloadInfos = new ArrayList<>();
    private Cursor cursor;
    /**
     * Created in initView; updateDownloadInfos and deleteItem use it to delete rows of tb_download
     * by vid.
     */
    private DBHelper dbHelper;
    /**
     * Maps an adapter position to the row container last bound there; filled in convert and
     * cleared on reload, and read to change play icons, highlights and progress bars directly.
     */
    private SparseArray<ConstraintLayout> constraintLayoutList = new SparseArray<>();
    private boolean isShowCacheCheck = false; // 默认缓存界面不显示checkBox
    private boolean isCacheCheck = false; // 默认不选中
    /**
     * -1 means no row is playing; otherwise the adapter position of the row last sent for
     * playback.
     */
    private int lastPosition = -1;
    private boolean lastPlayStatus = false; // 判断上次是播放还是暂停，默认为播放

    public MyInfoEduCacheFragment() {
        // Required empty public constructor
    }


    public static MyInfoEduCacheFragment newInstance() {
        return new MyInfoEduCacheFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_info_edu_cache, container, false);
        // Binding happens before initView because initView sets listeners on the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound in onCreateView, so the views are released here together with the fragment's view;
        // the adapter goes with them, so a download that ends later only refills the list.
        unbinder.unbind();
        adapterEdit = null;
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
     * Wires the edit-mode buttons, creates the database helper and the adapter, then sets the
     * toolbar from the current list, which holds whatever updateDownloadInfos loaded before the
     * view existed.
     */
    private void initView() {
        eduCacheEditContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode resets select all and unticks every item.
                eduCacheEditContainer.setVisibility(View.GONE);
                eduCacheSelectAllContainer.setVisibility(View.VISIBLE);
                eduCacheSelectAll.setSelected(false);
                eduCacheDeleteContainer.setVisibility(View.VISIBLE);
                eduCacheCancelContainer.setVisibility(View.VISIBLE);
                eduCacheSelectAllIc.setSelected(false);
                isShowCacheCheck = true;
                isCacheCheck = false;
                for (AlivcDownloadMediaInfo info : allCustomDownloadInfos) {
                    info.setCheckedState(isCacheCheck);
                }
                adapterEdit.notifyDataSetChanged();
            }
        });
        // Leaving edit mode only hides the check boxes; the items keep their checked states until
        // the next edit, select all or reload.
        eduCacheCancelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eduCacheSelectAllContainer.setVisibility(View.GONE);
                eduCacheDeleteContainer.setVisibility(View.GONE);
                eduCacheCancelContainer.setVisibility(View.GONE);
                eduCacheEditContainer.setVisibility(View.VISIBLE);
                isShowCacheCheck = false;
                adapterEdit.notifyDataSetChanged();
            }
        });
        // Toggles from the icon's state: with the icon unselected, isCacheCheck becomes true, the
        // icon becomes selected and every item is ticked; a second tap clears them all. Edit mode
        // is also forced on.
        eduCacheSelectAllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowCacheCheck = true;
                isCacheCheck = !eduCacheSelectAllIc.isSelected();
                eduCacheSelectAllIc.setSelected(!eduCacheSelectAllIc.isSelected());
                for (AlivcDownloadMediaInfo info : allCustomDownloadInfos) {
                    info.setCheckedState(isCacheCheck);
                }
                adapterEdit.notifyDataSetChanged();
            }
        });
        // The helper is needed before any delete in deleteItem or in updateDownloadInfos.
        dbHelper = DBHelper.getPlayHelper(_mActivity, DBHelper.DB_VERSION);
        eduCacheDeleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem();
            }
        });
        eduCacheRvEdit.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Edit, select all and updateDownloadInfos write isCacheCheck into every item's checked
        // state, replacing individual ticks with the shared value; each bind shows the item's own
        // state.
        adapterEdit = new CommonAdapter<AlivcDownloadMediaInfo>(_mActivity, R.layout.item_edu_cache_edit, allCustomDownloadInfos) {
            @Override
            protected void convert(ViewHolder holder, AlivcDownloadMediaInfo alivcDownloadMediaInfo, int position) {
                // The title comes from the wrapped media info, while duration and checked state
                // come from the wrapper.
                AliyunDownloadMediaInfo aliyunDownloadMediaInfo = alivcDownloadMediaInfo.getAliyunDownloadMediaInfo();
                holder.setText(R.id.item_edu_cache_class_title, aliyunDownloadMediaInfo.getTitle());
                holder.setText(R.id.item_edu_cache_class_duration, getString(R.string.duration) + alivcDownloadMediaInfo.getDuration());
                // Each bind resets the play icon to paused and hides the progress bar, so icon and
                // progress changes made directly on a stored container are lost when the row is
                // rebound, for example by notifyDataSetChanged.
                holder.setImageResource(R.id.item_edu_cache_play_status, R.mipmap.edu_play_paused);
                ImageView view = holder.getView(R.id.item_edu_cache_check);
                view.setTag(alivcDownloadMediaInfo.getVideoId());
                view.setVisibility(isShowCacheCheck ? View.VISIBLE : View.GONE);
                view.setSelected(alivcDownloadMediaInfo.isCheckedState());
                holder.setVisible(R.id.item_edu_cache_progress, false);
                // Only the row at lastPosition is shown highlighted, so the playing row stays
                // marked after a rebind.
                if (lastPosition == position) {
                    holder.getView(R.id.item_edu_cache_container).setSelected(true);
                } else {
                    holder.getView(R.id.item_edu_cache_container).setSelected(false);
                }
                // Chooses the status label and its colour from the download state; a complete or
                // unknown state hides the label.
                switch (alivcDownloadMediaInfo.getDownloadState()) {
                    case DBHelper.DownloadState.STATE_DOWNLOADING:
                        holder.setVisible(R.id.item_edu_cache_history, true);
                        holder.setText(R.id.item_edu_cache_history, getString(R.string.downloading));
                        holder.setTextColor(R.id.item_edu_cache_history, getResources().getColor(R.color.orange));
                        break;
                    case DBHelper.DownloadState.STATE_PAUSE:
                        holder.setVisible(R.id.item_edu_cache_history, true);
                        holder.setText(R.id.item_edu_cache_history, getString(R.string.pause));
                        holder.setTextColor(R.id.item_edu_cache_history, getResources().getColor(R.color.stockred));
                        break;
                    case DBHelper.DownloadState.STATE_COMPLETE:
                        holder.setVisible(R.id.item_edu_cache_history, false);
                        break;
                    case DBHelper.DownloadState.STATE_WAIT:
                        holder.setVisible(R.id.item_edu_cache_history, true);
                        holder.setText(R.id.item_edu_cache_history, getString(R.string.wait));
                        holder.setTextColor(R.id.item_edu_cache_history, getResources().getColor(R.color.grayfont));
                        break;
                    default:
                        holder.setVisible(R.id.item_edu_cache_history, false);
                        break;
                }
                // The Aliyun vid tag is what updateDownloadProgress compares before touching this
                // row, and the container is stored under the position it was bound at.
                ConstraintLayout constraintLayout = holder.getView(R.id.item_edu_cache_container);
                constraintLayout.setTag(aliyunDownloadMediaInfo.getVid());
                constraintLayoutList.put(position, constraintLayout);
                // A row tap depends on the item's download state: downloading stops, paused
                // restarts, waiting starts, complete plays; any other state does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (alivcDownloadMediaInfo.getDownloadState()) {
                            case DBHelper.DownloadState.STATE_DOWNLOADING: // 下载中点击进入暂停状态
                                stopDownload(alivcDownloadMediaInfo);
                                break;
                            case DBHelper.DownloadState.STATE_PAUSE: // 暂停点击重新开始下载
                                restartDownload(alivcDownloadMediaInfo);
                                break;
                            case DBHelper.DownloadState.STATE_COMPLETE:
                                // The holder's adapter position is read at click time, so it
                                // reflects moves since the row was bound.
                                playDownloadMedia(alivcDownloadMediaInfo, holder.getAdapterPosition(), holder);
                                break;
                            case DBHelper.DownloadState.STATE_WAIT: // 等待下载状态
                                startDownload(alivcDownloadMediaInfo);
                                break;
                        }
                    }
                });
                // Flips lastPlayStatus on each tap: with it false a Paused event is posted and it
                // becomes true, so the next tap posts Started. The icon is not changed here;
                // setPlayerState does that.
                holder.setOnClickListener(R.id.item_edu_cache_play_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lastPlayStatus ) {
                            EventBus.getDefault().post(new PlayStatuEvent(PlayerState.Started));
                        } else {
                            EventBus.getDefault().post(new PlayStatuEvent(PlayerState.Paused));
                        }
                        lastPlayStatus = !lastPlayStatus;
                    }
                });
                holder.setOnClickListener(R.id.item_edu_cache_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changes only this item's checked state. isCacheCheck is left alone, so
                        // the next edit, select all or reload overrides this tick.
                        view.setSelected(!view.isSelected());
                        alivcDownloadMediaInfo.setCheckedState(view.isSelected());
                    }
                });
            }
        };
        eduCacheRvEdit.setAdapter(adapterEdit);
        updateCacheContainer();
    }

    /**
     * With an empty list it shows the empty icon and title, hides the divider and toolbar, and
     * leaves edit mode if it was on; otherwise it shows either the edit-mode buttons or the edit
     * button, matching isShowCacheCheck.
     */
    private void updateCacheContainer() {
        if (allCustomDownloadInfos.size() == 0) {
            if (isShowCacheCheck) {
                eduCacheCancelContainer.setVisibility(View.GONE);
                eduCacheDeleteContainer.setVisibility(View.GONE);
                eduCacheSelectAllContainer.setVisibility(View.GONE);
                isShowCacheCheck = false;
            } else {
                eduCacheEditContainer.setVisibility(View.GONE);
            }
            cacheLine.setVisibility(View.GONE);
            cacheEmptyIc.setVisibility(View.VISIBLE);
            cacheEmptyTitle.setVisibility(View.VISIBLE);
        } else {
            cacheEmptyIc.setVisibility(View.GONE);
            cacheEmptyTitle.setVisibility(View.GONE);
            if (isShowCacheCheck) {
                eduCacheCancelContainer.setVisibility(View.VISIBLE);
                eduCacheDeleteContainer.setVisibility(View.VISIBLE);
                eduCacheSelectAllContainer.setVisibility(View.VISIBLE);
            } else {
                eduCacheEditContainer.setVisibility(View.VISIBLE);
            }
            cacheLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the request is posted; the row's download state is not changed here.
     */
    private void stopDownload(final AlivcDownloadMediaInfo mediaInfo) {
        EventBus.getDefault().post(new ChangeDownloadStateEvent(DOWNLOAD_STOP, mediaInfo));
    }

    /**
     * Posts DOWNLOAD_RESTART, so starting a waiting item and resuming a paused one send the same
     * request.
     */
    private void startDownload(final AlivcDownloadMediaInfo mediaInfo) {
        EventBus.getDefault().post(new ChangeDownloadStateEvent(DOWNLOAD_RESTART, mediaInfo));
    }

    /**
     * Same request code as startDownload, for a row in the paused state.
     */
    private void restartDownload(final AlivcDownloadMediaInfo mediaInfo) {
        EventBus.getDefault().post(new ChangeDownloadStateEvent(DOWNLOAD_RESTART, mediaInfo));
    }

    /**
     * Acts only when a row other than the playing one is tapped; tapping the playing row again
     * does nothing. Example: row 2 playing, row 5 tapped: row 2 loses its highlight, gets the
     * paused icon and intercepts events again, while row 5 is highlighted, stops intercepting,
     * gets the started icon, and lastPosition becomes 5.
     */
    private void playDownloadMedia(final AlivcDownloadMediaInfo drInfo, int position, ViewHolder holder) {

        if (position != lastPosition) {
            holder.getView(R.id.item_edu_cache_container).setSelected(true);
            if (lastPosition != -1) {
                // Expects the previous row's container to still be stored under lastPosition, and
                // expects each row container to be an InterceptEventsConstraintLayout, given the
                // casts.
                constraintLayoutList.get(lastPosition).setSelected(false);
                ImageView imageView = constraintLayoutList.get(lastPosition).findViewById(R.id.item_edu_cache_play_status);
                imageView.setImageResource(R.mipmap.edu_play_paused);
                // 上次选中项，重新拦截点击事件
                ((InterceptEventsConstraintLayout) constraintLayoutList.get(lastPosition)).setInterceptEvents(true);

            }
            // 当前选中项，不拦截点击事件
            ((InterceptEventsConstraintLayout) constraintLayoutList.get(position)).setInterceptEvents(false);
            // The playback request is posted before the Started state event at the end of the
            // method.
            EventBus.getDefault().post(new ChangeDownloadMediaPlayEvent(drInfo, true));
            ImageView imageView = constraintLayoutList.get(position).findViewById(R.id.item_edu_cache_play_status);
            imageView.setImageResource(R.mipmap.edu_play_started);
            // Flips the same flag the play-status button flips, rather than setting it to a fixed
            // value.
            lastPlayStatus = ! lastPlayStatus;
            lastPosition = position;
            EventBus.getDefault().post(new PlayStatuEvent(PlayerState.Started));
        }
    }

    /**
     * 停止播放后置空播放状态
     */
    public void setPlayListEmpty() {

        // Nothing to undo when no row is playing; otherwise it reverses what playDownloadMedia did
        // to that row's container and clears lastPosition.
        if (lastPosition == -1) {
            return;
        }
        constraintLayoutList.get(lastPosition).setSelected(false);
        ImageView imageView = constraintLayoutList.get(lastPosition).findViewById(R.id.item_edu_cache_play_status);
        imageView.setImageResource(R.mipmap.edu_play_paused);
        // 拦截上次点击事件
        ((InterceptEventsConstraintLayout)constraintLayoutList.get(lastPosition)).setInterceptEvents(true);
        lastPosition = -1;
    }

    /**
     * Rebuilds the whole list from the caller's cursor, reading forward from its current position.
     * The cursor is closed here. "state" must hold numeric text, since it is parsed with
     * Integer.parseInt.
     */
    public void updateDownloadInfos(Cursor cursor, DownloadDataProvider downloadDataProvider) {
        // Kept for deleteItem, which has no other way to reach the provider.
        this.downloadDataProvider = downloadDataProvider;
        // Both are cleared so the positions in constraintLayoutList are filled again only by the
        // next binds.
        allCustomDownloadInfos.clear();
        constraintLayoutList.clear();
        // moveToNext starts from the cursor's current position; a fresh cursor sits before the
        // first row, so every row is read.
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("vid"));
            String alivid = cursor.getString(cursor.getColumnIndex("alivid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String coverUrl = cursor.getString(cursor.getColumnIndex("cover"));
            String duration = cursor.getString(cursor.getColumnIndex("size"));
            cursor.getString(cursor.getColumnIndex("progress"));
            String quality = cursor.getString(cursor.getColumnIndex("quality"));
            String status = cursor.getString(cursor.getColumnIndex("state"));
            cursor.getString(cursor.getColumnIndex("completeTime"));
            AliyunDownloadMediaInfo mediaInfo = new AliyunDownloadMediaInfo();
            mediaInfo.setVid(alivid);
            mediaInfo.setTitle(title);
            mediaInfo.setCoverUrl(coverUrl);
            mediaInfo.setQuality(quality);
            // Maps the state text: "1" becomes Stop, "2" becomes Complete, any other value becomes
            // Start. The same number is then stored as the download state that drives the row
            // labels and taps.
            switch (status) {
                case "1":
                    mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Stop);
                    break;
                case "2":
                    mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Complete);
                    break;
                default:
                    mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Start);
                    break;
            }
            AlivcDownloadMediaInfo customMediaInfo = new AlivcDownloadMediaInfo();
            customMediaInfo.setAliyunDownloadMediaInfo(mediaInfo);
            customMediaInfo.setVideoId(id);
            // New items take the shared isCacheCheck, so a reload after select all arrives with
            // every item ticked.
            customMediaInfo.setCheckedState(isCacheCheck);
            customMediaInfo.setEditState(false);
            customMediaInfo.setDownloadState(Integer.parseInt(status));
            customMediaInfo.setDuration(duration);
            // 状态为4的记录直接清除，不加入列表
            if (Integer.parseInt(status) == DBHelper.DownloadState.STATE_IDLE) {
                // Provider entries are matched by the Aliyun vid in the "alivid" column, and each
                // match is deleted; the database row is then deleted by the "vid" column.
                ArrayList<AliyunDownloadMediaInfo> mediaInfos = downloadDataProvider.getAllDownloadMediaInfo();
                // Removing through the iterator lets entries leave the returned list during the
                // loop without a ConcurrentModificationException.
                for (ListIterator<AliyunDownloadMediaInfo> it = mediaInfos.listIterator(); it.hasNext(); ) {
                    AliyunDownloadMediaInfo existMediaInfo = it.next();
                    if (alivid != null && alivid.equals(existMediaInfo.getVid())) {
                        downloadDataProvider.deleteDownloadMediaInfo(existMediaInfo, false);
                        it.remove();
                    }
                }
                dbHelper.delete("tb_download", "vid=?", new String[]{id});
                if (adapterEdit != null) {
                    updateCacheContainer();
                }
            } else {
                allCustomDownloadInfos.add(customMediaInfo);
            }
            // Refreshes after each cursor row, so the list and toolbar follow the load; skipped
            // while no view exists.
            if (adapterEdit != null) {
                adapterEdit.notifyDataSetChanged();
                updateCacheContainer();
            }
        }
        // Closed only after the loop, so an exception part way through leaves the cursor open.
        cursor.close();
    }

    /**
     * Finds rows by Aliyun vid and updates a row's bar only when the container stored at the same
     * index carries the same vid tag, so rows not bound at that index are skipped. Example:
     * progress 40 shows the bar at 40; progress 100 hides it.
     */
    public void updateDownloadProgress(AliyunDownloadMediaInfo mediaInfo, int progress) {

        String alivid = mediaInfo.getVid();
        for (int i = 0; i < allCustomDownloadInfos.size(); i++) {
            AlivcDownloadMediaInfo infoItem = allCustomDownloadInfos.get(i);
            AliyunDownloadMediaInfo outerMediaInfo = infoItem.getAliyunDownloadMediaInfo();
            String vid = outerMediaInfo.getVid();
            if (alivid.equals(vid) && constraintLayoutList.size() > i && alivid.equals((String) constraintLayoutList.get(i).getTag())) {
                View progressViewLayout = constraintLayoutList.get(i);
                ProgressBar progressBar = progressViewLayout.findViewById(R.id.item_edu_cache_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(progress == 100 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }


    /**
     * The first pass only counts unchecked items; when none are checked, including for an empty
     * list where both counts are zero, a toast is shown and nothing is deleted.
     */
    private void deleteItem() {
        ArrayList<AliyunDownloadMediaInfo> mediaInfos = downloadDataProvider.getAllDownloadMediaInfo();
        ListIterator<AlivcDownloadMediaInfo> it = allCustomDownloadInfos.listIterator();
        ArrayList<AlivcDownloadMediaInfo> unchecked = new ArrayList<>();
        // 查询删除列表，看是否选中
        while (it.hasNext()) {
            AlivcDownloadMediaInfo alivcDownloadMediaInfo = it.next();
            boolean checkedState = alivcDownloadMediaInfo.isCheckedState();
            if (!checkedState) {
                unchecked.add(alivcDownloadMediaInfo);
            }
        }
        if (unchecked.size() == allCustomDownloadInfos.size()) {
            ToastUtils.showLongToast(R.string.unselected);
            return;
        }
        // The second pass removes checked items one by one while walking the same list.
        for (ListIterator<AlivcDownloadMediaInfo> iterator = allCustomDownloadInfos.listIterator(); iterator.hasNext(); ) {
            AlivcDownloadMediaInfo alivcDownloadMediaInfo = iterator.next();
            String vid = alivcDownloadMediaInfo.getVideoId();
            boolean checkedState = alivcDownloadMediaInfo.isCheckedState();
            String alivMid = alivcDownloadMediaInfo.getAliyunDownloadMediaInfo().getVid();
            // After next(), previousIndex is the item's index in the list as it stands now.
            // Example: with A, B, C and A and B ticked, A is removed at 0, then B is also at index
            // 0.
            int adapterPosition = iterator.previousIndex();
            // 默认比较：index = adapterPosition
            if (alivMid != null && checkedState && mediaInfos.size() > adapterPosition) {
                // The provider's list shrinks the same way, so the removal at this index follows
                // the same shifted positions as the adapter list.
                downloadDataProvider.deleteDownloadMediaInfo(mediaInfos.remove(adapterPosition), true);
            }
            if (checkedState) {
                // Deleted by the wrapper's video id, the value read from the "vid" column in
                // updateDownloadInfos.
                dbHelper.delete("tb_download", "vid=?", new String[]{vid});
                iterator.remove();
                constraintLayoutList.remove(adapterPosition);
                // The range change rebinds the rows below, so convert stores their containers
                // again under their new positions.
                adapterEdit.notifyItemRemoved(adapterPosition);
                adapterEdit.notifyItemRangeChanged(adapterPosition, allCustomDownloadInfos.size() - adapterPosition);
                // Clears the playing position if the deleted row was the one playing, and shifts
                // it down when a row above it is removed.
                if (lastPosition == adapterPosition) {
                    lastPosition = -1;
                } else if (lastPosition > adapterPosition) {
                    lastPosition--;
                }
                // 发送通知
                EventBus.getDefault().post(new ChangeCacheSymbolEvent(vid, false));
            }
        }
        // If the deletes emptied the list, this leaves edit mode and shows the empty state.
        updateCacheContainer();
    }

    /**
     * Changes the play icon of the row at lastPosition, so it expects that row to be stored in
     * constraintLayoutList. A Started state sets the paused icon, a Paused or Prepared state sets
     * the started icon, and any other state leaves the icon as it is.
     */
    public void setPlayerState(PlayerState playerState) {
        View progressViewLayout = constraintLayoutList.get(lastPosition);
        ImageView imageView = progressViewLayout.findViewById(R.id.item_edu_cache_play_status);
        if (playerState == PlayerState.Started) {
            // 如果播放器状态是开始|显示的状态缺是暂停
            imageView.setImageResource(R.mipmap.edu_play_paused);
        } else if (playerState == PlayerState.Paused || playerState == PlayerState.Prepared ) {
            // 如果播放器状态是暂停
            imageView.setImageResource(R.mipmap.edu_play_started);
        }
    }
}
