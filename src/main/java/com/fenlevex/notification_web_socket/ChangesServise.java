/*
 * A started background service that polls the server for change records on a Timer and applies
 * them. onCreate schedules the poll and registers two receivers: one reschedules on the
 * TIMER_CHANGE broadcast with an xtreme flag, the other stops the service or reschedules on
 * SmackService close and reconnect actions. Each tick calls requestChanges only after the previous
 * request has finished, which is tracked by the ready flag that the Timer thread reads and the API
 * callbacks write. The period comes from a localized sync setting in package preferences and is
 * twelve hours by default.
 */
package com.fenlevex.notification_web_socket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.IsNewRequest;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.changes.InfoBlockListListener;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.smack_messenger.SmackService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChangesServise extends Service {

	/**
	 * Broadcast action that makes the service cancel and reschedule its timer; the intent's
	 * isXtreme extra picks the mode.
	 */
	public static final String timerChangeAction = App.classNamePrefix + "TIMER_CHANGE";

		Timer timer;
	/**
	 * False while a change request is in flight; volatile because the Timer thread reads what the
	 * API callbacks write.
	 */
	public volatile boolean ready = true;
	BroadcastReceiver smackReceiver;
	BroadcastReceiver timerChangeReceiver;


	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so null is returned.
		return null;
	}


	/**
	 * Clears ready before executing, so ticks during the request do nothing. A success with no
	 * unresolved records, or an error, sets ready back at once. Leftover records first go through
	 * a detail request, and ready returns only when its listener fires.
	 */
	public void requestChanges() {
		IsNewRequest req = new IsNewRequest();
		req.setCallback(new ResponseCallback<List<ChangeRecord>>() {
			@Override
			public void onSuccess(TypedApiRequest<List<ChangeRecord>> request, List<ChangeRecord> changesList) {

				List<ChangeRecord> notFindedList = new ArrayList<ChangeRecord>();

				if (changesList != null) {
					for (ChangeRecord change : changesList) {
						// Records the processor leaves in notFindedList are fetched in detail
						// below, keyed by id.
						ChangeProcessor.processChange(change, notFindedList, false);
					}
				}

				Log.d("mylog655", "APIRequestGetChanges changesList=" + changesList);
				Log.d("mylog655", "APIRequestGetChanges notFindedList=" + notFindedList);

				if (notFindedList.size() > 0) {

					ChangeProcessor.sendObjectDetailRequest(ChangeProcessor.toMapById(notFindedList), new InfoBlockListListener() {
						@Override
                        public void onInfoBlocksLoaded(List<InfoBlock> response) {
							ready = true;
						}
					});

				}
				else {
					ready = true;
				}

			}

			@Override
			public void onError(TypedApiRequest<List<ChangeRecord>> request) {
				ready = true;
			}
		});
		ready = false;
		App.getApiClient().execute(req);
	}


	/**
	 * Matches the stored setting text against each localized option label and returns the period
	 * in ms, e.g. the 2-minute label gives 1000*120 = 120000. A missing setting, an unknown text,
	 * or a label stored under another language keeps the default 43200000 ms, which is twelve
	 * hours.
	 */
	public long getSyncInterval() {
		long schedule = 43200000L;

		SharedPreferences sp = App.getInstance2().getPackagePrefs();

		Log.d("mylog655", "sp.getString(currency_show_second_rates)" + sp.getString("system_sync_update_hotel", "empty"));

		String systemSyncHotelInterval = sp.getString("system_sync_update_hotel", "empty");
		String systemSyncEvery15Sec = App.getLocalizedText(R.string.settings_sync_hotel_every_15_sec);
		String systemSyncEvery20Sec = App.getLocalizedText(R.string.settings_sync_hotel_every_20_sec);
		String systemSyncEvery30Sec = App.getLocalizedText(R.string.settings_sync_hotel_every_30_sec);
		String systemSyncEvery60Sec = App.getLocalizedText(R.string.settings_sync_hotel_every_60_sec);
		String systemSyncEvery2Min = App.getLocalizedText(R.string.settings_sync_hotel_every_2_min);
		String systemSyncEvery10Min = App.getLocalizedText(R.string.settings_sync_hotel_every_10_min);
		String systemSyncEvery30Min = App.getLocalizedText(R.string.settings_sync_hotel_every_30_min);
		String systemSyncEvery1Hour = App.getLocalizedText(R.string.settings_sync_hotel_every_1_hour);
		String systemSyncEvery4Hour = App.getLocalizedText(R.string.settings_sync_hotel_every_4_hour);
		String systemSyncEvery8Hour = App.getLocalizedText(R.string.settings_sync_hotel_every_8_hour);
		String systemSyncEvery12Hour = App.getLocalizedText(R.string.settings_sync_hotel_every_12_hour);

		if (systemSyncHotelInterval.equals(systemSyncEvery15Sec)) {
			schedule = 1000L * 15;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery20Sec)) {
			schedule = 1000L * 20;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery30Sec)) {
			schedule = 1000L * 30;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery60Sec)) {
			schedule = 1000L * 60;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery2Min)) {
			schedule = 1000L * 120;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery10Min)) {
			schedule = 1000L * 600;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery30Min)) {
			schedule = 1000L * 1800;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery1Hour)) {
			schedule = 1000L * 3600;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery4Hour)) {
			schedule = 1000L * 14400;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery8Hour)) {
			schedule = 1000L * 28800;
		}
		else if (systemSyncHotelInterval.equals(systemSyncEvery12Hour)) {
			schedule = 1000L * 43200;
		}

		return schedule;
	}


	/**
	 * Nulls the field so scheduleTimer will create a fresh Timer, since a cancelled Timer cannot
	 * schedule again.
	 */
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Does nothing if a timer already exists, so callers cancel first to change the mode or
	 * period. The task runs immediately and then every getSyncInterval ms on the Timer's own
	 * thread. In xtreme mode a tick also needs App.flag. Going offline cancels the timer, and
	 * polling stays off until scheduleTimer is called again.
	 */
	public void scheduleTimer(final boolean xtreme) {
		if (timer == null) {
			timer = new Timer();
			long schedule = getSyncInterval();

			Log.d("mylog655", "schedule = " + schedule / 1000 / 60);

			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (ready) {
						if (xtreme) {
							if (App.flag) {
								if (App.getInstance2().isOnline()) {
									requestChanges();
								}
								else {
									cancelTimer();
								}
							}
						}
						else {
							if (App.getInstance2().isOnline()) {
								requestChanges();
							}
							else {
								cancelTimer();
							}
						}
					}
				}
			}, 0, schedule);
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to restart the service after it is killed; the intent is
		// not read.
		return START_STICKY;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes onCreate by unregistering both receivers, then stops the timer.
		unregisterReceiver(timerChangeReceiver);
		unregisterReceiver(smackReceiver);
		cancelTimer();
	}


	@Override
	public void onCreate() {
		super.onCreate();

		timerChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				cancelTimer();
				// Defaults to non-xtreme when the extra is absent.
				boolean xtreme = intent.getBooleanExtra("isXtreme", false);
				scheduleTimer(xtreme);
			}
		};

		smackReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getStringExtra(SmackService.BROADCAST_ACTION);
				boolean justRefresh = intent.getBooleanExtra("just_refresh", false);
				// Close stops the service, which leads to onDestroy; reconnect restarts polling in
				// normal mode with a freshly read interval.
				if (SmackService.CLOSE_ACTION.equals(action)) {
					Log.d("mylog655", ".BROADCAST_ACTION_CLOSE stop");
					stopSelf();
				}
				else if (SmackService.RECONNECT_ACTION.equals(action)) {
					Log.d("mylog655", "Cahnges SErvice .BROADCAST_ACTION_RECONNECT ");
					cancelTimer();
					scheduleTimer(false);
				}
			}
		};

		// The first poll runs immediately, before the receivers are registered.
		scheduleTimer(false);

		registerReceiver(smackReceiver, new IntentFilter(SmackService.SERVICE_MANAGER_ACTION));
		registerReceiver(timerChangeReceiver, new IntentFilter(ChangesServise.timerChangeAction));
	}

}
