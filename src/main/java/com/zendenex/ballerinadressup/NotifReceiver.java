/*
 * Posts a notification whose tap opens UnityPlayerActivity, then records a "notif_sent" event in
 * Flurry inside a short session of its own. onReceive stores the broadcast's context in a field
 * before anything else, because the file helper read uses that field to open app-private files.
 */
package com.zendenex.ballerinadressup;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.flurry.android.FlurryAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class NotifReceiver extends BroadcastReceiver {
	
	/**
	 * Context of the broadcast being handled; onReceive sets it first, and read dereferences it,
	 * so read must not run before onReceive.
	 */
	private Context con;

	@Override
	public void onReceive(Context context, Intent intent) {
		con = context;
		String tickerText = read("tickerText");
		String contentTitle = read("contentTitle");
		String contentText = read("conntText");
		
		// This one string resource supplies both the ticker and the content text; the title comes
		// from app_name.
		CharSequence tickerTxt = con.getResources().getString(R.string.notifikacionaporuka);
		// notification manager
				NotificationManager nManager = (NotificationManager) con
						.getSystemService(Context.NOTIFICATION_SERVICE);

				// new intent
				Intent myIntent = new Intent(con, UnityPlayerActivity.class);

				// new pending intent
				PendingIntent pending = PendingIntent.getActivity(con, 0,
						myIntent,
						PendingIntent.FLAG_ONE_SHOT
								| PendingIntent.FLAG_UPDATE_CURRENT);

				// new notification
				NotificationCompat.Builder notification = new NotificationCompat.Builder(
						con).setAutoCancel(true)
						.setSmallIcon(R.drawable.app_icon)
						.setTicker(tickerTxt)
						.setContentTitle(con.getResources().getString(R.string.app_name))
						.setContentText(tickerTxt).setContentIntent(pending)
						.setLights(Color.RED, 500, 500);
	  				 Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	  				notification.setSound(notificationSound);

				// The fixed id 112233 means a new notification replaces an earlier one still on
				// screen instead of adding a second.
				nManager.notify(112233, notification.build());
				
				// Init and session start come before logEvent, and the session is ended right
				// after, so the event is recorded inside a session that opens and closes within
				// this broadcast.
				FlurryAgent.init(con, "YOUR_NOTIFICATION_FLURRY_API_KEY");
				FlurryAgent.onStartSession(con, "YOUR_NOTIFICATION_FLURRY_API_KEY");
				FlurryAgent.logEvent("notif_sent");
				FlurryAgent.onEndSession(con);

	}
	
	public String read(String fileName)
	{
		// A missing file or a read error leaves this empty string as the result; the exception is
		// only printed.
		String temp="";
		try
		{
			FileInputStream fin = con.openFileInput(fileName);
			// available() is used as the file size. The loop reads into the same buffer until a
			// read gives nothing more.
			byte[] c = new byte[fin.available()];
			while(fin.read(c) > 0){}
			fin.close();
			// Bytes are decoded with the platform default charset.
			temp = new String(c);
		}
		catch(FileNotFoundException fnfe)
		{
			fnfe.printStackTrace();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
        return temp;
	}

}
