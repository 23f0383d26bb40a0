package com.baidu.frontia.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Baidu Frontia SDK (not available here). share() hands the content to Android's
 * ACTION_SEND chooser, whatever the media type, and reports success to the listener (failure when
 * the chooser cannot be started). Client ids and names are ignored.
 */
public class FrontiaSocialShare {
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void share(FrontiaSocialShareContent content, String mediaType, FrontiaSocialShareListener listener, boolean isShowList) {
		StringBuilder text = new StringBuilder();
		if (content.getContent() != null) {
			text.append(content.getContent());
		}
		if (content.getLinkUrl() != null) {
			text.append(text.length() > 0 ? "\n" : "").append(content.getLinkUrl());
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		Intent chooser = Intent.createChooser(send, content.getTitle());
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(chooser);
		} catch (Exception e) {
			if (listener != null) {
				listener.onFailure(-1, String.valueOf(e.getMessage()));
			}
			return;
		}
		if (listener != null) {
			listener.onSuccess();
		}
	}
}
