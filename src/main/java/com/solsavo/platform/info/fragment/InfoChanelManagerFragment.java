/*
 * Lets the user sort the stored navigation channels into a selected grid and an unselected grid,
 * then returns the outcome to the calling activity. setViews splits the stored channel list into
 * two lists that the two adapters display, and records a digest of the selected list. A tap on a
 * grid item either moves the channel between the lists or ends the screen with that channel as the
 * result, depending on isEditMode. Each exit except the btn_back click saves the lists before
 * finishing, as selected channels followed by unselected ones.
 */
package com.solsavo.platform.info.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.InfoChannels;
import com.solsavo.platform.info.util.MD5Util;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择频道等操作。
 * 
 */
public class InfoChanelManagerFragment extends BaseFragment {

	
	public static InfoChanelManagerFragment newInstance() {
		
		final InfoChanelManagerFragment fragment = new InfoChanelManagerFragment();
		
		return fragment;
	}
	
	private GridView selectedGrid;
	private GridView unselectedGrid;
	private BaseAdapter selectedAdapter;
	private BaseAdapter unselectedAdapter;
	List<InfoChannel> unselectedChannels;
	List<InfoChannel> selectedChannels;
	private View editPanel;
	private View doneView;
	private TextView editToggle;
	private InfoChannels channelConfig;
	/**
	 * Lower bound on the selected list's size while moving channels. It is read from the same
	 * resource that InfoListAllFragment uses as its count of always-shown channels.
	 */
	private int minSelectedCount;
	/**
	 * MD5 of selectedChannels.toString(), taken at the end of setViews; finishWithRefresh compares
	 * against it to set the refresh flag.
	 */
	private String originalHash;
	
