/*
 * Shows a fixed sub-health questionnaire as a list, scores the answers and reports a result band.
 * initView inflates the pull-to-refresh layout, and setViews adds an introduction header and a
 * hidden result footer. setViews then calls initData, which fills mHealthItems and binds a
 * SubHealthTestAdapter that gets this fragment as its callback. Calls to checkAnswer alternate
 * between two modes: one scores the answers, and once mAnswered is set the next one resets every
 * item for a new round. selectCurrentPosition moves the list to the next question, or at the end
 * selects the last row and shows the result text as a toast.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.SubHealthTestAdapter;
import com.solsavo.platform.info.adapter.callback.ISubHealthAdapterCallback;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.fragment.BaseListFragment;
import com.solsavo.platform.info.model.healthtest.HealthItem;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 简易测试-亚健康的综合测试
 */
public class Test5Fragment extends BaseListFragment implements ISubHealthAdapterCallback {

	/**
	 * Question rows in display order. Each item's scole holds its answer, with 0 meaning
	 * unanswered, and showItems is reset along with it. The same objects are given to the adapter,
	 * so changes to them show up after notifyDataSetChanged.
	 */
	protected List<HealthItem> mHealthItems = new ArrayList<HealthItem>();
	/**
	 * Set after a full scoring pass; while it is true, the next checkAnswer clears all answers
	 * instead of scoring them.
	 */
	protected boolean mAnswered = false;
	
