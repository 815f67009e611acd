/*
 * Polls follower data for one marketing plan on a main-thread Handler and broadcasts each result
 * as a FOLLOWERS_CHANGE intent. onCreate records startTime and posts the first run, and
 * onStartCommand stores MARKETING_ID and reposts it. Each response, success or error, queues the
 * next run 7000 ms later until 180000 ms have passed since onCreate, after which the service stops
 * itself. onDestroy removes any queued run.
 */
package com.fenlevex.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.LevelRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.marketing.ReferralReward;

import java.util.List;
import java.util.Map;

public class MyFollowersRequestService extends Service{
    public long startTime=0;
    public long stopTime=0;
    /**
     * Zero means no plan id yet. The runnable then sends no request, so no callback queues the
     * next run until onStartCommand posts again.
     */
    public int marketingId=0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTime=System.currentTimeMillis();
        stopTime=System.currentTimeMillis();

        handler.post(sendDataRunnable);
    }

    @Override
    public boolean stopService(Intent name) {
        Log.d("mylog657","stopService handler.removeCallbacks(sendData);");
        try{
        handler.removeCallbacks(sendDataRunnable);}
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return super.stopService(name);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("mylog657","onDestroy() handler.removeCallbacks(sendData);");

       try{ handler.removeCallbacks(sendDataRunnable);}
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves marketingId at its previous value.
        if (intent != null)
            marketingId=intent.getIntExtra("MARKETING_ID",0);
        // the poll posted in onCreate may have run before the plan id came: poll now with it
        handler.removeCallbacks(sendDataRunnable);
        handler.post(sendDataRunnable);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Created during field initialization on the main thread, so the runnable and every repost it
     * makes run on the main looper.
     */
    Handler handler = new Handler();

    // Polls the followers every 7 seconds for up to 3 minutes
    Runnable sendDataRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                LevelRequest lr = new LevelRequest(marketingId);
                lr.setCallback(new ResponseCallback<Map<String, List<ReferralReward>>>() {
                    @Override
                    public void onSuccess(TypedApiRequest<Map<String, List<ReferralReward>>> request,Map<String, List<ReferralReward>> response) {
                        Intent intent=new Intent("FOLLOWERS_CHANGE");
                       // The broadcast carries the request's followers field under the same key as
                       // the action name.
                       intent.putExtra("FOLLOWERS_CHANGE",((LevelRequest)request).followers);
                       sendBroadcast(intent);
                        stopTime = System.currentTimeMillis();
                        // Removing before reposting leaves only one run queued. For example, at
                        // 175000 ms elapsed, 175000 < 180000, so another run is queued for about
                        // 182000 ms; the last poll can therefore start past the three-minute mark.
                        handler.removeCallbacks(sendDataRunnable);
                        Log.d("mylog657", "stopTime -startTime=" + (stopTime-startTime));
                        if ((stopTime - startTime) < 180000)
                            handler.postDelayed(sendDataRunnable, 7000);
                        else {
                            handler.removeCallbacks(sendDataRunnable);
                            stopSelf();
                        }
                    }

                    @Override
                    public void onError(TypedApiRequest<Map<String, List<ReferralReward>>> request) {
                        // Failed requests reschedule like successful ones, so errors do not end
                        // polling before the time limit.
                        stopTime = System.currentTimeMillis();
                        handler.removeCallbacks(sendDataRunnable);
                        if ((stopTime - startTime) < 180000)
                            handler.postDelayed(sendDataRunnable, 7000);
                        else {
                            handler.removeCallbacks(sendDataRunnable);
                            stopSelf();
                        }
                    }
                });
                if (marketingId != 0)
                    App.getApiClient().execute(lr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
