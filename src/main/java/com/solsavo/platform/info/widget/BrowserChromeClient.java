/*
 * Passes each load-progress value the WebView reports on to the owning BrowserContentView's
 * listener firer, after the platform's default handling runs.
 */
package com.solsavo.platform.info.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient的扩展：把加载进度交给BrowserContentView的事件触发对象
 */
final class BrowserChromeClient extends WebChromeClient {

	final BrowserContentView view;

	BrowserChromeClient(BrowserContentView view) {
		this.view = view;
	}

	@Override
	public final void onProgressChanged(WebView webview, int newProgress) {
		super.onProgressChanged(webview, newProgress);
		view.listenerFirer.fireEventProgress(newProgress);
	}
}