	@Override
	public View initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		mCurrentView = inflater.inflate(R.layout.fragment_info_channel_manager, null);
		channelConfig = SharedPerferencesHelper.getNavInfoChannel();
		setViews();
		return mCurrentView;
	}

	@Override
	protected void setViews() {

		minSelectedCount = getResources().getInteger(R.integer.info_channel_visible_count);
		
		editPanel = mCurrentView.findViewById(R.id.info_channel_edit_panel);
		doneView = mCurrentView.findViewById(R.id.tv_done);
		editToggle = (TextView) mCurrentView.findViewById(R.id.tv_edit);
		selectedGrid = (GridView) mCurrentView.findViewById(R.id.gv_selected);
		unselectedGrid = (GridView) mCurrentView.findViewById(R.id.gv_unselected);
		
		mCurrentView.findViewById(R.id.btn_back).setOnClickListener(this);
		editPanel.setVisibility(View.VISIBLE);
		doneView.setOnClickListener(this);
		editToggle.setOnClickListener(this);
		selectedGrid.setOnItemClickListener(new InfoChannelSelectedClickListener(this));
		unselectedGrid.setOnItemClickListener(new InfoChannelAvailableClickListener(this));
		
		// Replaces the config loaded in initView; the two lists below and saveChannelConfig both
		// work on this instance.
		channelConfig = SharedPerferencesHelper.getNavInfoChannel();
		// The lists are created only on the first call; a later call adds to the existing ones.
		if (selectedChannels == null) {
			selectedChannels = new ArrayList<InfoChannel>();
			unselectedChannels = new ArrayList<InfoChannel>();
		}
		for (int i = 0; i < channelConfig.infoChannels.size(); i++) {
			if (i == 0) { // 第一个频道始终选中
				channelConfig.infoChannels.get(i).selectedFlag = true;
			}
			// Splits the channels in stored order, so each list keeps the config's relative order:
			// flags [true,false,true] give selected [c0,c2] and unselected [c1].
			if (channelConfig.infoChannels.get(i).selectedFlag) {
				selectedChannels.add(channelConfig.infoChannels.get(i));
			} else {
				unselectedChannels.add(channelConfig.infoChannels.get(i));
			}
		}
		originalHash = MD5Util.md5_string(selectedChannels.toString());
		selectedAdapter = new InfoChannelSelectedAdapter(this);
		unselectedAdapter = new InfoChannelAvailableAdapter(this);
		selectedGrid.setAdapter(selectedAdapter);
		unselectedGrid.setAdapter(unselectedAdapter);
	}

	/**
	 * Handles a tap on a selected channel. While isEditMode holds, it moves the channel to the end
	 * of the unselected list, subject to the minimum below; otherwise it ends the screen with the
	 * channel and selected=true.
	 */
	protected void clickSelectedInfoChannel(final InfoChannel infoChannel) {
		if (isEditMode()) {
			// The refusal applies whenever the selected count is at or below minSelectedCount. So
			// the count never drops below that value: with 5, a tap at 5 is refused, and a tap at
			// 6 leaves 5.
			if (selectedChannels.size() <= minSelectedCount) {
				ToastUtil.getInstance().toastMessage(getContext(), String.format(AppContent.getInstance().getString(R.string.info_channel_no_indexpage), minSelectedCount));
				return;
			} else {
				// The move happens only if remove finds the channel by InfoChannel equality; both
				// adapters are refreshed either way.
				if (selectedChannels.remove(infoChannel)) {
					infoChannel.selectedFlag = false;
					unselectedChannels.add(infoChannel);
				}
				selectedAdapter.notifyDataSetChanged();
				unselectedAdapter.notifyDataSetChanged();
			}
		} else {
			finishWithChannel(infoChannel, true);
		}
	}

	/**
	 * Returns a tapped channel under "info_channel", with "selected" telling which grid it came
	 * from; InfoListAllFragment reads these keys to jump to the channel or add it. The config is
	 * saved before finish.
	 */
	final void finishWithChannel(final InfoChannel infoChannel, final boolean selected) {
		final Intent intent = new Intent();
		final Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		bundle.putBoolean("selected", selected);
		bundle.putSerializable("info_channel", infoChannel);
		// putExtras copies the bundle's entries at the time of the call, so this second call
		// carries the keys and the first one added nothing.
		intent.putExtras(bundle);
		getActivity().setResult(Activity.RESULT_OK, intent);
		saveChannelConfig();
		finish();
	}
	
	/**
	 * While isEditMode holds, moves an unselected channel to the end of the selected list, with no
	 * upper limit; otherwise ends the screen with the channel and selected=false.
	 */
	protected void clickNoSelectedInfoChannel(final InfoChannel infoChannel) {
		if (isEditMode()) {
			if (unselectedChannels.remove(infoChannel)) {
				infoChannel.selectedFlag = true;
				selectedChannels.add(infoChannel);
			}
			selectedAdapter.notifyDataSetChanged();
			unselectedAdapter.notifyDataSetChanged();
		} else {
			finishWithChannel(infoChannel, false);
			return;
		}
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {

			// Leaves without saving the lists and without setting a result.
			case R.id.btn_back:
				finish();
				break;
	
			case R.id.tv_edit:
				// isEditMode is read from doneView's visibility, so this toggle also flips the
				// mode: showing doneView makes isEditMode false, and hiding it makes it true.
				if (isEditMode()) {
					editToggle.setText(R.string.info_channel_edit_done);
					doneView.setVisibility(View.VISIBLE);
				} else {
					editToggle.setText(R.string.info_channel_edit);
					doneView.setVisibility(View.GONE);
				}
				break;
				
			case R.id.tv_done:
				finishWithRefresh();
				break;
	
			default:
				break;
		}
	}

	/**
	 * Saves first, then sets "refresh" to whether the selected list's string form differs from the
	 * snapshot. Example: removing b and adding it back turns [a,b,c] into [a,c,b], which reports a
	 * refresh even though the same channels are selected.
	 */
	private void finishWithRefresh() {
		saveChannelConfig();
		final boolean refresh = !MD5Util.md5_string(selectedChannels.toString()).equals(originalHash);
		final Intent intent = new Intent();
		final Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		bundle.putBoolean("refresh", refresh);
		intent.putExtras(bundle);
		getActivity().setResult(Activity.RESULT_OK, intent);
		finish();
	}

	final boolean isEditMode() {
		// Its starting value depends on doneView's initial visibility in the layout.
		return doneView.getVisibility() == View.GONE;
	}

	@Override
	public void onStop() {
		
		super.onStop();
	}
	
	/**
	 * Rewrites the stored list as all selected channels followed by all unselected ones, so the
	 * order in storage follows the order of taps.
	 */
	private void saveChannelConfig() {
		channelConfig.infoChannels.clear();
		channelConfig.infoChannels.addAll(selectedChannels);
		channelConfig.infoChannels.addAll(unselectedChannels);
		SharedPerferencesHelper.setNavInfoChannel(channelConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent keyEvent){
		  // The back key goes through finishWithRefresh, so it saves and reports a refresh flag,
		  // unlike the btn_back click; returning true marks the key as handled.
		  if (keyCode==KeyEvent.KEYCODE_BACK){
		    finishWithRefresh();
		    return true;
		  }
		  return false;
	}

}
