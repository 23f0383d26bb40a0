/*
 * Wraps a WebView configured for JavaScript, file access and an app cache, and relays page events
 * to registered listeners. Every constructor runs initWebView, which installs
 * BrowserContentViewClient and BrowserChromeClient with this view. If a reflective call succeeds,
 * initWebView also registers the view as its own download listener, so downloads are handed to
 * another app through an ACTION_VIEW intent. Listeners register on the
 * BrowserContentListenerFirer, which calls each of them in registration order for URL, state and
 * progress events.
 */
package com.solsavo.platform.info.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.solsavo.platform.info.helper.InfoDetailHelper;
import com.solsavo.platform.info.util.NetworkStateUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**浏览器基本控件，提供浏览器的基本功能，前进，后退等功能
 *
 * <p>Class: BrowserContentView
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class BrowserContentView extends WebView implements DownloadListener {
	private WebSettings settings;
	Context context;
	protected static final String TAG = "BrowserContentView";
	IWebClientAgent clientAgent;// 使用一个客户端代理进行url的拦截控制


	/**事件触发对象
	 *
	 */
	BrowserContentListenerFirer  listenerFirer = new BrowserContentListenerFirer();

	public BrowserContentListenerFirer getBrowserContentListenerFirer() {
		return listenerFirer;
	}

	public BrowserContentView(Context context) {
		super(context);
		this.context = context ;
		initWebView();
	}

	public BrowserContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		initWebView();
	}

	public BrowserContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context ;
		initWebView();
	}

	public interface IWebClientAgent {
		/**进行url的拦截，重写
		 * @param view 浏览器实例
		 * @param url 拦截处理的url内容
		 * @return
		 */
		boolean shouldOverrideUrlLoading(WebView view, String url);
	}

	public void setWebClientAgent( IWebClientAgent clientAgent) {
		this.clientAgent = clientAgent;
	}

	private void initWebView() {
		settings = getSettings();
		settings.setAllowFileAccess(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Image blocking is read from InfoDetailHelper once, when the view is built.
		settings.setBlockNetworkImage(InfoDetailHelper.getBlockImageModel());
		// Cache mode is fixed at construction. With a network the normal policy applies; without
		// one, cached content is used even if stale before the network is tried.
		if(NetworkStateUtil.getInstance().isNetworkAvailable())
		{
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath( StorageUtils.getOwnCacheDirectory(context, "webview-data").getAbsolutePath());
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // SUPPRESS CHECKSTYLE
		setWebViewClient(new BrowserContentViewClient(this));
		setWebChromeClient(new BrowserChromeClient(this));

		// 通过反射调用enablePlatformNotifications，失败时直接返回，不再设置下载监听
		try {
			// If the method cannot be found or invoked, initWebView returns here and
			// setDownloadListener below is never reached, so this view receives no download
			// callbacks.
			Method method = getClass().getMethod("enablePlatformNotifications");
			if (method != null) {
				method.invoke(this);
			}
		} catch(NoSuchMethodError e) {
			return;
		} catch (Exception e) {
			return;
		}
		setDownloadListener(this);
	}

	/**<p>后退一页内容
	 * <p>Title: back
	 */
	public void back() {

		goBack();
	}


	/**前进一页内容
	 * <p>Title: forward
	 */
	public void forward() {
		goForward();
	}

	/**执行url对应的web页面加载
	 * <p>Title: load
	 * @param url 链接地址
	 */
	public void load(String url) {

		loadUrl(url);
		requestFocus();

	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Nothing is saved here; the URL goes to whatever activity handles ACTION_VIEW for it,
		// started from the context given at construction.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A redraw is requested on every measure pass, before the WebView measures itself.
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**WebView 用于通知监听者进行相应的业务处理的接口
	 * <p>Class: IBrowserContentListener
	 *
	 */
	public interface IBrowserContentListener {

		/**页面执行状态：加载完成
		 */
		public static final int STATE_FINISH = 0;

		/**页面执行状态：加载出错
		 */
		public static final int STATE_ERROR = 1;


		/**
		 * Upper bound of the progress passed to doProgress, which runs from 0 to this value.
		 */
		public static final int PROGRESS_MAX = 100;


		/**更新当前url内容
		 * <p>Title: updateUrl
		 * @param url
		 */
		public void updateUrl(String url);

		/**更新当前状态,state对应的值如STATE_FINISH
		 * <p>Title: doState
		 * @param state
		 */
		public void doState(int state);

		/**更新当前加载进度，刻度大小提供从0到PROGRESS_MAX
		 * <p>Title: doProgress
		 * @param percent
		 */
		public void doProgress(int percent);
	}

	/**
	 * <p>Class      : BrowserContentView.BrowserContentListenerFirer
	 * <br><p>Function   : WebView事件分发对象
	 */
	public class BrowserContentListenerFirer {

		/**浏览器监听者
		 */
		private List<IBrowserContentListener> listeners = new ArrayList<IBrowserContentListener>();


		/**
		 * Private, so only BrowserContentView creates the firer; callers reach it through
		 * getBrowserContentListenerFirer.
		 */
		private BrowserContentListenerFirer() {
		}

		/**<p>功能说明     ：增加监听者
		 * <p>Title        ： addListener
		 * @param listener 监听者
		 */
		public void addListener(IBrowserContentListener listener) {

			// Duplicates are found by equals comparison and ignored, so a listener added twice is
			// notified once.
			if( ! this.listeners.contains(listener) ) {
				this.listeners.add(listener);
			}
		}

		/**<p>功能说明     ：移除监听者
		 * <p>Title        ： removeListener
		 * @param listener 监听者
		 */
		public void removeListener(IBrowserContentListener listener) {

			if ( this.listeners.contains(listener) ) {
				this.listeners.remove(listener);
			}
		}


		/**当前进度事件
		 * <p>Title: fireEventProgress
		 * @param progress
		 */
		public void fireEventProgress(int progress) {
			// Listeners are called synchronously in the order they were added.
			for ( IBrowserContentListener listener : listeners ) {
				listener.doProgress(progress);
			}
		}


		/**URL更新事件
		 * <p>Title: fireEventURL
		 * @param url
		 */
		public void fireEventURL(String url) {
			for ( IBrowserContentListener listener : listeners ) {
				listener.updateUrl(url);
			}
		}

		/**状态更新事件，state值如STATE_FINISH
		 * <p>Title: fireEventState
		 * @param state
		 */
		public void fireEventState(int state) {
			for ( IBrowserContentListener listener : listeners ) {
				listener.doState(state);
			}
		}
	}

}
