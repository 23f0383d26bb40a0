/*
 * Shows one article in a BrowserContentView and lets the reader page through it, move between
 * articles, change reading settings and share it. The article comes from intent extras or saved
 * state under the keys "info", "infos" and "homepage"; cached HTML from the SQLite document store
 * is shown directly, otherwise a delayed load is posted. Page HTML goes through an InfoParser that
 * shares one DetailPages object with this activity, and page JavaScript asks for more pages via
 * the "solsavo_object" bridge, which posts to a handler. A single loading flag keeps detail and
 * next-page requests from overlapping, while gesture callbacks turn flings into article navigation
 * and pinches into font-size steps.
 */
package com.solsavo.platform.info.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.BaiduHelper;
import com.solsavo.platform.info.helper.InfoDetailHelper;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.helper.PopupWindowHelper;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.http.CustomStringRequest;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.helper.info.DetailPages;
import com.solsavo.platform.info.helper.info.HomepageInfoParser;
import com.solsavo.platform.info.helper.info.InfoParser;
import com.solsavo.platform.info.helper.info.NormalInfoParser;
import com.solsavo.platform.info.model.Document;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannels;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;
import com.solsavo.platform.info.util.UiUtil;
import com.solsavo.platform.info.widget.BrowserContentView;
import com.solsavo.platform.info.widget.BrowserContentView.IBrowserContentListener;
import com.solsavo.platform.info.widget.BrowserContentView.IWebClientAgent;
import com.solsavo.platform.info.widget.YSTPopupWindow;

import java.util.Map;

/**
 * Acts as its own click handler, gesture listener, browser progress/state listener and web client
 * agent, so every callback below works on the fields declared here.
 */
public class InfoDetailActivity extends BaseActivity implements GestureDetector.OnGestureListener, IBrowserContentListener, IWebClientAgent {
    /**
     * Computed once when the class loads, from the application context: a third of the screen
     * width, so on a 1080 px wide screen a fling must travel more than 360 px to count as a swipe.
     */
    private static final int swipeThreshold = UiUtil.getScreenWidth(AppContent.getInstance()) / 3;
    /**
     * True while a detail load or next-page request is pending; cleared by doProgress, the error
     * state and updatePageState, and checked before starting another request.
     */
    boolean loading;
    /**
     * When non-null, getInfo returns it instead of info; a swipe to the next article sets it back
     * to null.
     */
    Info currentInfo;
    BrowserContentView browserView;
    /**
     * The article being shown; replaced in place when the user swipes to the next entry of infos.
     */
    Info info;
    InfoParser infoParser;
    /**
     * Shared with infoParser through its constructor, so page number, page URL and page HTML
     * written here are what the parser reads.
     */
    DetailPages detailPages;
    GestureDetector gestureDetector;
    private TextView titleView;
    private View backButton;
    /**
     * Optional list used for swipe navigation; null or empty means there is no next article.
     */
    private Infos infos;
    /**
     * Selects HomepageInfoParser when true, NormalInfoParser otherwise.
     */
    private boolean homepage;
    /**
     * Receives message 1 (next page) and 2 (source article) from the JavaScript bridge methods.
     */
    private Handler handler;
    private ProgressBar progressBar;
    private FrontiaSocialShare socialShare;
    /**
     * Reused for every share; prepareShareContent refills it from the current article before each
     * share call.
     */
    private FrontiaSocialShareContent shareContent = new FrontiaSocialShareContent();
    private View showShareButton;
    private View showMenuButton;
    private View relatedInfoButton;
    private View collectButton;
    private View menuPanel;
    private View fontSmallButton;
    private View fontMediumButton;
    private View fontLargeButton;
    private View closeMenuButton;
    private View imageModeButton;
    private View nightModeButton;

    /* 记录放大过程中瞬时距离：新距离、旧距离 */
    private float newDistance = 0;
    /**
     * A value of 0 means no pinch baseline has been recorded yet; onDown resets both at the start
     * of each gesture.
     */
    private float oldDistance = 0;

