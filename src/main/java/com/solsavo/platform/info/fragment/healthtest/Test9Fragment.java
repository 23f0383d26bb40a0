/*
 * A ten-question yes/no flu check built on Test5Fragment, reusing its list, views and fields.
 * initData fills mHealthItems, creates a HealthTest9Adapter with this fragment passed as the third
 * argument, and writes the introduction. checkAnswer takes a position and has two modes, switched
 * by mAnswered: after a result it resets everything, otherwise it either selects the given
 * position or scores the finished test.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.view.View;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.HealthTest9Adapter;
import com.solsavo.platform.info.model.healthtest.HealthItem;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.Iterator;

/**
 * A 10-question yes/no flu self-check on the same flow as Test11Fragment, with its own questions
 * and thresholds.
 */
public class Test9Fragment extends Test5Fragment {

    public Test9Fragment() {

    }

    @Override
    protected void setViews() {
        super.setViews();
        // The title is set only when the parent's layout supplied the indicator view.
        if (mIndicatorTitle != null)
            mIndicatorTitle.setText(R.string.fragment_health_test_test10) ;
    }

    @Override
    protected void initData() {
        String[] titles = {
                "是否突然发热，体温超过38℃？",
                "是否怕冷、寒战？",
                "是否头痛明显？",
                "是否全身肌肉或关节酸痛？",
                "是否明显乏力、精神不振？",
                "是否咽喉疼痛或干咳？",
                "是否鼻塞、流鼻涕？",
                "是否食欲减退？",
                "近期身边是否有人患流感？",
                "今年是否没有接种流感疫苗？"
        };
        // One HealthItem is made per question, in this order. The scoring loop walks the list in
        // the same order.
        for (String title : titles) {
            HealthItem item = new HealthItem() ;
            item.title = title ;
            mHealthItems.add(item) ;
        }

        mPullRefreshAdapter = new HealthTest9Adapter(getContext(), mHealthItems,this);
        bindAdapter() ;

        mIntroductionView.setText("流行性感冒（流感）是由流感病毒引起的急性呼吸道传染病，起病急，常有高热、头痛、全身酸痛、乏力等症状，传染性强。" +
                "\r\n本测试共 "+mHealthItems.size()+" 题,请耐心完成测试！") ;
    }

    /**
     * Same toggle as in Test11Fragment: reset after a finished test, otherwise score or move on to
     * the given position.
     */
    @Override
    public void checkAnswer(int position) {
        // Once a result has been shown, the next call clears every item's scole and showItems,
        // scrolls to the top and redraws. It then clears mAnswered, so the following call scores
        // again.
        if (mAnswered){
            ToastUtil.getInstance().toastMessage(getContext(),"欢迎再次测试！") ;
            for (HealthItem item : mHealthItems){
                item.scole = 0 ;
                item.showItems = false ;
            }
            mPullRefreshListView.getRefreshableView().smoothScrollToPosition(0);
            mPullRefreshAdapter.notifyDataSetChanged();
            mAnswered = false  ;
        }else {
            ((View) mResultView.getParent()).setVisibility(View.GONE);
            Iterator iterator = mHealthItems.iterator();
            int yesScole = 0;
            boolean unanswered = false;
            while (iterator.hasNext()) {
                HealthItem item = (HealthItem) iterator.next();
                // Only a scole of 1 ("是") adds to the yes count; the first item at 0 stops scoring.
                if (item.scole == 0) {
                    unanswered = true;
                    break;
                } else if (item.scole == 1) {
                    yesScole++;
                }
            }
            // Example: items 1–4 answered and item 5 still at 0 means no result yet; the given
            // position is selected instead.
            if (unanswered) {
                selectCurrentPosition(position);
            } else {
                //结束了所有的问题
                String judgementMsg;

                // With 10 items the bands are 0–2 yes, 3–5 yes and 6–10 yes.
                if (yesScole < 3) {
                    // An answered item whose scole is not 1 counts as no. Example: 4 yes and 6
                    // other answers give yesScole 4, which falls in the middle band.
                    judgementMsg = "恭喜，您没有流感症状！希望继续保持健康的身体和快乐的心态！";
                } else if (yesScole < 6) {
                    judgementMsg = "您已出现轻微流感症状，请多休息、多喝水，必要时到医院就诊！";
                } else {
                    judgementMsg = "您已出现比较明显的流感症状，请及时到医院就诊！";
                }
                mResultView.setText(judgementMsg);
                ((View) mResultView.getParent()).setVisibility(View.VISIBLE);
                // The selection moves to the adapter's last row once the result text is set.
                selectCurrentPosition(mPullRefreshAdapter.getCount() - 1);

                // Set last, so the next call takes the reset branch.
                mAnswered = true;
            }
        }
    }

    public static Test9Fragment newInstance() {
        return new Test9Fragment();
    }

}
