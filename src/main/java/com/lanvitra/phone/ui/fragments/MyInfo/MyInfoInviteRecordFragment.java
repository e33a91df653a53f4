/*
 * Shows one of two pull-to-refresh record lists: the invitation list when the tab name argument
 * equals the invitations string, and the reward list otherwise. newInstance stores the tab name in
 * the arguments, onCreate reads it back, and onCreateView binds the views and sets up refreshing
 * and layout. Data comes in either from outside through setInvitations or setReward, or through
 * the presenter's getInvitations request, whose result arrives in showInvitationInfo. That method
 * keeps the list object it already has, refills it and tells the matching adapter to redraw, while
 * showInvitationError stops the spinner and shows the message.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MyInfo.MyInfoInviteRecordPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInfoInviteRecordFragment extends MvpFragment<MyInfoInviteRecordPresenter> implements MyInfoContract.MyInfoInviteRecordView {
	/**
	 * Tab title read from the arguments; it is compared with the invitations string to choose
	 * which list this page shows.
	 */
	private String tablayoutName;
	/**
	 * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the three
	 * bound view fields.
	 */
	Unbinder unbinder;
	@BindView(R.id.my_info_invite_record_rv)
	RecyclerView myInfoInviteRecordRv;
	@BindView(R.id.my_info_invite_record_empty)
	LinearLayout myInfoInviteRecordEmpty;
	@BindView(R.id.my_info_invite_record_srf)
	SwipeRefreshLayout myInfoInviteRecordSrf;
	/**
	 * Each adapter is built in setInvitations or setReward around the list passed there. Clearing
	 * and refilling that same list, then calling notifyDataSetChanged, updates the rows without a
	 * new adapter.
	 */
	CommonAdapter<Map<String, String>> invitationAdapter;
	CommonAdapter<Map<String, String>> rewardAdapter;
	/**
	 * Null until setInvitations or setReward runs. onLazyInitView fetches the record itself only
	 * while both are still null.
	 */
	List<Map<String, String>> invitations;
	List<Map<String, String>> rewards;
	
	/**
	 * Sets the refresh colour and makes a pull-down request the record again with the app's access
	 * key. It also gives the list a vertical linear layout; no adapter is attached at this point.
	 */
	private void initInviteView() {
		myInfoInviteRecordSrf.setColorSchemeResources(R.color.orange);
		myInfoInviteRecordSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			
			@Override
			public void onRefresh() {
				mvpPresenter.getInvitations(mApp.getmAccessKey());
			}
		});
		myInfoInviteRecordRv.setLayoutManager(new LinearLayoutManager(getContext()));
	}
	
	/**
	 * Setup for the reward tab. A pull-down calls the same getInvitations request, and
	 * showInvitationInfo then keeps only the reward list for this tab.
	 */
	private void initCountView() {
		myInfoInviteRecordSrf.setColorSchemeResources(R.color.orange);
		myInfoInviteRecordSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			
			@Override
			public void onRefresh() {
				mvpPresenter.getInvitations(mApp.getmAccessKey());
			}
		});
		myInfoInviteRecordRv.setLayoutManager(new LinearLayoutManager(getContext()));
		
	}
	
	@Override
	protected MyInfoInviteRecordPresenter createPresenter() {
		return new MyInfoInviteRecordPresenter(this);
	}
	
	/**
	 * Picks the list by tab name, so the list for the other tab is ignored. Example: on the
	 * invitations tab with 3 incoming maps, the list is refilled with those 3, the placeholder is
	 * hidden and the spinner stops.
	 */
	@Override
	public void showInvitationInfo(double InvitedCount, double RewardSum, List<Map<String, String>> Invitations, List<Map<String, String>> rewardSituation) {
		if (getContext().getResources().getString(R.string.invitations).equals(tablayoutName)) {
			// Opened on its own (the purchase reward banner), no invite page handed a list in first.
			if (this.invitations == null) {
				// The copy keeps the adapter's list separate from the argument. Without it, the
				// clear below would empty Invitations itself and addAll would then add nothing.
				setInvitations(new ArrayList<>(Invitations));
			}
			// Refills the list object given to setInvitations instead of replacing the field.
			// setInvitations must therefore have run before any result arrives. The empty
			// placeholder is updated here as well.
			this.invitations.clear();
			this.invitations.addAll(Invitations);
			myInfoInviteRecordEmpty.setVisibility(this.invitations.isEmpty() ? View.VISIBLE : View.GONE);
			// Ends the refresh animation that a pull-down started.
			myInfoInviteRecordSrf.setRefreshing(false);
			invitationAdapter.notifyDataSetChanged();
		} else {
			if (this.rewards == null) {
				// Same copy as on the invitation side, so clearing rewards cannot empty
				// rewardSituation before it is added back.
				setReward(new ArrayList<>(rewardSituation));
			}
			this.rewards.clear();
			this.rewards.addAll(rewardSituation);
			myInfoInviteRecordEmpty.setVisibility(this.rewards.isEmpty() ? View.VISIBLE : View.GONE);
			myInfoInviteRecordSrf.setRefreshing(false);
			rewardAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Ends the refresh animation so a failed pull-down stops spinning, then shows the given text
	 * as a short toast.
	 */
	@Override
	public void showInvitationError(String Result) {
		myInfoInviteRecordSrf.setRefreshing(false);
		Toast.makeText(getContext(), Result, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Stores the tab name under the key "tablayoutName" in the arguments, which the fragment keeps
	 * across recreation; onCreate reads it back with the same key.
	 */
	public static MyInfoInviteRecordFragment newInstance(String tablayoutName) {
		Bundle bundle = new Bundle();
		bundle.putString("tablayoutName", tablayoutName);
		MyInfoInviteRecordFragment myInfoInviteRecordFragment = new MyInfoInviteRecordFragment();
		myInfoInviteRecordFragment.setArguments(bundle);
		return myInfoInviteRecordFragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on newInstance having set the arguments. A fragment made with the bare
		// constructor has none.
		tablayoutName = getArguments().getString("tablayoutName");
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_my_info_invite_record, container, false);
		unbinder = ButterKnife.bind(this, inflate);
		// Uses the same string test as showInvitationInfo, so both choose the tab the same way.
		if (getContext().getResources().getString(R.string.invitations).equals(tablayoutName)) {
			initInviteView();
		} else {
			initCountView();
		}
		return inflate;
	}
	
	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// Opened on its own, the page loads the record itself; pulling down loads it again.
		if (invitations == null && rewards == null) {
			mvpPresenter.getInvitations(mApp.getmAccessKey());
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields through the binding object.
		unbinder.unbind();
	}
	
	/**
	 * Needs the bound views, so it must run after onCreateView. It stores the given list without
	 * copying and builds an adapter whose rows show only the first container, filled with the
	 * AccountName and Date values. It then sets the placeholder from the list's emptiness and
	 * attaches the adapter.
	 */
	public void setInvitations(List<Map<String, String>> invitations) {
		this.invitations = invitations;
		invitationAdapter = new CommonAdapter<Map<String, String>>(getContext(), R.layout.item_my_info_invite_record, invitations) {
			@Override
			protected void convert(ViewHolder holder, Map<String, String> invitation, int position) {
				holder.setVisible(R.id.item_my_info_record_contianer1, true);
				holder.setVisible(R.id.item_my_info_record_contianer2, false);
				holder.setText(R.id.list_my_info_invite_record_name, invitation.get("AccountName"));
				holder.setText(R.id.list_my_info_invite_record_date, invitation.get("Date"));
			}
		};
		if (invitations.size() == 0) {
			myInfoInviteRecordEmpty.setVisibility(View.VISIBLE);
		} else {
			myInfoInviteRecordEmpty.setVisibility(View.GONE);
		}
		myInfoInviteRecordRv.setAdapter(invitationAdapter);
	}
	
	/**
	 * Follows the same rules as setInvitations: the list is stored without copying, and the bound
	 * views must exist. Each row shows the second container, with a status badge, the fee followed
	 * by the currency, and the date.
	 */
	public void setReward(List<Map<String, String>> rewards) {
		this.rewards = rewards;
		rewardAdapter = new CommonAdapter<Map<String, String>>(getContext(), R.layout.item_my_info_invite_record, rewards) {
			@Override
			protected void convert(ViewHolder holder, Map<String, String> record, int position) {
				holder.setVisible(R.id.item_my_info_record_contianer1, false);
				holder.setVisible(R.id.item_my_info_record_contianer2, true);
				String status = record.get("Status");
				String text;
				// Default badge background, which stays for PO and for any status not listed.
				int res = R.drawable.shape_my_info_invite_record_pre;
				// Example: P2 gives the done text on the ed shape, P1 gives the processing text on
				// the ing shape, and PO or any other code gives the withdrawable text on the pre
				// shape.
				switch (status) {
					case "P1":
						text = getString(R.string.processing);
						res = R.drawable.shape_my_info_invite_record_ing;
						break;
					case "P2":
						text = getString(R.string.done);
						res = R.drawable.shape_my_info_invite_record_ed;
						break;
					case "PO":
						text = getString(R.string.withdrawable);
						break;
					default:
						text = getString(R.string.withdrawable);
						break;
				}
				holder.setBackgroundRes(R.id.list_my_info_record_status, res);
				holder.setText(R.id.list_my_info_record_status, text);
				// Fee and currency are joined with no space, so 10 and USD show as 10USD.
				holder.setText(R.id.list_my_info_record_name, record.get("RewardFee") + record.get("RewardCurrency"));
				holder.setText(R.id.list_my_info_invite_count_date, record.get("Date"));
			}
		};
		if (rewards.size() == 0) {
			myInfoInviteRecordEmpty.setVisibility(View.VISIBLE);
		} else {
			myInfoInviteRecordEmpty.setVisibility(View.GONE);
		}
		myInfoInviteRecordRv.setAdapter(rewardAdapter);
	}
}
