/*
 * Drives the music tab. A cover-flow gallery picks a music category, a list shows that category's
 * tracks, and the play controls and a countdown timer act on a bound MusicService. currentType
 * holds the selected category index and musicDataList the track list; changeMusicTypeAndList
 * refills the list from MusicDataProvider and hands it to the service. The service is started and
 * bound in onAttach and reports back through broadcast intents, whose receiver updates the cover
 * progress, the playing row and the timer; onDetach unregisters and unbinds. Each MusicData item
 * carries playing and paused flags that the handlers set and the list adapter renders.
 */
package com.wt.dzxapp.modules.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.wt.dzxapp.base.TabFragment;
import com.wt.dzxapp.modules.music.entity.MusicData;
import com.wt.dzxapp.modules.music.entity.MusicPlayInfo;
import com.wt.dzxapp.modules.music.service.MusicDataProvider;
import com.wt.dzxapp.modules.music.service.MusicService;
import com.wt.dzxapp.widget.CircleIndicator;
import com.wt.dzxapp.widget.ProgressImageView;
import com.wt.dzxapp.widget.ProgressTextView;
import com.wt.dzxapp.widget.SelectionDialog;
import com.wt.dzxapp.widget.fancycoverflow.FancyCoverFlow;
import com.wt.framework.util.ToastUtil;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentMusic extends TabFragment implements View.OnClickListener {
	private static final String TAG = "TabFragmentMusic";
	
	/**
	 * A checked play/pause CheckBox means paused, which is what these two values encode.
	 */
	public static final boolean MUSIC_PLAYING = false;
	public static final boolean MUSIC_PAUSE = true;
	
	private ImageView menuBtn;
	private ImageView clockBtn;

	private ViewAnimator viewSwitcher;
	private FancyCoverFlow musicGallery;
	private MusicGalleryAdapter musicGalleryAdapter;
	private CircleIndicator indicator;

	private ListView musicList;
	private MusicListAdapter musicListAdapter;
	/**
	 * The list adapter holds this same list object. It is refilled in place, so the adapter keeps
	 * seeing it, and it is handed to the service through setPlayList.
	 */
	private List<MusicData> musicDataList = new ArrayList<MusicData>();
	private ProgressImageView musicCover;
	
	private ImageView musicPreBtn;
	private ImageView musicNextBtn;
	private CheckBox musicPlayPauseBtn;
	
	/**
	 * Index of the selected category in MusicDataProvider.musicTypes. It also serves as the
	 * gallery position and the cover index.
	 */
	private int currentType = 0;
	private TextView musicTitle;
	protected MusicService musicService;
	
	private ProgressTextView musicTimer;

	private SelectionDialog timerDialog;
	
	 
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the gallery items when the tab resumes, but only once the views have been
		// created.
		if(musicGallery!=null&&musicGalleryAdapter!=null){
			musicGalleryAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_fragment_music, container,
				false);
		//header part
		menuBtn = (ImageView) view.findViewById(R.id.imageView_menu);
		menuBtn.setOnClickListener(this);
				
		clockBtn = (ImageView)view.findViewById(R.id.imageView_clock);
		clockBtn.setOnClickListener(this);
		
		//view show part
		musicGallery = (FancyCoverFlow) view.findViewById(R.id.music_gallery);
		// The gallery and the pre/next bounds both read MusicDataProvider.musicTypes, so its size
		// sets how many categories can be reached.
		musicGalleryAdapter = new MusicGalleryAdapter(getActivity(), R.layout.adapter_music_gallery, MusicDataProvider.musicTypes);
		musicGallery.setAdapter(musicGalleryAdapter);
		musicGallery.setUnselectedAlpha(0.8f);
		musicGallery.setOnItemSelectedListener(onGallerySelectedListener);
		musicGallery.setOnItemClickListener(onGalleryClickListener);
		
		indicator = (CircleIndicator) view.findViewById(R.id.indicator);
		// Shows one indicator dot per gallery item.
		indicator.setCount(musicGalleryAdapter.getCount());

		viewSwitcher = (ViewAnimator) view.findViewById(R.id.viewSwitcher);
		
		musicList = (ListView) view.findViewById(R.id.music_list);
		musicListAdapter = new MusicListAdapter(getActivity(), R.layout.adapter_music_list, musicDataList);
		musicList.setAdapter(musicListAdapter);
		musicList.setOnItemClickListener(onMusicListItemClickListener);
		
		//play part
		musicCover = (ProgressImageView) view.findViewById(R.id.music_cover);
		// Cover progress is measured on a 0 to 360 scale.
		musicCover.setMaxProgress(360);
		
		musicPreBtn = (ImageView) view.findViewById(R.id.music_pre);
		musicPreBtn.setOnClickListener(this);
		musicNextBtn = (ImageView) view.findViewById(R.id.music_next);
		musicNextBtn.setOnClickListener(this);
		musicPlayPauseBtn = (CheckBox) view.findViewById(R.id.music_play_pause);
		musicPlayPauseBtn.setOnClickListener(this);
		musicTitle = (TextView) view.findViewById(R.id.music_title);
		musicTimer = (ProgressTextView) view.findViewById(R.id.timer_progress);
		
		//clock part
		List<String> timers = new ArrayList<String>();
		timers.add("15min");
		timers.add("30min");
		timers.add("60min");
		timers.add("90min");

		timerDialog = new SelectionDialog(getActivity(),
				timers);
		
		timerDialog.setTitle(R.string.music_timer_dialog_title);
		timerDialog.setOnSelectionDialogClickListener(onTimerSelectionListener);
		return view;
	}
	
	/**
	 * Hides a button when there is no category in that direction. With 5 categories and
	 * currentType 4, 4 + 1 < 5 is false, so next is hidden while pre stays visible.
	 */
	public void updateMusicPreAndNextBtn() {
		if(currentType>0){
			musicPreBtn.setVisibility(View.VISIBLE);
		}else{
			musicPreBtn.setVisibility(View.GONE);
		}
		
		if((currentType+1)<MusicDataProvider.musicTypes.size()){
			musicNextBtn.setVisibility(View.VISIBLE);
		}else{
			musicNextBtn.setVisibility(View.GONE);
		}
		
	}
	
	private AdapterView.OnItemSelectedListener onGallerySelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Selection only moves the highlighted category; the track list is not loaded until
			// the selected item is clicked.
			indicator.setCurrent(position);
			currentType = position;
			musicGalleryAdapter.notifyDataSetChanged();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private AdapterView.OnItemClickListener onGalleryClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only a click on the item that is already selected opens its track list; clicks on
			// other items are ignored here.
			if(position==currentType){
				changeMusicTypeAndList();
				viewSwitcher.setDisplayedChild(1);
				updateMusicPreAndNextBtn();
			}
		}
	};

	private AdapterView.OnItemClickListener onMusicListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Clicking the row that is already current does nothing, so the track is not
			// restarted. With no current play info, any row starts playback.
			if(musicService!=null){
				MusicPlayInfo musicPlayInfo = musicService.getCurrentPlayInfo();
				if(musicPlayInfo!=null){
					int old = musicPlayInfo.getCurrentPos();
					if(old!=position){
						musicService.play(position);
						updateMusicListState(position);
					}
				}else{
					musicService.play(position);
					updateMusicListState(position);
					
				}
			}else{
				ToastUtil.showShort(getActivity(), "与音乐服务断开链接");
			}
			
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_menu:
			openSlidingMenu();
			break;
		case R.id.imageView_clock:
			timerDialog.show();
			break;
		case R.id.music_pre:
			// Stops at the first category. Playback is stopped before the list is swapped, so
			// nothing from the previous category keeps playing.
			currentType = currentType>0?currentType-1:0;
			
			if(musicService!=null){
				musicService.stop();
			}
			changeMusicTypeAndList();
			updateMusicPreAndNextBtn();
			break;
		case R.id.music_next:
			int maxType = MusicDataProvider.musicTypes.size();
			// Stays on the last category when already there: with 5 categories, 4 stays 4. Even
			// then, playback is stopped and the list is reloaded.
			currentType = (currentType+1)<maxType?currentType+1:currentType;
			
			if(musicService!=null){
				musicService.stop();
			}
			
			changeMusicTypeAndList();
			updateMusicPreAndNextBtn();
			break;
		case R.id.music_play_pause:
			if(musicService!=null){
				MusicPlayInfo musicPlayInfo = musicService.getCurrentPlayInfo();
				if(musicPlayInfo!=null){
					// A CheckBox flips its checked state before onClick runs, so isChecked already
					// holds the new state. Checked now means paused; the service gets the
					// negation, and the current item's paused flag mirrors the checked state.
					musicService.pauseOrPlay(!musicPlayPauseBtn.isChecked());
					int current = musicPlayInfo.getCurrentPos();
					MusicData musicData = musicDataList.get(current);
					if(musicPlayPauseBtn.isChecked()){
						musicData.setPaused(true);
					}else{
						musicData.setPaused(false);
					}
					musicListAdapter.notifyDataSetChanged();
				}else{
					// Nothing has played yet, so the button starts the first track of the current
					// list.
					musicService.play(0);
					updateMusicListState(0);
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	public void changeMusicTypeAndList(){
		// Resets the play area for the new category: its cover, an empty title, the button in the
		// paused state and zero progress.
		musicCover.setImageResource(MusicDataProvider.getCover(currentType));
		musicTitle.setText("");
		musicPlayPauseBtn.setChecked(true);
		musicCover.setProgress(0);
		
		// The flags are cleared before these items leave the list, so the MusicData objects carry
		// no playing or paused state if they are shown again.
		for(int i=0;i<musicDataList.size();i++){
			MusicData itemData = musicDataList.get(i);
			itemData.setPlaying(false);
			itemData.setPaused(false);
		}
		musicListAdapter.notifyDataSetChanged();
		
		musicDataList.clear();
		musicDataList.addAll(MusicDataProvider.getSoundList(currentType));
		musicListAdapter.notifyDataSetChanged();
		
		// Positions later passed to play come from this list, which the service receives here.
		if(musicService!=null){
			musicService.setPlayList(musicDataList);
		}else{
			ToastUtil.showShort(getActivity(), "与音乐服务断开链接");
		}
		
	}
	
	
	private SelectionDialog.OnSelectionDialogClickListener onTimerSelectionListener = new SelectionDialog.OnSelectionDialogClickListener() {

		@Override
		public void onFunctionBtnClick(int whitch, Object data) {
			// Indices outside the four dialog entries are ignored.
			if(whitch >= 0 && whitch <= 3){
				starTimer(whitch);
			}
		}
	};
	
	private void starTimer(int whitch){
		if(musicService!=null){
			// Any running timer is stopped first, so a new choice replaces it.
			musicService.stopTimer();
		}
		int timer = whitch >= 0 && whitch <= 3?whitch:0;
		
		switch (timer) {
		case 0:
			musicTimer.setText("15");
			break;
		case 1:
			musicTimer.setText("30");
			break;
		case 2:
			musicTimer.setText("60");
			break;
		case 3:
			musicTimer.setText("90");
			break;
		default:
			break;
		}
		musicTimer.setVisibility(View.VISIBLE);
		musicTimer.setProgress(0);
		
		// The service gets the duration that MusicDataProvider derives from the same index; the
		// label above shows that choice in minutes.
		long time = MusicDataProvider.getMusicTimerTime(whitch);
		if (musicService!=null) {
			musicService.timer(time);
		}
	}
	
	
	private BroadcastReceiver mMusicBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each known action is checked separately, and an extra missing from the intent reads
			// as 0.
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if ("com.wt.dzxapp.music.update.progress".equals(action)) {
				int progress = intent.getIntExtra("progress", 0);
				musicCover.setProgress(progress);
			}
			
			if ("com.wt.dzxapp.music.update.play".equals(action)) {
				// The extra carries the index of the track now playing, which becomes the
				// highlighted row.
				int old = intent.getIntExtra("nowplay", 0);
				updateMusicListState(old);
			}
			
			if("com.wt.dzxapp.music.update.timer.progress".equals(action)){
				int progress = intent.getIntExtra("nowtimer", 0);
				musicTimer.setProgress(progress);
			}
			
			// On timeout the timer is hidden and the screen shows paused: the button is checked
			// and the current item is flagged paused. The index is checked against the list size
			// first.
			if("com.wt.dzxapp.music.update.timer.timeout".equals(action)){
				musicTimer.setProgress(0);
				musicTimer.setVisibility(View.GONE);
				musicPlayPauseBtn.setChecked(true);
				int old = intent.getIntExtra("nowplay", 0);
				if(old>=0 && old<musicDataList.size()){
					MusicData musicData = musicDataList.get(old);
					musicData.setPaused(true);
				}
				musicListAdapter.notifyDataSetChanged();
			}
		}
	};
	
	public void updateMusicListState(int currentPlay){
		// currentPlay must be a valid index into musicDataList. The title, button and cover
		// progress are reset for the new track.
		MusicData musicData = musicDataList.get(currentPlay);
		musicTitle.setText(MusicDataProvider.getMusicTitle(musicData));
		musicPlayPauseBtn.setChecked(false);
		musicCover.setProgress(0);
		
		for(int i=0;i<musicDataList.size();i++){
			MusicData itemData = musicDataList.get(i);
			if(i==currentPlay){
				itemData.setPlaying(true);
				// The button was unchecked just above, so this takes the first branch and the
				// current item is marked as not paused.
				if(!musicPlayPauseBtn.isChecked()){
					itemData.setPaused(false);
				}else{
					itemData.setPaused(true);
				}
			}else{
				itemData.setPlaying(false);
				itemData.setPaused(false);
			}
		}
		musicListAdapter.notifyDataSetChanged();
	}
	
	
	private ServiceConnection mServiceConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Every use of musicService checks for null, so after a disconnect the controls skip
			// their service calls.
			musicService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to MusicService's LocalBinder, so this works only when the
			// service runs in the same process.
			MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
			musicService = binder.getService();
			if(musicService!=null){
				musicService.getCurrentPlayInfo();
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Because the service is started as well as bound, it keeps running after the fragment
		// unbinds, until it is stopped.
		Intent intent = new Intent(activity, MusicService.class);
		activity.startService(intent);
		activity.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.wt.dzxapp.music.update.progress");
		filter.addAction("com.wt.dzxapp.music.update.play");
		filter.addAction("com.wt.dzxapp.music.update.timer.progress");
		filter.addAction("com.wt.dzxapp.music.update.timer.timeout");
		// The receiver is registered on the activity, and onDetach unregisters it and unbinds the
		// service connection.
		activity.registerReceiver(mMusicBroadcastReceiver, filter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getActivity().unregisterReceiver(mMusicBroadcastReceiver);
		getActivity().unbindService(mServiceConn);
	}
	
}
