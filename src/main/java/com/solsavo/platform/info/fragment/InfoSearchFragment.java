/*
 * Searches news by keyword, either in all channels or in one chosen channel, and shows results in
 * a pull-to-refresh list. queryHotWords fills a suggestion grid from the local SQLite cache, or
 * from a server request on a cache miss, and bindHotWords caches the words the server returns.
 * startSearch clears earlier results and goes through loadFirstPage to requestSearchResults. That
 * request pages by pageNumber and passes the keyword apart from the URL. bindSearchResults then
 * builds or extends searchResults. A search word given in the arguments is searched as soon as
 * setViews runs.
 */
package com.solsavo.platform.info.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.adapter.InfoListAdapter;
import com.solsavo.platform.info.adapter.callback.IInfoListAdapterCallback;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.PopupWindowHelper;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.HotWord;
import com.solsavo.platform.info.model.HotWords;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.InfoChannels;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;
import com.solsavo.platform.info.widget.YSTPopupWindow;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class InfoSearchFragment extends BaseListFragment implements IInfoListAdapterCallback {
    /**
     * Results behind the list adapter; null before the first non-empty reply and after each
     * startSearch that had results.
     */
    Infos searchResults;
    AutoCompleteTextView searchInput;
    private Button searchButton;
    private View backButton;
    /**
     * Channel the search is limited to; null searches all channels and labels the button with the
     * search title.
     */
    InfoChannel channel;
    private TextView channelText;
    /**
     * Suggestion list; once created it is only cleared and refilled in place, never replaced.
     */
    List<HotWord> hotWords;
    BaseAdapter hotWordAdapter;
    private View hotWordsPanel;
    private GridView hotWordsGrid;
    private View searchBar;

    /**
     * Without arguments setViews finds no search word, so nothing is searched until the user acts.
     */
    public static InfoSearchFragment newInstance() {
        return new InfoSearchFragment();
    }

    /**
     * The word is stored under "search_word" and searched as soon as setViews runs.
     */
    public static InfoSearchFragment newInstance(String word) {
        InfoSearchFragment fragment = new InfoSearchFragment();
        Bundle args = new Bundle();
        args.putString("search_word", word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates its own search layout and calls setViews itself instead of using the base view.
        mCurrentView = inflater.inflate(R.layout.fragment_search, null);
        /*控制是否需要在 onResume 加载数据*/
        mOnResumeLoadData = false;
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();
        searchBar = mCurrentView.findViewById(R.id.search_bar);
        backButton = mCurrentView.findViewById(R.id.back_btn);
        // Pulling stays off until results arrive; bindSearchResults then turns on PULL_FROM_END.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        channelText = (TextView) mCurrentView.findViewById(R.id.channel_btn);
        searchButton = (Button) mCurrentView.findViewById(R.id.search_btn);
        searchInput = (AutoCompleteTextView) mCurrentView.findViewById(R.id.search_input);

        searchBar.setVisibility(View.VISIBLE);
        hotWordsPanel = mCurrentView.findViewById(R.id.sub_search_bar);
        hotWordsGrid = (GridView) mCurrentView.findViewById(R.id.grid);
        hotWordsPanel.setVisibility(View.GONE);
        hotWordAdapter = new InfoSearchHotWordAdapter(this);
        hotWordsGrid.setAdapter(hotWordAdapter);

        mCurrentView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        channelText.setOnClickListener(this);
        hotWordsPanel.setOnClickListener(this);
        searchInput.addTextChangedListener(new InfoSearchTextWatcher(this));
        hotWordsGrid.setOnItemClickListener(new HotWordClickListener(this));
        if (getArguments() != null && !StringUtil.isEmpty(getArguments().getString("search_word"))) {
            String param = getArguments().getString("search_word");
            // As for a tapped hot word: the preset word searches, it asks for no hot words.
            needsReset = false;
            searchInput.setText(param.trim());
            searchInput.clearFocus();
            // TYPE_NULL keeps the soft keyboard from opening for the preset word.
            searchInput.setInputType(InputType.TYPE_NULL);
            startSearch();
        }
        updateChannelLabel();
    }

    final void updateChannelLabel() {
        channelText.setText(channel == null ? AppContent.getInstance().getString(R.string.title_search) : channel.channelName);
    }

    /**
     * Last hot-word request sent, kept so that the next query can cancel it.
     */
    private GsonRequest<HotWords> hotWordRequest;

    /*根据输入内容查询热词，优先使用本地缓存*/
    void queryHotWords() {
        String keyword = searchInput.getText().toString();
        // An empty box hides the panel and sends nothing.
        if (StringUtil.isEmpty(keyword)) {
            hideHotWords();
            return;
        }
        if (hotWords == null) {
            hotWords = new ArrayList<>();
        }
        // Cached suggestions are shown without any network call; only a cache miss reaches the
        // server.
        List<HotWord> cached = AppContent.getInstance().getSqLiteHelper().queryHotWords(keyword);
        if (cached != null && !cached.isEmpty()) {
            hotWords.clear();
            hotWords.addAll(cached);
            hotWordAdapter.notifyDataSetChanged();
            showHotWords();
            return;
        }
        // Only the previous hot-word request is cancelled; a search-results request in flight
        // goes on.
        if (hotWordRequest != null) {
            hotWordRequest.cancel();
        }
        String url;
        try {
            // URLEncoder with UTF-8 turns spaces into '+', so "solar panel" becomes q=solar+panel;
            // if encoding fails, the panel is hidden and no request goes out.
            url = ApiHelpter.getSearchHotWordUrl() + "&q=" + URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception ex) {
            hideHotWords();
            return;
        }
        hotWordRequest = new GsonRequest<HotWords>(
                url, HotWords.class,
                new HotWordsResponseListener(this), new HotWordsErrorListener(this));
        HttpHelper.getInstance().getRequestQueue(getContext()).add(hotWordRequest.setTag(TAG));
    }

    /*缓存并显示服务器返回的热词*/
    void bindHotWords(HotWords words) {
        // The server sends words as one comma-separated string. The raw split, empty pieces
        // included, goes to the SQLite cache, while only non-empty pieces become suggestions:
        // "a,,b" hands three pieces to the cache and shows a and b.
        if (words == null || StringUtil.isEmpty(words.hotwords)) {
            hideHotWords();
            return;
        }
        AppContent.getInstance().getSqLiteHelper().insertHotWords(words.hotwords.split(","));
        hotWords.clear();
        for (String name : words.hotwords.split(",")) {
            if (!StringUtil.isEmpty(name)) {
                HotWord word = new HotWord();
                word.name = name;
                hotWords.add(word);
            }
        }
        showHotWords();
        hotWordAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showLoading() {
        mPullRefreshListView.setVisibility(View.GONE);
        if (mPullState != PULL_STATE_DOWN || !StringUtil.isEmpty(searchInput.getText().toString())) {
            super.showLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener handles cancel, back, search, channel and the hot-word panel; tapping the
        // panel background hides it.
        switch (v.getId()) {
            case R.id.cancel_btn:
            case R.id.back_btn:
                finish();
                break;
            case R.id.channel_btn:
                /*频道选择*/
                InfoChannels infoChannels = SharedPerferencesHelper.getNavInfoChannel();
                // Without saved navigation channels the picker does not open.
                if (infoChannels == null || infoChannels.infoChannels == null || infoChannels.infoChannels.isEmpty()) {
                    break;
                }
                ImeUtil.hideIme(getActivity());

                /*选中按钮*/
                v.setSelected(true);

                /*弹出频道选择框*/
                View container = getLayoutInflater(null).inflate(R.layout.layout_grid_view, null);
                GridView gridView = (GridView) container.findViewById(R.id.grid);
                gridView.setAdapter(new InfoSearchChannelAdapter(this, infoChannels.infoChannels));
                final PopupWindow popupWindow = new YSTPopupWindow(container);
                PopupWindowHelper.showPopupWindow(getContext(), popupWindow, v);
                popupWindow.setOnDismissListener(new PopupDismissDeselectListener(this, v));
                gridView.setOnItemClickListener(new InfoSearchChannelClickListener(this, popupWindow));
                break;
            case R.id.search_btn:
                startSearch();
                break;
            case R.id.sub_search_bar:
                hideHotWords();
                break;
        }


    }

    final void showHotWords() {
        hotWordsPanel.setVisibility(View.VISIBLE);
    }

    final void hideHotWords() {
        hotWordsPanel.setVisibility(View.GONE);
    }

    final void startSearch() {
        // Existing results are cleared in place and the adapter is notified before it is dropped,
        // so the old items disappear. loadFirstPage then finds no adapter and sends the request.
        hideHotWords();
        pageNumber = 1;
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (mPullRefreshAdapter != null) {
            searchResults.infos.clear();
            mPullRefreshAdapter.notifyDataSetChanged();
            mPullRefreshAdapter = null;
            searchResults = null;
        }
        loadFirstPage();
    }

    /**
     * 1-based page sent as p. loadNextPage raises it, and bindSearchResults sets it from the
     * reply's currentPage.
     */
    int pageNumber = 1;
    /**
     * Cleared for a preset word in setViews, and set true again wherever a search stops without
     * sending a request.
     */
    boolean needsReset = true;

    private void requestSearchResults() {
        // An empty box shows a toast and clears mLoadingData, which loadFirstPage set just before.
        if (searchInput.getText().length() <= 0) {
            ToastUtil.getInstance().toastMessageWithId(getContext(), R.string.search_key_words_error);
            mLoadingData = false;
            needsReset = true;
            return;
        }
        ImeUtil.hideIme(getActivity(), searchInput);
        showLoading();
        /*加载分页数据*/
        String url = ApiHelpter.getInfoSearchUrl() + "&" + ApiHelpter.getChannelVersionParams()
                + "&size=" + mPageSize
                + "&p=" + pageNumber
                + (channel == null ? "" : "&tid=" + channel.channelId);
        // The page URL carries size, p and, only when a channel is chosen, tid: page 2 with no
        // channel ends in "&p=2" with no tid.
        LogUtil.d(TAG, "url :   " + url + "　loadData");
        // The keyword is sent as a separate q parameter, not in the URL, URL-encoded so that an
        // '&' or '=' in it stays in it.
        GsonRequest<Infos> listItemRequest = new GsonRequest<Infos>(
                url, Infos.class,
                "q=" + Uri.encode(searchInput.getText().toString()),
                new InfoSearchSuccessListener(this), new InfoSearchErrorListener(this));
        HttpHelper.getInstance().getRequestQueue(getContext()).add(listItemRequest.setTag(TAG));
    }

    /*绑定服务器返回的搜索结果*/
    void bindSearchResults(Infos data) {
        // Empty or missing replies change nothing here.
        if (data == null || data.infos == null || data.infos.isEmpty()) {
            LogUtil.w(TAG, "服务器返回结果集为空了");
            return;
        }
        // First page: the reply becomes the result set, and pulling from the end is turned on for
        // more pages.
        if (searchResults == null) {
            searchResults = data;
            mPullRefreshAdapter = new InfoListAdapter(mCurrentView.getContext(), searchResults, this);
            bindAdapter();
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            if (mPullState == PULL_STATE_DOWN) {
                // Pull-down: fresh items replace equal ones and go to the top.
                searchResults.infos.removeAll(data.infos);
                searchResults.infos.addAll(0, data.infos);
            } else {
                searchResults.page = data.page;
                searchResults.infos.addAll(data.infos);
                // pageNumber follows the server's currentPage: a reply for page 3 sets 3, and
                // loadNextPage then asks for 4.
                pageNumber = searchResults.page.currentPage;
            }
            mPullRefreshAdapter.notifyDataSetChanged();
        }
        LogUtil.d(TAG, "总记录数：" + searchResults.page.count + " 每页记录数：" + searchResults.page.pageSize);
    }

    @Override
    protected synchronized void loadFirstPage() {
        // With results shown and no pull-down, nothing reloads; with a request in flight, no
        // second one is sent. Both paths close the refresh UI and set needsReset.
        if (mPullState != PULL_STATE_DOWN && mPullRefreshAdapter != null) {
            /*已有数据且不是下拉刷新时不重新加载*/
            hideLoading();
            onRefreshComplete();
            needsReset = true;
            return;
        }
        if (mLoadingData) {
            hideLoading();
            onRefreshComplete();
            needsReset = true;
            return;
        }
        // The flag is set before requestSearchResults, which clears it itself when the box is
        // empty.
        mLoadingData = true;
        pageNumber = 1;
        requestSearchResults();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected synchronized void loadNextPage() {
        /*检查是否可继续的请求数据*/
        if (mLoadingData || searchResults == null) {
            return;
        }
        /*检查是否已经是最后一页*/
        if (searchResults.isLastPosition()) {
            // At the last page only a toast shows, and the pull mode is left as it is.
            onRefreshComplete();
            ToastUtil.getInstance().toastMessage(getContext(), "已经到最后一页了！ ");
            return;
        }
        // The page advances before the request: with page 2 loaded, p=3 is asked for.
        pageNumber += 1;
        mLoadingData = true;
        mBaseId = searchResults.infos.get(searchResults.infos.size() - 1).id;
        requestSearchResults();
    }

    @Override
    public void onClickItem(Info info) {
        Bundle extras = new Bundle();
        // The detail screen gets only the search results, together with the tapped item.
        extras.putSerializable("infos", searchResults);
        extras.putSerializable("info", info);
        IntentUtil.startActivity(mCurrentView.getContext(), InfoDetailActivity.class, extras);
    }

    @Override
    protected void refreshData() {
        // Any refresh runs as a fresh search of the current box text, after the keyboard is
        // hidden.
        ImeUtil.hideIme(getActivity(), searchInput);
        startSearch();
    }
}
