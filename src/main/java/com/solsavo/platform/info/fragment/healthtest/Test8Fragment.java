/*
 * Builds and scores a 29-question anxiety self-test on top of the Test5Fragment screen. initData
 * fills the inherited mHealthItems list, wraps it in a HealthTest8Adapter and writes the
 * introduction. Each question's chosen value is kept in its scole field. checkAnswer works as a
 * toggle on the shared mAnswered flag: one call totals the answers and shows a verdict, and the
 * call after that clears every answer for a retake.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.view.View;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.HealthTest8Adapter;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.model.healthtest.HealthItem;
import com.solsavo.platform.info.util.ToastUtil;

/**
 * Everything except the title, the question set and the scoring comes from Test5Fragment,
 * including the list, adapter, result view and flag fields used below.
 */
public class Test8Fragment extends Test5Fragment {
    @Override
    protected void setViews() {
        // The parent runs first so its views exist before the title is changed; the null check
        // skips the title when no indicator view was set up.
        super.setViews();
        //设置头部标题
        if (mIndicatorTitle != null) {
            mIndicatorTitle.setText(R.string.title_test_8);
        }
    }

    @Override
    protected void initData() {
        HealthItem healthItem;
        // A new HealthItem is made for each question; reusing one object would add the same
        // reference to the list many times and share one score among them.
        healthItem = new HealthItem();
        healthItem.title = "常常闷闷不乐，情绪低沉。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "一阵阵哭出来，或极想哭出来。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "经常单人相处，心烦意乱。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "会莫名其妙的不安，烦躁。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "不经意间会心跳厉害，心口发闷，胃里不舒服，全身紧张。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "常梦见白天所想的而又不可告人的事情。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "易被情绪所困扰而失眠。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "老是感到疲乏没劲，什么事也不想干。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "比平常容易生气激动。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "食欲同平常相比明显不好。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "老想别人肯定认为如果我不存在的话，他会生活得更好。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "敏感多疑，易受暗示。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "喜欢幻想。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "急于找个能让自己安心休息的场所。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "不愿与人交往。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "处理事情时，不经考虑便采取行动。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "似乎有个魔鬼缠着我的灵魂。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "常感头有紧箍感。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "看人看物横竖不顺眼。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "即使周围的气氛很欢快，我的心情也好不起来。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "有强烈的攻击某一目标（打人、 砸东西、参加体育运动等）来发泄一下的欲望。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "认为大多数人不可信任，不肯对人讲出心中的秘密。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "有强烈的压抑感。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "很自卑。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "一想到哪件令自己不愉快的事情，身体立即不舒服。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "时常无缘无故地发怒。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "这个无聊的世界还是毁灭了好。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "经常觉得身体或身体的某一部位让我不舒服。";
        mHealthItems.add(healthItem);
        healthItem = new HealthItem();
        healthItem.title = "尽管做了很大努力，但仍不能摆脱一种想得到而未能得到的强烈愿望。";
        mHealthItems.add(healthItem);

        // The adapter is created only after all 29 items are in the list, and bindAdapter is
        // called only once mPullRefreshAdapter is assigned.
        mPullRefreshAdapter = new HealthTest8Adapter(getContext(), mHealthItems, this);
        bindAdapter();

        // The question count is read from the list, so it stays correct if questions are added or
        // removed; with the list above it is 29.
        mIntroductionView.setText("焦虑症，又称为焦虑性神经症，是神经症这一大类疾病中最常见的一种，以焦虑情绪体验为主要特征。可分为慢性焦虑（广泛性焦虑）和急性焦虑发作（惊恐障碍）两种形式。主要表现为：无明确客观对象的紧张担心，坐立不安，还有植物神经症状（心悸、手抖、出汗、尿频等）。\r\n本测试共 " + mHealthItems.size() + " 题,请耐心完成测试！");
    }

    @Override
    public void checkAnswer(int current) {
        // When mAnswered is true a result is already showing, so this call starts a retake: it
        // zeroes every score, collapses every item, scrolls to the top, refreshes the list, clears
        // the flag and returns without scoring.
        if (mAnswered) {
            ToastUtil.getInstance().toastMessage(getContext(), "欢迎再次测试！");
            for (HealthItem healthItem : mHealthItems) {
                healthItem.scole = 0;
                healthItem.showItems = false;
            }
            mPullRefreshListView.getRefreshableView().smoothScrollToPosition(0);
            mPullRefreshAdapter.notifyDataSetChanged();
            mAnswered = false;
            return;
        }
        ((View) mResultView.getParent()).setVisibility(View.GONE);
        String result;
        int score = 0;
        for (HealthItem healthItem : mHealthItems) {
            // A score of 0 marks an unanswered question. At the first one found, the loop passes
            // the caller's current position to selectCurrentPosition and returns without a result.
            if (healthItem.scole == 0) {
                selectCurrentPosition(current);
                return;
            }
            score += healthItem.scole;
        }
        // Each upper bound is inclusive. For example, 29 answers worth 2 each give 58, which falls
        // in the second band (21 to 60). Totals above 130 reach the final else.
        if (score <= 20) {
            result = "恭喜，您的身体非常健康，没有焦虑症状！";
        } else if (score <= 60) {
            result = "你有焦虑的现象，但次数有限，程度很轻，整个人的心境比较平稳，波动不大，说话办事有耐性，沉着，为人随和，心胸开阔，平静，必要时到医院就诊！";
        } else if (score <= 100) {
            result = "你有明显的焦虑心理，但不是很严重，一般地你的心境不平稳，起伏较大，易随事物的“阴阳状态”的变化而变化，如果持续的时间较久，神经易发生轻微病变，易神经过敏，一点小事会引起强烈的情绪反应，易怒、易躁，情绪波动大，也会有失眠、心烦、闷热、头痛目眩、失神发呆的表现，请及时到医院就诊！";
        } else if (score <= 130) {
            result = "你的焦虑心理比较严重！";
        } else {
            result = "你的心理已极度不安，烦燥以致影响你的正常生活，打乱了你的日常生活节奏，更有甚者，你的神经系统的平衡性已明显下降，身体也不适，如肌肉紧张，头痛目眩，肚子紧缩，易感冒，常失呆，也常失眠，睡不甜 ，食无味。整个人神情憔悴，苍白无力，请及时到医院就诊！";
        }
        mResultView.setText(result);
        ((View) mResultView.getParent()).setVisibility(View.VISIBLE);
        // After a full score, the list moves to the adapter's last position.
        selectCurrentPosition(mPullRefreshAdapter.getCount() - 1);
        // Setting the flag makes the next checkAnswer call reset the test instead of scoring it
        // again.
        mAnswered = true;
    }

    public static BaseFragment newInstance() {
        return new Test8Fragment();
    }
}