    /* 记录双指放大时的阈值 */
    private float distanceThreshold = 80 * UiUtil.getDensity(AppContent.getInstance());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_info_detail);
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over intent extras; in both branches the three values are
        // read only when an "info" entry is present.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("info") != null) {
                info = (Info) savedInstanceState.getSerializable("info");
                infos = (Infos) savedInstanceState.getSerializable("infos");
                homepage = savedInstanceState.getBoolean("homepage");
            }
        } else {
            if (getIntent().getSerializableExtra("info") != null) {
                info = (Info) getIntent().getSerializableExtra("info");
                infos = (Infos) getIntent().getSerializableExtra("infos");
                homepage = getIntent().getBooleanExtra("homepage", false);
            }
        }
        // Without an article or its detail URL the activity shows a toast and finishes, leaving
        // handler and views uninitialised, which is why onResume and onPause check browserView for
        // null.
        if (info == null || StringUtil.isEmpty(info.detailUrl)) {
            ToastUtil.getInstance().toastMessage(this, "\u65e0\u6548\u53c2\u6570\uff01");
            finish();
        } else {
            // Created before setViews and loadDetail because the JavaScript bridge registered in
            // setViews posts to it.
            handler = new DetailMessageHandler(this);
            setViews();
            // Depends on setViews having assigned browserView and collectButton, so the two calls
            // must stay in this order.
            loadDetail();
            BaiduHelper.getInstance().initFrontia();
            // Frontia is initialised just above, before the social share object is obtained and
            // configured.
            socialShare = Frontia.getSocialShare();
            socialShare.setContext(this);
            // A client id and display name are registered for each media type before any share
            // call is made.
            socialShare.setClientId(MediaType.SINAWEIBO.toString(), "YOUR_SINAWEIBO_APP_ID");
            socialShare.setClientName(MediaType.SINAWEIBO.toString(), getString(R.string.share_sina));
            socialShare.setClientId(MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
            socialShare.setClientName(MediaType.QZONE.toString(), getString(R.string.share_sina));
            socialShare.setClientId(MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
            socialShare.setClientName(MediaType.QQFRIEND.toString(), getString(R.string.share_sina));
            socialShare.setClientId(MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");
            socialShare.setClientName(MediaType.WEIXIN.toString(), getString(R.string.share_sina));
            socialShare.setClientId(MediaType.KAIXIN.toString(), "YOUR_KAIXIN_APP_ID");
            socialShare.setClientName(MediaType.KAIXIN.toString(), getString(R.string.share_sina));
            socialShare.setClientId(MediaType.RENREN.toString(), "YOUR_RENREN_APP_ID");
            socialShare.setClientName(MediaType.RENREN.toString(), getString(R.string.share_sina));
            // The share frame itself is clickable so a tap outside its buttons closes it through
            // onClick.
            findViewById(R.id.include_share_frame).setOnClickListener(this);
            findViewById(R.id.btn_share_batch).setOnClickListener(this);
            findViewById(R.id.btn_share_weixin_friend).setOnClickListener(this);
            findViewById(R.id.btn_share_weixin_timeline).setOnClickListener(this);
            findViewById(R.id.btn_share_qq_friend).setOnClickListener(this);
            findViewById(R.id.btn_share_qq_weibo).setOnClickListener(this);
            findViewById(R.id.btn_share_msg).setOnClickListener(this);
            findViewById(R.id.btn_share_email).setOnClickListener(this);
            findViewById(R.id.btn_share_collection).setOnClickListener(this);
        }
    }

    /**
     * Uses cached HTML when the document store has it; otherwise shows the spinner and posts
     * DetailLoadRunnable on browserView after 300 ms, at most once while loading is true.
     */
    private void loadDetail() {
        // Sets up the collect button; toggleCollection and the home popup later read the collected
        // state from this button's tag keyed by its own id.
        InfoHelper.initInfoCollection(this, (TextView) collectButton, info);
        InfoHelper.setInfoComment(this, (TextView) findViewById(R.id.textView_info_comment), info);
        if (info != null && !StringUtil.isEmpty(info.detailUrl)) {
            Document document = AppContent.getInstance().getSqLiteHelper().getDocumentById(info.documentId);
            if (document != null && !StringUtil.isEmpty(document.sourceHtml)) {
                // The base URL is the domain of detailUrl, so relative links and images in the
                // cached HTML resolve against the article's site.
                browserView.loadDataWithBaseURL(StringUtil.getDomain(info.detailUrl), document.sourceHtml, "text/html", "UTF-8", null);
            } else if (!loading) {
                loading = true;
                showLoading();
                browserView.postDelayed(new DetailLoadRunnable(this), 300);
            }
        }
    }

    /**
     * Needs info to be set, since it reads info.detailUrl and info.title; it also chooses the
     * parser from homepage.
     */
    @Override
    protected void setViews() {
        super.setViews();
        browserView = (BrowserContentView) findViewById(R.id.webView_detail);
        detailPages = new DetailPages();
        // Paging starts at the article's own detail URL.
        detailPages.currentPageUrl = info.detailUrl;
        infoParser = homepage ? new HomepageInfoParser(browserView, detailPages) : new NormalInfoParser(browserView, detailPages);
        gestureDetector = new GestureDetector(this);
        browserView.setOnTouchListener(new DetailTouchListener(this));
        browserView.setWebClientAgent(this);
        // Exposes this activity to page JavaScript as solsavo_object; on API 17 and above only the
        // @JavascriptInterface methods are reachable from the page.
        browserView.addJavascriptInterface(this, "solsavo_object");
        titleView = (TextView) findViewById(R.id.textView_Title);
        backButton = findViewById(R.id.button_back);
        showShareButton = findViewById(R.id.button_show_share);
        showMenuButton = findViewById(R.id.button_setting);
        relatedInfoButton = findViewById(R.id.button_related_info);
        menuPanel = findViewById(R.id.include_menu_detail_frame);
        fontSmallButton = findViewById(R.id.button_font_small);
        fontMediumButton = findViewById(R.id.button_font_medium);
        fontLargeButton = findViewById(R.id.button_font_large);
        closeMenuButton = findViewById(R.id.button_close_menu);
        imageModeButton = findViewById(R.id.button_image_status);
        collectButton = findViewById(R.id.button_collect);
        nightModeButton = findViewById(R.id.button_night_mode);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_loadingProgress);

        findViewById(R.id.ImageView_Back).setOnClickListener(this);
        findViewById(R.id.button_home).setOnClickListener(this);
        findViewById(R.id.button_night_mode).setOnClickListener(this);
        findViewById(R.id.button_exit).setOnClickListener(this);
        findViewById(R.id.textView_info_comment).setOnClickListener(this);
        findViewById(R.id.button_close_share).setOnClickListener(this);
        backButton.setOnClickListener(this);
        showShareButton.setOnClickListener(this);
        showMenuButton.setOnClickListener(this);
        relatedInfoButton.setOnClickListener(this);
        fontSmallButton.setOnClickListener(this);
        fontMediumButton.setOnClickListener(this);
        fontLargeButton.setOnClickListener(this);
        closeMenuButton.setOnClickListener(this);
        imageModeButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        menuPanel.setOnClickListener(this);

        titleView.setText(info.title);
        // Preselects the font button matching the stored setting: NORMAL maps to small, LARGER to
        // medium, LARGEST to large; any other value selects none.
        TextSize textSize = InfoDetailHelper.getWebViewFontSetting();
        if (textSize.equals(TextSize.NORMAL)) {
            fontSmallButton.setSelected(true);
        } else if (textSize.equals(TextSize.LARGER)) {
            fontMediumButton.setSelected(true);
        } else if (textSize.equals(TextSize.LARGEST)) {
            fontLargeButton.setSelected(true);
        }

        // The menu starts hidden, and the image and night buttons are labelled from the current
        // settings.
        hideMenu();
        updateImageModeView();
        updateNightModeView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (browserView != null) {
            // The listener is registered only while resumed, so doProgress and doState are not
            // delivered while the activity is paused.
            browserView.getBrowserContentListenerFirer().addListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (browserView != null) {
            browserView.getBrowserContentListenerFirer().removeListener(this);
        }
    }

    @Override
    public void updateUrl(String url) {

    }

    /**
     * Any progress report clears loading and hides the spinner; the browser is made visible again
     * only from 80 percent, so at 50 percent a view hidden by the error screen stays GONE.
     */
    @Override
    public void doProgress(int progress) {
        if (progress >= 80 && browserView.getVisibility() == View.GONE) {
            browserView.setVisibility(View.VISIBLE);
        }
        loading = false;
        hideLoading();
    }

    @Override
    public void doState(int state) {
        if (state == STATE_FINISH && infos != null && infos.infos != null && !infos.infos.isEmpty()) {

        } else if (state == STATE_ERROR) {
            loading = false;
            hideLoading();
            showHanderErrorView();
        }
    }

    /**
     * Dispatches every click by view id; ids not listed fall through to the default and are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImageView_Back:
            case R.id.button_back:
            case R.id.button_exit:
                finish();
                break;
            case R.id.button_home:
                // The popup opens only when navigation channels are stored and non-empty;
                // otherwise the click does nothing.
                InfoChannels infoChannels = SharedPerferencesHelper.getNavInfoChannel();
                if (infoChannels != null && infoChannels.infoChannels != null && !infoChannels.infoChannels.isEmpty()) {
                    // The button stays selected while the popup is up; the dismiss listener
                    // receives the same view.
                    view.setSelected(true);
                    View popupView = getLayoutInflater().inflate(R.layout.popup_detail_right_top, null);
                    final PopupWindow popupWindow = new YSTPopupWindow(popupView);
                    PopupWindowHelper.showPopupWindow(this, popupWindow, view);
                    popupWindow.setOnDismissListener(new PopupDismissListener(this, view));
                    popupView.findViewById(R.id.button_share_to).setOnClickListener(new SharePopupClickListener(this, popupWindow));
                    TextView collectsTextView = (TextView) popupView.findViewById(R.id.button_collection);
                    // Uses the same tag as toggleCollection: Boolean.TRUE means already collected,
                    // so the item offers removal.
                    collectsTextView.setText(Boolean.TRUE.equals(collectButton.getTag(collectButton.getId())) ? R.string.remove_from_collects : R.string.add_to_collects);
                    collectsTextView.setOnClickListener(new DetailPopupClickListener(this, popupWindow));
                }
                break;
            case R.id.button_show_share:
                findViewById(R.id.include_share_frame).setVisibility(View.VISIBLE);
                break;
            case R.id.button_setting:
                menuPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.button_related_info:
                Bundle bundle = new Bundle();
                // Sends FRAGMENT_KEY 300 and the current article to ControllerActivity and waits
                // for a result under request code 100.
                bundle.putInt("FRAGMENT_KEY", 300);
                bundle.putSerializable("info", getInfo());
                Intent intent = new Intent(this, ControllerActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
            case R.id.textView_info_comment:
                Intent commentIntent = new Intent(this, ControllerActivity.class);
                Bundle commentBundle = new Bundle();
                // Same hand-off as related info, but with FRAGMENT_KEY 303 and without waiting for
                // a result.
                commentBundle.putInt("FRAGMENT_KEY", 303);
                commentBundle.putSerializable("info", getInfo());
                commentIntent.putExtras(commentBundle);
                startActivity(commentIntent);
                break;
            case R.id.button_font_small:
                updateFontSize(R.id.button_font_small);
                break;
            case R.id.button_font_medium:
                updateFontSize(R.id.button_font_medium);
                break;
            case R.id.button_font_large:
                updateFontSize(R.id.button_font_large);
                break;
            case R.id.button_image_status:
                // Flips the stored image-blocking preference, applies it to the WebView settings
                // and reloads so images are fetched or stopped.
                InfoDetailHelper.setBlockImageModel(!InfoDetailHelper.getBlockImageModel());
                browserView.getSettings().setBlockNetworkImage(InfoDetailHelper.getBlockImageModel());
                browserView.reload();
                hideMenu();
                updateImageModeView();
                break;
            case R.id.button_night_mode:
                // Flips the stored day/night preference, then initBrightness applies it before the
                // button label is refreshed.
                InfoDetailHelper.setDayImageModel(!InfoDetailHelper.getDayImageModel());
                initBrightness();
                updateNightModeView();
                hideMenu();
                break;
            case R.id.button_collect:
                toggleCollection();
                break;
            case R.id.btn_share_collection:
                // The collect action from the share panel reuses the collection toggle and then
                // closes the panel.
                prepareShareContent();
                toggleCollection();
                hideShareButton();
                break;
            case R.id.button_close_menu:
            case R.id.include_menu_detail_frame:
                hideMenu();
                break;
            case R.id.btn_share_msg:
                prepareShareContent();
                // Each share option refreshes shareContent from the current article, passes it to
                // Frontia with its media type and a ShareListener, then closes the panel.
                socialShare.share(shareContent, MediaType.SMS.toString(), new ShareListener(this), true);
                hideShareButton();
                break;
            case R.id.btn_share_email:
                prepareShareContent();
                socialShare.share(shareContent, MediaType.EMAIL.toString(), new ShareListener(this), true);
                hideShareButton();
                break;
            case R.id.include_share_frame:
                hideShareButton();
                hideShareButton();
                break;
            case R.id.button_close_share:
                hideShareButton();
                break;
            case R.id.btn_share_batch:
                prepareShareContent();
                socialShare.share(shareContent, MediaType.BATCHSHARE.toString(), new ShareListener(this), true);
                hideShareButton();
                break;
            case R.id.btn_share_weixin_friend:
                prepareShareContent();
                socialShare.share(shareContent, MediaType.WEIXIN_FRIEND.toString(), new ShareListener(this), true);
                hideShareButton();
                break;
            case R.id.btn_share_weixin_timeline:
                prepareShareContent();
                socialShare.share(shareContent, MediaType.WEIXIN_TIMELINE.toString(), new ShareListener(this), true);
                hideShareButton();
                break;
            case R.id.btn_share_qq_friend:
                prepareShareContent();
                socialShare.share(shareContent, MediaType.QQFRIEND.toString(), new ShareListener(this), true);
                hideShareButton();
                break;
            case R.id.btn_share_qq_weibo:
                prepareShareContent();
                socialShare.share(shareContent, MediaType.QQWEIBO.toString(), new ShareListener(this), true);
                hideShareButton();
                break;
            default:
                break;
        }
    }

    /**
     * Label and top icon are both chosen from the stored day mode flag.
     */
    private void updateNightModeView() {
        ((TextView) nightModeButton).setText(InfoDetailHelper.getDayImageModel() ? R.string.night_mode_day : R.string.night_mode_night);
        ((TextView) nightModeButton).setCompoundDrawablesWithIntrinsicBounds(0, InfoDetailHelper.getDayImageModel() ? R.drawable.toolbar_night_24 : R.drawable.toolbar_day_24, 0, 0);
    }

    /**
     * Reads the blocking state from the WebView settings, so the label reflects what was actually
     * applied rather than the stored preference.
     */
    private void updateImageModeView() {
        ((TextView) imageModeButton).setText(browserView.getSettings().getBlockNetworkImage() ? R.string.image_status_shown : R.string.image_status_mute);
        ((TextView) imageModeButton).setCompoundDrawablesWithIntrinsicBounds(0, browserView.getSettings().getBlockNetworkImage() ? R.drawable.toolbar_volume_24 : R.drawable.toolbar_mute_24, 0, 0);
    }

    private void hideMenu() {
        menuPanel.setVisibility(View.GONE);
    }

    /**
     * Selects exactly one font button, stores the matching setting and runs the page function
     * doZoom with the level derived from it; for example the medium id stores FONT_MIDDLE and then
     * calls doZoom with the level InfoDetailHelper reports for it.
     */
    private void updateFontSize(int id) {
        fontSmallButton.setSelected(id == R.id.button_font_small);
        fontMediumButton.setSelected(id == R.id.button_font_medium);
        fontLargeButton.setSelected(id == R.id.button_font_large);
        if (id == R.id.button_font_small) {
            InfoDetailHelper.setWebViewFontSetting(InfoDetailHelper.FONT_SMALL);
        } else if (id == R.id.button_font_medium) {
            InfoDetailHelper.setWebViewFontSetting(InfoDetailHelper.FONT_MIDDLE);
        } else if (id == R.id.button_font_large) {
            InfoDetailHelper.setWebViewFontSetting(InfoDetailHelper.FONT_BIGGER);
        }
        // The page HTML must define doZoom for the new size to take effect without a reload.
        browserView.load("javascript:doZoom(" + InfoDetailHelper.getWebViewFontLevel() + ")");
        hideMenu();
    }

    private void hideShareButton() {
        findViewById(R.id.include_share_frame).setVisibility(View.GONE);
    }

    /**
     * While the menu is open any key, including back, only closes the menu and is consumed; with
     * the menu hidden keys behave normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (menuPanel.getVisibility() == View.GONE) {
            return super.onKeyDown(keyCode, event);
        }
        hideMenu();
        return true;
    }

    /**
     * Links containing both "relevant_news" and "aid" (not at position 0) are resolved through the
     * API as a related Info and handled by DetailInfoListener; all other URLs load in the same
     * WebView. The spinner is shown in both cases and true is always returned.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d(TAG, "url: " + url);
        showLoading();
        if (url.indexOf("relevant_news") > 0 && url.indexOf("aid") > 0) {
            Map<String, String> params = StringUtil.getParamsFromUrl(url);
            // The aid query parameter picks the related article; the request is tagged with TAG
            // like the other requests made here.
            HttpHelper.getInstance().getRequestQueue(this).add(new GsonRequest<Info>(ApiHelpter.getRelativeInfoUrl(params.get("aid")), Info.class, new DetailInfoListener(this, view), new DetailErrorListener(this)).setTag(TAG));
            return true;
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    /**
     * Resets the pinch baseline at the start of each gesture so distances from an earlier pinch
     * are not reused.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        newDistance = 0;
        oldDistance = 0;
        return false;
    }

    /**
     * Single-finger flings only: leftward travel over swipeThreshold, or a leftward speed above
     * 8000, opens the next article; the mirror case finishes the activity. For example, on a 1080
     * px screen a fling from x 900 to x 400 travels 500 px, more than 360, and moves forward.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtil.d(TAG, "velocityX: " + velocityX + "  velocityY: " + velocityY);
        if (e2.getPointerCount() == 1) {
            if (e1.getX() - e2.getX() > swipeThreshold || (velocityX < 0 && Math.abs(velocityX) > 8000)) {
                if (infos == null || infos.infos == null || infos.infos.isEmpty()) {
                    ToastUtil.getInstance().toastMessageWithId(this, R.string.no_more);
                } else {
                    // Finds the current article with Info.equals; if it is not in the list the
                    // fling does nothing.
                    int indexOf = infos.infos.indexOf(info);
                    if (indexOf != -1) {
                        indexOf += 1;
                        if (indexOf == infos.infos.size()) {
                            ToastUtil.getInstance().toastMessageWithId(this, R.string.no_more);
                        } else {
                            // A null entry keeps the current article, so the same article is
                            // reloaded.
                            info = infos.infos.get(indexOf) == null ? info : infos.infos.get(indexOf);
                            currentInfo = null;
                            browserView.clearView();
                            titleView.setText(info.title);
                            // Paging state is reset for the new article; totalPage stays at
                            // Integer.MAX_VALUE until the parser stores the real count.
                            detailPages.currentPage = 1;
                            detailPages.currentPageUrl = info.detailUrl;
                            detailPages.totalPage = Integer.MAX_VALUE;
                            detailPages.famatedHtml = "";
                            loadDetail();
                        }
                    }
                }
            } else if (e2.getX() - e1.getX() > swipeThreshold || (velocityX > 0 && Math.abs(velocityX) > 8000)) {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    /**
     * Two or more fingers form a pinch: the first event records the finger gap as a baseline,
     * later events compare against it and step the font once per threshold crossing, then rebase.
     * With a 160 px threshold, a baseline of 300 px and a new gap of 470 px gives 170, so the font
     * grows one step and the baseline becomes 470.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e2.getPointerCount() > 1) {    // 多点触屏
            if (oldDistance == 0) {
                oldDistance = getFingerDistance(e2);
            } else {
                newDistance = getFingerDistance(e2);
                LogUtil.d(TAG, "onScroll oldDistance: " + oldDistance + "  newDistance: " + newDistance + "  newDistance - oldDistance: " + (newDistance - oldDistance));
                if (newDistance > oldDistance && Math.abs(newDistance - oldDistance) > distanceThreshold) { // 放大手势
                    changeFontSize(true);
                    oldDistance = newDistance;
                } else if (newDistance < oldDistance && Math.abs(newDistance - oldDistance) > distanceThreshold) { // 缩小手势
                    oldDistance = newDistance;
                    changeFontSize(false);
                }
            }
        } else {
            // Single-finger scrolls are reported as not handled.
            return false;
        }
        return true;
    }

    /**
     * Moves one step along NORMAL, LARGER, LARGEST; enlarging at LARGEST or shrinking at NORMAL
     * leaves the size unchanged and shows no toast.
     */
    private void changeFontSize(boolean enlarged) {
        TextSize textSize = InfoDetailHelper.getWebViewFontSetting();
        if (enlarged) {
            if (textSize == TextSize.NORMAL) {
                updateFontSize(R.id.button_font_medium);
                ToastUtil.getInstance().toastMessageWithId(this, R.string.zoom_in_medium);
            } else if (textSize == TextSize.LARGER) {
                updateFontSize(R.id.button_font_large);
                ToastUtil.getInstance().toastMessageWithId(this, R.string.zoom_in_large);
            }
        } else {
            if (textSize == TextSize.LARGER) {
                updateFontSize(R.id.button_font_small);
                ToastUtil.getInstance().toastMessageWithId(this, R.string.zoom_out_small);
            } else if (textSize == TextSize.LARGEST) {
                updateFontSize(R.id.button_font_medium);
                ToastUtil.getInstance().toastMessageWithId(this, R.string.zoom_in_medium);
            }
        }
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /* 计算双点触屏时两点间的距离 */
    private static float getFingerDistance(MotionEvent motionEvent) {
        // Uses pointers 0 and 1, so it needs at least two pointers; onScroll checks the count
        // first. Offsets of 3 and 4 give a distance of 5.
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /* 解析当前页的html，解析失败时直接加载 */
    void parsePageHtml(String currentPageHtml) {
        // Stored first because the parser reads currentPageHtml from the shared DetailPages; any
        // exception falls back to loading the page URL directly.
        detailPages.currentPageHtml = currentPageHtml;
        try {
            infoParser.parseDetailInfo();
        } catch (Exception e) {
            browserView.loadUrl(detailPages.currentPageUrl);
        }
    }

    /**
     * Called from page JavaScript on a thread other than the UI thread, so it only posts message 1
     * and leaves view work to the handler.
     */
    @JavascriptInterface
    public void loadNextPage() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Like loadNextPage, posts message 2 instead of touching views from the bridge thread.
     */
    @JavascriptInterface
    public void visitSourceArticle() {
        handler.sendEmptyMessage(2);
    }

    /* 请求下一页，分页地址在扩展名前加 "_页码" */
    void loadNextPageContent() {
        // Once the last page has been reached the page script is asked to hide its next-page
        // control and no request is made.
        if (detailPages.currentPage + 1 > detailPages.totalPage) {
            browserView.loadUrl("javascript:hideNextPage()");
        } else if (!loading) {
            showLoading();
            int nextPage = detailPages.currentPage + 1;
            // Page URLs are always built from the article's detail URL, not from the last page
            // URL.
            String detailUrl = getInfo().detailUrl;
            // Inserts "_" and the page number before the last dot: page 2 of a URL ending in
            // "123.html" becomes "123_2.html"; page 1 keeps the URL unchanged.
            String url = detailUrl.substring(0, detailUrl.lastIndexOf(".")) + (nextPage == 1 ? "" : "_" + nextPage) + detailUrl.substring(detailUrl.lastIndexOf("."));
            loading = true;
            // DetailPageListener receives the built URL along with the response; both it and the
            // error listener are expected to call updatePageState.
            HttpHelper.getInstance().getRequestQueue(this).add(new CustomStringRequest(url, new DetailPageListener(this, url), new DetailPageErrorListener(this)).setTag(TAG));
        }
    }

    /* 分页请求结束（成功或失败）后允许再次请求 */
    void updatePageState() {
        // Without this reset every later next-page request would be skipped by the loading check.
        loading = false;
    }

    /**
     * Adds or removes the current article depending on the collect button's tag, then closes the
     * menu.
     */
    final void toggleCollection() {
        Boolean collected = (Boolean) collectButton.getTag(collectButton.getId());
        if (collected) {
            InfoHelper.deleteInfoCollection(this, (TextView) collectButton, getInfo());
        } else {
            InfoHelper.addInfoCollection(this, (TextView) collectButton, getInfo());
        }
        hideMenu();
    }

    /**
     * Prefers currentInfo when set, so clicks, paging and sharing act on that article.
     */
    public Info getInfo() {
        return currentInfo == null ? info : currentInfo;
    }

    /**
     * Retry from the error view: shows the browser again and reruns loadDetail, which starts a new
     * load only if loading is false.
     */
    @Override
    protected void refreshData() {
        hideHanderErrorView();
        loadDetail();
    }

    @Override
    protected void hideHanderErrorView() {
        // The browser is made visible before the base class hides its error view so the two never
        // show together.
        browserView.setVisibility(View.VISIBLE);
        super.hideHanderErrorView();
    }

    @Override
    protected void showHanderErrorView() {
        // Hides the browser and progress bar before the base error view is shown; doProgress shows
        // the browser again at 80 percent.
        browserView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        super.showHanderErrorView();
    }

    private void prepareShareContent() {
        shareContent.setTitle(getInfo().title);
        shareContent.setContent(getInfo().description);
        shareContent.setLinkUrl(getInfo().detailUrl);
        // A null thumbnail URL shares without an image instead of parsing a URI.
        shareContent.setImageUri(getInfo().litpicUrl == null ? null : Uri.parse(getInfo().litpicUrl));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves info as it stands after any swipes, under the same keys onCreate reads, so a
        // recreated activity reopens the article last shown.
        outState.putSerializable("info", info);
        outState.putSerializable("infos", infos);
        outState.putBoolean("homepage", homepage);
    }
}
