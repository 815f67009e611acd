/*
 * Shows the attachment menu under a chat input and turns picker and camera results into image
 * sends. onCreateView wires the gallery, photo and hold-talk rows to AddAttachClickListener and
 * the other rows to App.attachClickListener. onActivityResult builds a path list for request codes
 * 2 and 3 and passes it to addAttachment. addAttachment records a ThumbnailConfig and forwards the
 * paths to the PageMessagesFragment given through setAttachmentFragment.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.chat.ThumbnailConfig;
import com.fenlevex.fragments.messenger.PageMessagesFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AddAttachFragment extends Fragment
{
	/**
	 * Written by AddAttachClickListener just before the camera starts. The request-code-2 branch
	 * of onActivityResult reads it and then clears it.
	 */
	static Uri cameraUri = null;

	/**
	 * Grows by one entry per non-empty addAttachment call, not one entry per path.
	 */
	private ArrayList<ThumbnailConfig> pendingAttachments = new ArrayList<>();
	private PageMessagesFragment attachmentFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.messenger_chatview_add_attach, container, false);

		AddAttachClickListener addAttachClickListener = new AddAttachClickListener(this);

		LinearLayout gallery_layout = (LinearLayout) rootView.findViewById(R.id.gallery_layout);
		LinearLayout location_layout = (LinearLayout) rootView.findViewById(R.id.location_layout);
		LinearLayout favorites_layout = (LinearLayout) rootView.findViewById(R.id.favorites_layout);
		LinearLayout take_foto_layout = (LinearLayout) rootView.findViewById(R.id.take_foto_layout);
		LinearLayout holdtalk_layout = (LinearLayout) rootView.findViewById(R.id.holdtalk_layout);
		LinearLayout sendaudio_layout = (LinearLayout) rootView.findViewById(R.id.sendaudio_layout);
		LinearLayout sendvideo_layout = (LinearLayout) rootView.findViewById(R.id.sendvideo_layout);
		LinearLayout sendfile_layout = (LinearLayout) rootView.findViewById(R.id.sendfile_layout);

		gallery_layout.setOnClickListener(addAttachClickListener);
		App.attachClickListener(location_layout);
		App.attachClickListener(favorites_layout);
		take_foto_layout.setOnClickListener(addAttachClickListener);
		holdtalk_layout.setOnClickListener(addAttachClickListener);
		App.attachClickListener(sendaudio_layout);
		App.attachClickListener(sendvideo_layout);
		App.attachClickListener(sendfile_layout);

		return rootView;
	}

	/**
	 * Returns early on null or empty input, so nothing is queued or sent. Otherwise it queues one
	 * ThumbnailConfig flagged with isThumb. It passes the whole path list to sendImages only if
	 * setAttachmentFragment has supplied a target; with no target, the config is still queued.
	 */
	private void addAttachment(ArrayList<String> path, boolean isThumb)
	{
		Log.d("ChatView addAttachment", "path " + path);

		if(path == null || path.isEmpty()) return;

		ThumbnailConfig thumb = new ThumbnailConfig();

		thumb.setCropped(isThumb);

		pendingAttachments.add(thumb);

		if(attachmentFragment != null)
		{
			attachmentFragment.sendImages(path);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("ChatView", " onActivityResultFix result " + requestCode + " " + resultCode + " " + data);

		if (resultCode == Activity.RESULT_OK)
		{
			try
			{
				switch (requestCode)
				{
					case 2:
						// the camera may return a different file than requested; remove that copy
						if (data != null && data.getData() != null && cameraUri != null)
						{
							Uri currentUri = Uri.parse("file://" + com.ipaulpro.afilechooser.a.a_2.a(getActivity(), data.getData()));
							if (!cameraUri.equals(currentUri))
							{
								new File(currentUri.getPath()).delete();
							}

						}

						// Clearing cameraUri here means a second code-2 result without a new
						// launch finds null, and uri.getPath() then throws into the outer
						// Throwable catch.
						Uri uri = cameraUri;
						cameraUri = null;

						ArrayList<String> list = new ArrayList<>();
						list.add(uri.getPath());

						addAttachment(list, false);

						break;

					// Copies the DATA_EXTRA path array item by item into a list and sends all of
					// it as one non-cropped batch.
					case 3:
						if (data.getExtras() != null)
						{
							String[] path_array = data.getExtras().getStringArray("DATA_EXTRA");
							data.getExtras().getBooleanArray("IS_VIDEO_EXTRA");

							ArrayList<String> pathList = new ArrayList<>();

							for (int i = 0; i < path_array.length; i++)
							{
								pathList.add(path_array[i]);
							}

							addAttachment(pathList, false);
						}
						break;

					case 4:
						Uri videoCameraUri = data.getData();
						MediaPlayer mp = new MediaPlayer();
						try
						{
							mp.setDataSource(App.getInstance2(), videoCameraUri);
							mp.prepare();
							mp.start();
						}
						catch (IOException e)
						{
							e.printStackTrace();
							break;
						}


						break;
				}
			}
			catch (Throwable e)
			{
				// A failure anywhere in the switch, such as a null intent or array, is printed and
				// swallowed, so the request-code checks below still run.
				e.printStackTrace();
			}

			// Request code 1 resolves the single returned data URI to a path. It sends that path
			// straight to the PageMessagesFragment found under TAG4, bypassing addAttachment and
			// pendingAttachments.
			if (requestCode == 1 && resultCode == Activity.RESULT_OK)
			{
				ArrayList<String> list = new ArrayList<String>();

				list.add(com.ipaulpro.afilechooser.a.a_2.a(getActivity(), data.getData()));

				((PageMessagesFragment) getFragmentManager().a(PageMessagesFragment.TAG4)).sendImages(list);
			}

			if (requestCode == 4)
			{
				if (resultCode == Activity.RESULT_OK)
				{
					// For request code 4, a result with no data URI sets this boolean preference
					// to true and shows a toast. Once the flag is set, later results skip the
					// check entirely.
					if (!App.getInstance2().getDefaultPrefs().getBoolean("com.aregama.googlestupidcamera", false))
					{
						if(data.getData() == null)
						{
							App.getInstance2().getDefaultPrefs().edit().putBoolean("com.aregama.googlestupidcamera", true).commit();

							Toast.makeText(getActivity(), App.getLocalizedText(R.string.pagemessages_alert_error_network), Toast.LENGTH_SHORT).show();
						}
						else
						{
							if (data.getData() != null)
							{
							}
						}
					}
				}
			}
		}
	}

	public void setAttachmentFragment(PageMessagesFragment attachmentFragment)
	{
		this.attachmentFragment = attachmentFragment;
	}
}
