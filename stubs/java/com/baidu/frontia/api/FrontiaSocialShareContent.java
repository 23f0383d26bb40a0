/*
 * Plain holder of a share's title, text, link and image; nothing is checked.
 */
package com.baidu.frontia.api;

import android.net.Uri;

/**
 * Stand-in for the Baidu Frontia SDK (not available here): what a share sends.
 */
public class FrontiaSocialShareContent {
	private String title;
	private String content;
	private String linkUrl;
	private Uri imageUri;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public Uri getImageUri() {
		return imageUri;
	}
}
