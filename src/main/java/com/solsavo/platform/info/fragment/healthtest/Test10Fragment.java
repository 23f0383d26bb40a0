/*
 * Runs a nineteen-question yes/no self-check and grades it by the number of yes answers, reusing
 * the list screen, adapter fields and result view inherited from Test5Fragment. setViews adds this
 * test's title. initData fills mHealthItems, wraps them in a HealthTest11Adapter that also
 * receives this fragment, calls bindAdapter and writes the introduction with the item count.
 * checkAnswer uses mAnswered to alternate between scoring the answers and clearing them for a
 * retake.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.view.View;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.HealthTest11Adapter;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.model.healthtest.HealthItem;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.Iterator;

public class Test10Fragment extends Test5Fragment {

    public Test10Fragment() {

    }

    @Override
    protected void setViews() {
        super.setViews();
        if (mIndicatorTitle != null)
            mIndicatorTitle.setText(R.string.fragment_health_test_test11) ;
    }

    @Override
    protected void initData() {
        // Items are added in display order, so list positions passed to selectCurrentPosition
        // follow this sequence.
        HealthItem item1 = new HealthItem() ;
        item1.title = "你脸上是否出现黄色瘤（通常在眼皮上）？" ;
        mHealthItems.add(item1) ;

        HealthItem item2 = new HealthItem() ;
        item2.title = "你是否是腹型肥胖？" ;
        mHealthItems.add(item2) ;

        HealthItem item3 = new HealthItem() ;
        item3.title = "你是否很爱吃油？";
        mHealthItems.add(item3) ;

        HealthItem item4 = new HealthItem() ;
        item4.title = "你是否上腹胀满？";
        mHealthItems.add(item4) ;

        HealthItem item5 = new HealthItem() ;
        item5.title = "你是否口中黏腻？" ;
        mHealthItems.add(item5) ;

        HealthItem item6 = new HealthItem() ;
        item6.title = "你是否汗多而黏？" ;
        mHealthItems.add(item6) ;

        HealthItem item7 = new HealthItem() ;
        item7.title = "你是否大便粘滞不爽？" ;
        mHealthItems.add(item7) ;

        HealthItem item8 = new HealthItem() ;
        item8.title = "你是否舌苔厚腻？" ;
        mHealthItems.add(item8) ;

        HealthItem item9 = new HealthItem() ;
        item9.title = "你是否感觉头晕身重？" ;
        mHealthItems.add(item9) ;

        HealthItem item10 = new HealthItem() ;
        item10.title = "你是否爱吃肥肉？" ;
        mHealthItems.add(item10) ;

        HealthItem item11 = new HealthItem() ;
        item11.title = "你是否吃很多主食？" ;
        mHealthItems.add(item11) ;
        HealthItem item12 = new HealthItem() ;
        item12.title = "你是否喜欢吃猪油？" ;
        mHealthItems.add(item12) ;

        HealthItem item13 = new HealthItem() ;
        item13.title = "你是否喜欢吃沙拉酱？" ;
        mHealthItems.add(item13) ;

        HealthItem item14 = new HealthItem() ;
        item14.title = "你是否喜欢吃猪肝，或者其他牲畜的内脏？" ;
        mHealthItems.add(item14) ;

        HealthItem item15 = new HealthItem() ;
        item15.title = "你是否运动少？" ;
        mHealthItems.add(item15) ;

        HealthItem item16 = new HealthItem() ;
        item16.title = "你是否不爱吃菇类？" ;
        mHealthItems.add(item16) ;

        HealthItem item17 = new HealthItem() ;
        item17.title = "你是否有高血脂的遗传史？" ;
        mHealthItems.add(item17) ;
        HealthItem item18 = new HealthItem() ;
        item18.title = "你是否有糖尿病？" ;
        mHealthItems.add(item18) ;
        HealthItem item19 = new HealthItem() ;
        item19.title = "你是否油肝病？" ;
        mHealthItems.add(item19) ;

        // The adapter is created only after every item has been added. The introduction below also
        // reads size() at this point, so it shows 19.
        mPullRefreshAdapter = new HealthTest11Adapter(getContext(), mHealthItems,this);
        bindAdapter() ;

        mIntroductionView.setText("高脂血症可分为原发性和继发性两类。" +
                "原发性与先天性和遗传有关，是由于单基因缺陷或多基因缺陷，使参与脂蛋白转运和代谢的受体、酶或载脂蛋白异常所致，或由于环境因素（饮食、营养、药物）和通过未知的机制而致。" +
                "继发性多发生于代谢性紊乱疾病（糖尿病、高血压、黏液性水肿、甲状腺功能低下、肥胖、肝肾疾病、肾上腺皮质功能亢进），或与其他因素年龄、性别、季节、饮酒、吸烟、饮食、体力活动、精神紧张、情绪活动等有关。" +
                "\r\n本测试共 "+mHealthItems.size()+" 题,请耐心完成测试！") ;
    }

    /**
     * When mAnswered is set, a call clears every item's scole and showItems, scrolls to the top
     * and refreshes the list. Otherwise it scores the answers, and position is the row it selects
     * while an answer is still missing.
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
            // A scole of 0 marks an item as unanswered and stops the scan at the first such item.
            // A value of 1 counts as yes, and any other value counts as answered but not yes.
            while (iterator.hasNext()) {
                HealthItem item = (HealthItem) iterator.next();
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

                // Fewer than 6 yes answers give the first message, 6 to 11 give the second, and 12
                // or more give the third; for example, 8 yes answers select the middle message.
                if (yesScole < 6) {
                    judgementMsg = "恭喜，您的身体非常健康，没有高血脂！希望继续保持健康的身体和保持快乐的心态！";
                } else if (yesScole <= 11) {
                    judgementMsg = "您的身体已出现轻高血脂症状，请保持心情愉快，必要时到医院就诊！";
                } else {
                    judgementMsg = "您的身体已出现比较明显的高血脂症状，请及时到医院就诊！";
                }
                mResultView.setText(judgementMsg);
                ((View) mResultView.getParent()).setVisibility(View.VISIBLE);
                // Once the verdict is visible, the selection moves to the last adapter row,
                // getCount() - 1.
                selectCurrentPosition(mPullRefreshAdapter.getCount() - 1);

                // Setting the flag makes the next call take the reset branch instead of scoring
                // again.
                mAnswered = true;
            }
        }
    }

    public static BaseFragment newInstance() {
        BaseFragment fragment = new Test10Fragment();
        return fragment;
    }

}
