/*
 * Runs a fifteen-question yes/no self-check on the same inherited list, adapter and result view as
 * Test5Fragment, and grades it by the number of yes answers. setViews sets this test's title.
 * initData adds the questions in display order, builds a HealthTest11Adapter with this fragment,
 * binds it and writes an introduction that includes the item count. checkAnswer switches on
 * mAnswered between producing a verdict and clearing all answers for another attempt.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.view.View;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.HealthTest11Adapter;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.model.healthtest.HealthItem;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.Iterator;

public class Test11Fragment extends Test5Fragment {

    public Test11Fragment() {

    }

    @Override
    protected void setViews() {
        super.setViews();
        if (mIndicatorTitle != null)
            mIndicatorTitle.setText(R.string.fragment_health_test_test12) ;
    }

    @Override
    protected void initData() {
        // The order of these adds is the row order of the list and of the positions used by
        // selectCurrentPosition.
        HealthItem item1 = new HealthItem() ;
        item1.title = "暴饮暴食？" ;
        mHealthItems.add(item1) ;

        HealthItem item2 = new HealthItem() ;
        item2.title = "时常饮食过量？" ;
        mHealthItems.add(item2) ;

        HealthItem item3 = new HealthItem() ;
        item3.title = "从孩童开始就胖？";
        mHealthItems.add(item3) ;

        HealthItem item4 = new HealthItem() ;
        item4.title = "迈入中年后开始发胖？";
        mHealthItems.add(item4) ;

        HealthItem item5 = new HealthItem() ;
        item5.title = "超过标准体重5~10千克？" ;
        mHealthItems.add(item5) ;

        HealthItem item6 = new HealthItem() ;
        item6.title = "超过标准体重11千克以上？" ;
        mHealthItems.add(item6) ;

        HealthItem item7 = new HealthItem() ;
        item7.title = "运动不足？" ;
        mHealthItems.add(item7) ;

        HealthItem item8 = new HealthItem() ;
        item8.title = "生活不规律？" ;
        mHealthItems.add(item8) ;

        HealthItem item9 = new HealthItem() ;
        item9.title = "摄取大量甜食？" ;
        mHealthItems.add(item9) ;

        HealthItem item10 = new HealthItem() ;
        item10.title = "饮食偏于肉鱼等？" ;
        mHealthItems.add(item10) ;

        HealthItem item11 = new HealthItem() ;
        item11.title = "饮食偏于饭面类食物？" ;
        mHealthItems.add(item11) ;
        HealthItem item12 = new HealthItem() ;
        item12.title = "饮食偏于摄取脂肪肺腑的食物？" ;
        mHealthItems.add(item12) ;

        HealthItem item13 = new HealthItem() ;
        item13.title = "5年中反复妊娠、流产、生产5次以上？" ;
        mHealthItems.add(item13) ;

        HealthItem item14 = new HealthItem() ;
        item14.title = "连续服用抗生素药物？" ;
        mHealthItems.add(item14) ;

        HealthItem item15 = new HealthItem() ;
        item15.title = "容易积累压力？" ;
        mHealthItems.add(item15) ;

        // The adapter is created after all fifteen items exist, and the introduction's count comes
        // from size(), which is 15 here.
        mPullRefreshAdapter = new HealthTest11Adapter(getContext(), mHealthItems,this);
        bindAdapter() ;

        mIntroductionView.setText("当血糖值高过规定的水平时就会形成高血糖症。高血糖也是通常大家所说“三高”中的一高。另外“两高”分别是高血压和高甘油三酯。" +
                "\r\n本测试共 "+mHealthItems.size()+" 题,请耐心完成测试！") ;
    }

    /**
     * With mAnswered set, this resets each item's scole to 0 and its showItems flag, returns the
     * list to the top and notifies the adapter. Without it, the answers are scored, and position
     * is selected again if any item is still unanswered.
     */
    @Override
    public void checkAnswer(int position) {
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
                // The scan stops at the first item whose scole is 0. Only a scole of 1 adds to the
                // yes count, and other nonzero values count as answered.
                if (item.scole == 0) {
                    unanswered = true;
                    break;
                } else if (item.scole == 1) {
                    yesScole++;
                }
            }
            if (unanswered) {
                selectCurrentPosition(position);
            } else {
                //结束了所有的问题
                String judgementMsg;

                // Fewer than 5 yes answers give the first message and 5 to 10 give the second.
                // Because this test uses a strict < 11, 11 yes answers already reach the third
                // message.
                if (yesScole < 5) {
                    judgementMsg = "恭喜，您的身体非常健康，没有高血糖！希望继续保持健康的身体和快乐的心态！";
                } else if (yesScole < 11) {
                    judgementMsg = "您的身体已出现轻微高血糖症状，请保持心情愉快，必要时到医院就诊！";
                } else {
                    judgementMsg = "您的身体已出现比较明显的高血糖症状，请及时到医院就诊！";
                }
                mResultView.setText(judgementMsg);
                ((View) mResultView.getParent()).setVisibility(View.VISIBLE);
                // After the verdict is shown, the selection moves to the last adapter row.
                selectCurrentPosition(mPullRefreshAdapter.getCount() - 1);

                // Once set, the flag sends the next call to the reset branch.
                mAnswered = true;
            }
        }
    }
    public static BaseFragment newInstance() {
        BaseFragment fragment = new Test11Fragment();
        return fragment;
    }

}
