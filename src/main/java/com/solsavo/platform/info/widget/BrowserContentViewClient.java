/*
 * Routes the WebView's page events into the owning BrowserContentView. Link clicks go to its
 * clientAgent when one is set; otherwise links off the site open in an external app. Page start,
 * finish and error are passed on through view.listenerFirer as a URL event or a state event. A
 * finished page is also scaled by a JavaScript doZoom call that uses the font level from
 * InfoDetailHelper. The other callbacks only log under TAG and keep the default WebViewClient
 * behaviour.
 */
package com.solsavo.platform.info.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsavo.platform.info.helper.InfoDetailHelper;
import com.solsavo.platform.info.util.LogUtil;

/**
 * This class is extend from WebViewCleint
 * 类描述：WebViewClient的扩展
 */
final class BrowserContentViewClient extends WebViewClient {

  private static final String TAG = "BrowserContentView";

  final BrowserContentView view;

  BrowserContentViewClient(BrowserContentView view) {
    this.view = view;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
    boolean overridden;
    // When a clientAgent is set, it alone decides for every URL, and the prefix test below is
    // skipped.
    if (view.clientAgent != null) {
      overridden = view.clientAgent.shouldOverrideUrlLoading(webview, url);
    } else if (!url.startsWith("http://m.portal.example")) {
      // 非本站域名的内容，转到本地浏览器进行显示
      // 打开网页
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      try {
        webview.getContext().startActivity(intent);
      } catch (ActivityNotFoundException e) {
        // No installed app opens this link; it stays unopened.
      }
      // This stays true even when no app could open the link, so the WebView never loads an
      // off-site page itself.
      overridden = true;
    } else {
      // 不在应用程序中处理，交给WebView自己处理
      overridden = false;
    }
    return overridden;
  }

  @Override
  public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
    super.onPageStarted(webview, url, favicon);
    // 触发WebView开始加载页面
    view.listenerFirer.fireEventURL(url);
    LogUtil.i(TAG, "PageStarted url: " + url);
  }

  @Override
  public final void onPageFinished(WebView webview, String url) {
    super.onPageFinished(webview, url);
    // 触发WebView加载页面完毕
    view.listenerFirer.fireEventState(BrowserContentView.IBrowserContentListener.STATE_FINISH);
    // 根据字体设置，来缩放页面
    view.load("javascript:doZoom(" + InfoDetailHelper.getWebViewFontLevel() + ")");
    LogUtil.i(TAG, "onPageFinished url: " + url);
  }

  @Override
  public final void onLoadResource(WebView webview, String url) {
    super.onLoadResource(webview, url);
    LogUtil.i(TAG, "onLoadResource url: " + url);
  }

  @Override
  public final void onTooManyRedirects(WebView webview, Message cancelMsg, Message continueMsg) {
    super.onTooManyRedirects(webview, cancelMsg, continueMsg);
    LogUtil.i(TAG, "onTooManyRedirects ");
  }

  @Override
  public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
    super.onReceivedError(webview, errorCode, description, failingUrl);
    // 触发WebView加载页面出错
    view.listenerFirer.fireEventState(BrowserContentView.IBrowserContentListener.STATE_ERROR);
    LogUtil.i(TAG, "onReceivedError failingUrl: " + failingUrl);
  }

  @Override
  public final void onFormResubmission(WebView webview, Message dontResend, Message resend) {
    super.onFormResubmission(webview, dontResend, resend);
    LogUtil.i(TAG, "onFormResubmission ");
  }

  @Override
  public final void doUpdateVisitedHistory(WebView webview, String url, boolean isReload) {
    super.doUpdateVisitedHistory(webview, url, isReload);
    LogUtil.i(TAG, "doUpdateVisitedHistory ");
  }

  @Override
  public final void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpauthhandler, String host, String realm) {
    super.onReceivedHttpAuthRequest(webview, httpauthhandler, host, realm);
    LogUtil.i(TAG, "onReceivedHttpAuthRequest ");
  }

  @Override
  public final boolean shouldOverrideKeyEvent(WebView webview, KeyEvent keyevent) {
    LogUtil.i(TAG, "shouldOverrideKeyEvent ");
    // Returning the default answer leaves key events to be handled by the WebView as usual.
    return super.shouldOverrideKeyEvent(webview, keyevent);
  }

  @Override
  public final void onUnhandledKeyEvent(WebView webview, KeyEvent keyevent) {
    LogUtil.i(TAG, "onUnhandledKeyEvent ");
    super.onUnhandledKeyEvent(webview, keyevent);
  }

  @Override
  public final void onScaleChanged(WebView webview, float oldScale, float newScale) {
    super.onScaleChanged(webview, oldScale, newScale);
    LogUtil.i(TAG, "onScaleChanged ");
  }
}
