/*
 * Lets the user type feedback and posts it, with the logged-in user's profile fields when there is
 * a user, to the feedback URL through the shared request queue. setViews wires the back and submit
 * buttons, focuses the text box and raises the keyboard. onClick blocks double submission with the
 * submitting flag, checks the text and builds a form-style parameter string for the request.
 * dealResult turns a JSON reply into a success toast and close, or a failure toast.
 */
package com.solsavo.platform.info.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.thirdpart.tencent.User;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;

import org.json.JSONObject;

public class FeedBacktFragment extends BaseFragment {

    /**
     * Set under the fragment's lock in onClick so a second tap while a send is under way returns
     * at once; onClick clears it when the text is empty so the user can try again.
     */
    boolean submitting;
    private EditText contentEditText;
    private View submitButton;

    public static FeedBacktFragment newInstance() {
        return new FeedBacktFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {

        mCurrentView = inflater.inflate(R.layout.fragment_feedback, null);

        setViews();

        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();
        submitButton = mCurrentView.findViewById(R.id.btnSubmit);
        contentEditText = (EditText) mCurrentView.findViewById(R.id.feedback_content);

        mCurrentView.findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) mCurrentView.findViewById(R.id.tvTitle)).setText(R.string.feedback_tips);
        contentEditText.requestFocus();
        submitButton.setOnClickListener(this);

        ImeUtil.showIme(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnSubmit:
                // Test and set happen under one lock, so two taps cannot both see false and both
                // send.
                synchronized (this) {
                    if (submitting) {
                        return;
                    }
                    submitting = true;
                }

                ImeUtil.hideIme(getActivity());

                String content = contentEditText.getText().toString().trim();

                // Input of only spaces counts as empty after trim.
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.getInstance().toastMessageWithId(getContext(), R.string.feedback_input_hit);
                    submitting = false;
                    return;
                }

                User user = AppContent.getInstance().getLoginUser();
                // The body is key=value pairs joined by '&', with values passed through
                // Uri.encode; for example the text "a b" gives content=a%20b, and openid is
                // appended without encoding.
                StringBuffer params = new StringBuffer("content=");
                params.append(Uri.encode(content));
                // With no logged-in user only the content field is sent.
                if (user != null) {
                    params.append("&openid=").append(user.openid);
                    params.append("&username=").append(Uri.encode(user.userDetail.nickname));
                    params.append("&gender=").append(Uri.encode(user.userDetail.gender));
                    params.append("&avatar=").append(Uri.encode(user.userDetail.iconBigUrl));
                }

                GsonRequest request = new GsonRequest(ApiHelpter.getFeedBackUrl(),
                        LoginResponse.class, params, new FeedBackSuccessListener(this), new FeedBackErrorListener(this));
                HttpHelper.getInstance().getRequestQueue(getContext()).add(request);

                break;
            default:
                break;
        }
    }

    /** 反馈提交返回结果：成功为 1。 */
    protected void dealResult(String result) {
        try {
            JSONObject json = new JSONObject(result);

            // Only a numeric Result of 1 counts as success; any other value, a missing key or text
            // that is not JSON falls through to the failure toast below.
            if (1 == json.getInt("Result")) {
                ToastUtil.getInstance().toastMessageWithId(getContext(), R.string.feedback_success);
                finish();
                return;
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so a bad reply still ends in the failure
            // toast.
            LogUtil.w(TAG, "feed faild: error:\u3000" + e.getLocalizedMessage());
        }
        ToastUtil.getInstance().toastMessageWithId(getContext(), R.string.feedback_faild);
    }
}