	/**
	 * Header text holding the introduction; mResultView is the footer text for the score band, and
	 * both come from the same tips layout.
	 */
	protected TextView mIntroductionView;
	protected TextView mResultView;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setViews reads mCurrentView, so inflation has to happen first.
		mCurrentView = inflater.inflate(R.layout.include_pull_to_refresh, null);
		setViews();
		return mCurrentView;
	}
	
	@Override
	protected void setViews() {
		super.setViews();
		// The list is filled by initData at the end of this method, and the base class's
		// load-on-resume flag is cleared before that.
		mOnResumeLoadData = false;
		// Pull-to-refresh is switched off because the question set is fixed.
		mPullRefreshListView.setMode(Mode.DISABLED);
		mCurrentView.findViewById(R.id.btn_ok).setOnClickListener(this);
		// 设置headerview
		View headerView = getLayoutInflater(null).inflate(R.layout.layout_healthtest_tips_from_system, null);
		// Inflating the tips layout twice gives two separate views: one becomes the list header
		// and the other the footer.
		View footerView = getLayoutInflater(null).inflate(R.layout.layout_healthtest_tips_from_system, null);
		mIntroductionView = ((TextView) headerView.findViewById(R.id.tv_tips));
		// The footer's parent container, not just its text, stays hidden until a score is shown.
		mResultView = ((TextView) footerView.findViewById(R.id.tv_tips));
		mPullRefreshListView.getRefreshableView().addHeaderView(headerView);
		mPullRefreshListView.getRefreshableView().addFooterView(footerView);
		((View) mResultView.getParent()).setVisibility(View.GONE);
		if (null != mIndicatorTitle) {
			mIndicatorTitle.setText(R.string.subhealth_test_title);
		}
		// initData needs mIntroductionView and the list view that were set up above.
		initData();
	}

	protected void initData() {
		HealthItem healthItem = new HealthItem();
		healthItem.title = "近来时常觉得打不起精神，对什么都没有兴趣";
		mHealthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "近来常有恐慌之感，似乎有灾难要发生";
		mHealthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "后背痛，肌肉酸痛";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "日子过得挺灰暗，常感到压抑";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "心跳得厉害，呼吸也不顺畅";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "工作一小时后，就感到身体倦怠，头脑也变得迟钝";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "不想面对同事和上司，有逃避的愿望";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "工作感受不到乐趣和成就，完全成了一种负担";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "睡眠质量差，且早上起床后仍感到头脑昏沉";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "工作效率下降，上司已表示了对你的不满";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "食欲减退，即使符合自己胃口的饭菜，也感到索然无味";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "常感到疲惫，渴望休息，可通过休息也难以恢复";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "体重明显减轻，早上起床后常是眼睑深陷，下巴突出";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "熟悉的工作感到困难重重，自己也感到什么地方出了毛病";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "不再热衷于朋友的聚会，以至于许多好朋友长时间不来往";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "早上起床后，有持续的头发掉落近期经常如此";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "感到火气很大，一脸愤愤不平的样子";
		mHealthItems.add(healthItem);
		
		healthItem = new HealthItem();
		healthItem.title = "手脚总是冰凉的";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "近来时常觉得打不起精神，对什么都没有兴趣";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "常怀疑自己的能力，不敢尝试新事物，对他人的成功则是既羡慕又嫉妒";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "社会发展得太快，感到无所适从认为时代已将自己抛弃";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "性欲减退，对配偶的亲昵动作无动于衷，暗自怀疑自己的性能力";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "感到孤独，满腹的心事，却找不到倾诉的对象";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "感到自己挺可怜，希望有人能保护自己";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "事情一多就感到心情烦乱，有应付不了的感觉";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "配偶和孩子对自己不满意，自己很伤心，也很内疚";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "生活没有了激情，很少碰到使自己开心的事，整日茫然的过日子";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "容易感冒，流感一来，自己必感冒";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "对城市的污染、噪声、拥挤非常敏感，实在难以忍受，渴望清静";
		mHealthItems.add(healthItem);

		healthItem = new HealthItem();
		healthItem.title = "感到事情变得很糟糕，且看不到改善的征兆";
		mHealthItems.add(healthItem);

		// This fragment is handed to the adapter as its ISubHealthAdapterCallback.
		mPullRefreshAdapter = new SubHealthTestAdapter(getContext(), mHealthItems, this);
		bindAdapter();
		// The count at the end comes from mHealthItems.size(), so this must run after every item
		// is added; with the 30 items above it reads 30.
		mIntroductionView.setText("亚健康是一种临界状态，处于亚健康状态的人，"
				+ "虽然没有明确的疾病，但却出现精神活力和适应能力的下降，如果这种状态不能得到及时的纠正，"
				+ "非常容易引起心身疾病。亚健康即指非病非健康状态，这是一类次等健康状态，是界乎健康与疾病之间的状态，"
				+ "故又有“次健康”、“第三状态”、“中间状态”、“游移状态”、“灰色状态”等的称谓。"
				+ "世界卫生组织将机体无器质性病变，但是有一些功能改变的状态称为“第三状态”，"
				+ "我国称为“亚健康状态”。\r\n本体质现象是人类生命活动的一种重要表现形式，是指人体生命过程中，"
				+ "在先天禀赋和后天获得的基础上所形成的形态结构、生理功能和心理状态方面综合的、相对稳定的固有特质。"
				+ "是人类在生长、发育过程中所形成的与自然、社会环境相适应的人体个性特征。中医体质学以生命个体的人为研究出发点，"
				+ "旨在研究不同体质构成特点、演变规律、影响因素、分类标准，从而应用于指导疾病的预防、诊治、康复与养生。\r\n共 " + mHealthItems.size() + " 题,请耐心完成测试！");
	}

	public static BaseFragment newInstance() {
		return new Test5Fragment();
	}

	@Override
	public void onClick(View v) {
		// btn_ok 是标题栏的返回按钮
		if (v.getId() == R.id.btn_ok) {
			finish();
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	public void checkAnswer(int currentPosition) {
		// Call made after a result is shown: clear every answer, scroll to the top and redraw, so
		// the test can be taken again.
		if (mAnswered) {
			ToastUtil.getInstance().toastMessage(getContext(), "欢迎再次测试！");
			for (HealthItem item : mHealthItems) {
				item.scole = 0;
				item.showItems = false;
			}
			mPullRefreshListView.getRefreshableView().smoothScrollToPosition(0);
			mPullRefreshAdapter.notifyDataSetChanged();
			mAnswered = false;
		} else {
			((View) mResultView.getParent()).setVisibility(View.GONE);
			// Answers map to points: 1 gives 0, 2 gives 1, and 3 or 4 give 2 each.
			int score = 0;
			for (HealthItem item : mHealthItems) {
				// Any unanswered item stops scoring. The list then advances to the question after
				// currentPosition, not to the unanswered item.
				if (item.scole == 0) {
					selectCurrentPosition(currentPosition);
					return;
				} else if (item.scole == 1) {
					
				} else if (item.scole == 2) {
					score++;
				} else if (item.scole == 3) {
					score = score + 2;
				} else if (item.scole == 4) {
					score = score + 2;
				}
			}

			String resultString = "";
			// Bands are: up to 4, up to 10, up to 20, up to 30, then above 30. Example: ten
			// answers of 2, five of 3 and fifteen of 1 give 10 + 10 = 20, which falls in the mild
			// band.
			if (score <= 4) {
				resultString = "恭喜，您的身体非常健康，没有亚健康症状！";
			} else if (score <= 10) {
				resultString = "您的身体偶尔有亚健康问题，请保持心情愉快，必要时到医院就诊！";
			} else if (score <= 20) {
				resultString = "您的身体有轻度亚健康问题，请保持心情愉快，必要时到医院就诊！";
			} else if (score <= 30) {
				resultString = "您的身体有中度亚健康问题，请保持心情愉快，必要时到医院就诊！";
			} else {
				resultString = "您的身体有严重亚健康问题,并需要立即治疗，请及时到医院就诊！";
			}
			mResultView.setText(resultString);
			((View) mResultView.getParent()).setVisibility(View.VISIBLE);
			// Passing the last position takes the else branch of selectCurrentPosition, which
			// selects the last row and toasts the result text.
			selectCurrentPosition(mPullRefreshAdapter.getCount() - 1);
			// Set last, so the next call resets the answers instead of scoring again.
			mAnswered = true;
		}
	}
	
	protected void selectCurrentPosition(int currentPoistion) {
		if (null != mPullRefreshAdapter) {
			// If the next position is not past the end, that item is expanded, redrawn and
			// selected; otherwise the last row is selected.
			if ((currentPoistion + 1) != mPullRefreshAdapter.getCount()) {
				((HealthItem) mPullRefreshAdapter.getItem(currentPoistion + 1)).showItems = true;
				mPullRefreshAdapter.notifyDataSetChanged();
				mPullRefreshListView.getRefreshableView().setSelection(currentPoistion + 1);
			} else {
				mPullRefreshListView.getRefreshableView().setSelection(mPullRefreshAdapter.getCount() - 1);
				// Only text shorter than 220 characters is toasted, and the check reads whatever
				// the result view holds at this moment.
				if (mResultView.getText().toString().length() < 220) {
					ToastUtil.getInstance().toastMessage(getContext(), mResultView.getText().toString());
				}
			}
		}
	}
}
