package com.solsavo.platform.info.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.adapter.ReadCicleListAdapter;
import com.solsavo.platform.info.adapter.callback.IReadCircleListAdapterCallback;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.helper.ReadCircleHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.ReadCircle;
import com.solsavo.platform.info.model.ReadCircles;
import com.solsavo.platform.info.thirdpart.tencent.LoginHelper;
import com.solsavo.platform.info.thirdpart.tencent.User;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.NetworkStateUtil;
import com.solsavo.platform.info.util.ToastUtil;

/**
 * Profile screen: a header with the signed-in user's avatar, nickname and address, above a
 * pull-to-refresh list of that user's read circles. While no user is signed in, nothing is
 * requested and the list stays empty.
 */
public class MyCenterAllFragment extends BaseListFragment implements IReadCircleListAdapterCallback {
    private View settingsView;
    private View myPostsView;
    private View myCirclesView;
    private View nicknameView;
    private View addressView;
    private ImageView avatarView;

    private User loginUser;
    ReadCircles readCircleList;

    public static MyCenterAllFragment newInstance() {
        MyCenterAllFragment fragment = new MyCenterAllFragment();
        return fragment;
    }

    /**
     * The empty view's three buttons get listeners that hold this fragment, so taps on refresh,
     * network settings or the tip come back here.
     */
    @Override protected View initEmptyView() {

        View emptyView = getLayoutInflater(null).inflate(R.layout.view_empty_common, null);
        emptyView.findViewById(R.id.button_refresh).setOnClickListener(new MyCenterRefreshClickListener(this));
        emptyView.findViewById(R.id.button_network_set).setOnClickListener(new MyCenterNetworkSettingClickListener(this));
        emptyView.findViewById(R.id.empty_tip).setOnClickListener(new MyCenterLoginClickListener(this));
        return emptyView;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_my_center, null);
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();
        settingsView = mCurrentView.findViewById(R.id.item_settings);
        myPostsView = mCurrentView.findViewById(R.id.item_my_posts);
        myCirclesView = mCurrentView.findViewById(R.id.item_my_circles);
        nicknameView = mCurrentView.findViewById(R.id.nickname);
        addressView = mCurrentView.findViewById(R.id.address);

        avatarView = (ImageView) mCurrentView.findViewById(R.id.avatar);

        // The header is added in setViews, before onReadCirclesLoaded binds any adapter. On older
        // platform versions, ListView rejects headers added after setAdapter.
        View listHeaderView = getLayoutInflater(null).inflate(R.layout.view_header_mycenter_list, null);
        mPullRefreshListView.getRefreshableView().addHeaderView(listHeaderView);
        nicknameView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        myPostsView.setOnClickListener(this);
        myCirclesView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // Binding here makes the header show the current login state on first display and caches
        // loginUser for the check in onResume.
        bindUserInfo();
    }

    /**
     * This fragment is passed to the login helper, so the login result is handled by the callbacks
     * below.
     */
    final void login() {
        LoginHelper.getInstance().login(getActivity(), this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_settings:
                Intent intent = new Intent(getContext(), ControllerActivity.class);
                intent.putExtra("FRAGMENT_KEY", 500);
                // CLEAR_TOP with SINGLE_TOP reuses a ControllerActivity already on the back stack.
                // Activities above it are finished, and that instance receives the intent instead
                // of a new one being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.item_my_posts:
                // Only "my posts" requires a signed-in user; without one it shows the login
                // prompt. "My circles" opens without this check.
                if (AppContent.getInstance().getLoginUser() == null) {
                    LoginHelper.getInstance().loginFirst(getActivity());
                } else {
                    Intent intent2 = new Intent(getContext(), ControllerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("FRAGMENT_KEY", 400);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                }
                break;
            case R.id.item_my_circles:
                Bundle bundle = new Bundle();
                bundle.putInt("FRAGMENT_KEY", 102);
                IntentUtil.startActivity(getActivity(), ControllerActivity.class, bundle);
                break;
            case R.id.avatar:
                login();
                break;
            default:
                break;
        }
    }

    /**
     * Rereads the user from AppContent every time and caches it in loginUser. Signed out means a
     * default avatar and login prompt texts; signed in means the user's icon, nickname and
     * address.
     */
    private void bindUserInfo() {
        loginUser = AppContent.getInstance().getLoginUser();
        if (loginUser == null) {
            avatarView.setImageResource(R.drawable.avatar_default_corner);
            ((TextView) nicknameView).setText(R.string.user_login);

            ((TextView) addressView).setText(R.string.click_to_login_tip);
            addressView.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(loginUser.userDetail.iconBigUrl, avatarView, ImageLoaderHelper.getDefaultUserImageOptions());
            ((TextView) nicknameView).setText(loginUser.userDetail.nickname);
            addressView.setVisibility(View.VISIBLE);
            ((TextView) addressView).setText(LoginHelper.getInstance().getUserAddress(loginUser));

        }

    }

    @Override
    public void onLoginFaild() {
        bindUserInfo();
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        loginUser = AppContent.getInstance().getLoginUser();
        bindUserInfo();
        // Drops the previous user's list and reloads it for the new login state.
        refreshData();
    }

    @Override
    public void onLogout() {

        bindUserInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // This is a reference comparison, so any change of the user object in AppContent since the
        // last bind counts, including sign-out. It goes through onLoginSuccess either way, and
        // with a null user loadFirstPage stops without a request.
        if (loginUser != AppContent.getInstance().getLoginUser()) {
            onLoginSuccess();
        }
    }

    /**
     * Order matters. The data is cleared and the old adapter notified before it is detached.
     * mPullRefreshAdapter is then set to null so that loadFirstPage takes the request branch
     * instead of the "already shown" branch.
     */
    @Override
    protected void refreshData() {
        showLoading();
        readCircleList = null;
        if (mPullRefreshAdapter != null) {
            mPullRefreshAdapter.notifyDataSetChanged();
        }
        mPullRefreshListView.setAdapter(null);
        mPullRefreshAdapter = null;
        // Reloading from the first page turns loading the next pages on again.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        super.refreshData();
    }

    /**
     * Requires a non-null loginUser because openid is read; both load methods check this first.
     * With mPageSize 20 and mBaseId -57, the URL ends in "&size=20&baseid=-57".
     */
    private void requestReadCircles() {
        String apiUrl = ApiHelpter.getReadCircleUrl(loginUser.openid);
        StringBuffer sb = new StringBuffer(apiUrl);
        sb.append("&size=").append(mPageSize);
        sb.append("&baseid=").append(this.mBaseId);
        String url = sb.toString();
        LogUtil.d(TAG, "loadData queue count: " + HttpHelper.getInstance().getRequestQueue(getContext()).getSequenceNumber());
        GsonRequest<ReadCircles> gsonRequest =
                new GsonRequest<ReadCircles>(url, ReadCircles.class, new MyCenterSuccessListener(this), new MyCenterErrorListener(this));

        HttpHelper.getInstance().getRequestQueue(getContext()).add(gsonRequest.setTag(TAG));
    }


    /**
     * Branches in order: signed out resets the loading flags and mPullState; an existing list that
     * is not being pulled down (mPullState != PULL_STATE_DOWN) needs no load; a load in flight only
     * ends the spinner; otherwise a request is made.
     */
    @Override
    protected synchronized void loadFirstPage() {
        if (loginUser == null) {
            onRefreshComplete();
            mLoadingData = false;
            hideLoading();
            mPullState = PULL_STATE_NONE;
        } else if (mPullState != PULL_STATE_DOWN
                && mPullRefreshAdapter != null) {
            hideLoading();
            onRefreshComplete();
        } else if (mLoadingData) {
            hideLoading();
            onRefreshComplete();
        } else {
            // mLoadingData is set before the request, so a second call while it is in flight takes
            // the branch above.
            mLoadingData = true;
            if (readCircleList != null && readCircleList.readCircles != null && !readCircleList.readCircles.isEmpty()) {
                // The first-page baseid is the newest item's id negated: a top id of 57 sends -57.
                // It is 0 when nothing is loaded yet.
                mBaseId = -readCircleList.readCircles.get(0).id;
            } else {
                mBaseId = 0;
            }
            requestReadCircles();
        }


    }

    /**
     * Does nothing before the first page arrives or while a load is running. On the last page it
     * only toasts and limits pulling to the start, so no more bottom loads are offered.
     */
    @Override
    protected synchronized void loadNextPage() {
        if (loginUser == null) {
            onRefreshComplete();
            mLoadingData = false;
            hideLoading();
            mPullState = PULL_STATE_NONE;
        } else if (!mLoadingData && readCircleList != null) {
            if (readCircleList.isLastPosition()) {
                onRefreshComplete();
                ToastUtil.getInstance().toastMessage(getContext(), "已经到最后一页了！ ");
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mLoadingData = true;
                // The next-page baseid is the last item's id, sent positive: a last id of 31 sends
                // 31.
                mBaseId = readCircleList.readCircles.get(readCircleList.readCircles.size() - 1).id;
                requestReadCircles();
            }

        }
    }

    /**
     * Merges a loaded page into the list: the first result creates the adapter, a refresh
     * puts the new items in front, any other load appends them.
     */
    static void onReadCirclesLoaded(MyCenterAllFragment fragment, ReadCircles result) {
        // A null or empty result leaves the list and adapter untouched; it is only logged.
        if (result != null && result.readCircles != null && !result.readCircles.isEmpty()) {
            if (fragment.readCircleList == null) {
                fragment.readCircleList = result;
                // The adapter wraps the same ReadCircles object, so later edits to readCircles
                // appear after notifyDataSetChanged.
                fragment.mPullRefreshAdapter = new ReadCicleListAdapter(fragment.mCurrentView.getContext(), fragment.readCircleList,
                        fragment);
                fragment.bindAdapter();
            } else {
                if (fragment.mPullState == PULL_STATE_DOWN) {
                    // removeAll before insertion keeps refreshed items from appearing twice. It
                    // depends on ReadCircle equality.
                    fragment.readCircleList.readCircles.removeAll(result.readCircles);
                    fragment.readCircleList.readCircles.addAll(0, result.readCircles);
                } else {
                    // The page info is taken from the latest result, so isLastPosition reflects
                    // the last page appended.
                    fragment.readCircleList.page = result.page;
                    fragment.readCircleList.readCircles.addAll(result.readCircles);
                }
                fragment.mPullRefreshAdapter.notifyDataSetChanged();
            }
        } else {
            LogUtil.w(fragment.TAG, "服务器返回结果集为空了");
        }
    }

    @Override
    public void onClickItem(ReadCircle readCircle) {
        ReadCircleHelper.onClickItem(getContext(), readCircle);

    }

    @Override protected void showLoading() {
        super.showLoading();

    }

    @Override protected void hideLoading() {
        super.hideLoading();

        // With data, the empty view is hidden. Without data, a signed-out user with network sees
        // the loading view; every other case sees the retry view.
        if (readCircleList != null) {
            mEmptyView.setVisibility(View.GONE);
        } else {

            if (loginUser==null&& NetworkStateUtil.getInstance().isNetworkAvailable()){
                mEmptyView.findViewById(R.id.retry_view).setVisibility(View.GONE);
                mEmptyView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
            }
            else {
                mEmptyView.findViewById(R.id.retry_view).setVisibility(View.VISIBLE);
                mEmptyView.findViewById(R.id.loading_view).setVisibility(View.GONE);
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }

    }
}
