/*
 * Builds a 29-question mental-health self-test on top of Test5Fragment's list, adapter, result
 * view and answered flag, and overrides only the title, the question data and the scoring.
 * initData fills the inherited item list and binds an adapter over it. checkAnswer is then called
 * with an index. On a first pass it either jumps to an unanswered question or sums the answers
 * into a verdict. On the pass after that, it clears every answer for a retake.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.view.View;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.SubHealthTestAdapter;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.model.healthtest.HealthItem;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.Iterator;

/**
 * Reuses the parent's layout and fields unchanged. Only the question set, scoring bands and title
 * differ.
 */
public class Test7Fragment extends Test5Fragment {
	@Override
	protected void setViews() {
		super.setViews();
		// The title view may be absent, so the text is set only when super.setViews left it
		// non-null.
		if (mIndicatorTitle != null) {
			mIndicatorTitle.setText(R.string.title_test_7);
		}
	}

	@Override
	protected void initData() {
		// One HealthItem is created per prompt and appended in order. List order is display order
		// and scoring order.
		HealthItem healthItem = new HealthItem();
		healthItem.title = "上床后，怎么也睡不着，即使睡着也不能熟睡，只是做梦。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "心情焦躁不安，做事没有效率，情绪不停地变化，精力不集中，健忘——符合其中某项。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "懒得做任何事情，也没有干的精神，虽然很焦急，认为“这样不行”，但却仍然游手好闲，虚度光阴。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "与人见面感到麻烦。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "对诸如“口中积着唾液”、“自己的身体有怪气味”或“有口臭”等这种事情很在意。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "某种想法浮现在脑海，难以忘记，怎么也排除不掉。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "担心是否锁门和着火，躺在床上后，又起来确认，或刚一出门就返回之类的事情。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "脸红，或与人见面时，害怕给对方留下不愉快的印象的倾向。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "一紧张，就出汗或血涌上头，身体莫名其妙地开始颤动。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "高处、宽广场所、上锁的狭窄房屋、电梯、隧道、地道、拥挤的人群——害怕其中某项的倾向。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "害怕特定的动物、交通工具（电车、公共汽车等）、尖状物及白色墙壁等稍微奇怪的东西倾向。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "感到被谁监视、被窥探或被人暗地说坏话。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "有某人想加害自己、企图陷害自己的感觉。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "例如，不触摸什么活不做占算之类的事情，就不能外出不能从事工作，不能上台阶；走路不隔一块基石迈步，就不舒服，以及与此类似的事情。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "例如，伏案工作时，数纸的页数，铅笔的支数；对其他事情也是如此，不计算就不行。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "从早饭到上班，或从回家到就寝，不按程序举行仪式就不行的倾向。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "一天必须洗几次手，公用电话的话筒不擦就不能使用，或对不洁极端在意。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "在鸦雀无声的机会或重要会议中，被想叫喊的冲动所驱使，或其他害怕某种冲动的倾向。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "站在经常有人自杀的著名场所、悬崖边、大厦顶、路边，有摇摇晃晃想跳下水的感觉。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "面临担心的事情和困难的场面，就有呕吐、泻肚、胃痛、头疼及发热等症状。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "白天，突然被不可抗拒的睡眠所侵扰，无论怎样抵抗，还是睡着了。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "例如，报社记者不能整理文章，广播员广播出现错误，认为自己的职业和业务方面出现棘手的征兆。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "对心脏声音和呼吸作用非常介意，或为此难以成眠。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "突然感到心脏停止跳动，呼吸困难，要晕倒，或类似的事情。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "有虚构“灾难临头”或“遭受不幸”等畏惧事情的倾向。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "非常担心是否患癌症、脑疾病、公害病、成人病、种种传染病及其他疾病的倾向。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "悲观地看待诸事，无精打采，情绪忧郁，心情不好。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "认为自己不行，或给周围添麻烦，虽然活着，但又无可奈何。";
		mHealthItems.add(healthItem);
		healthItem = new HealthItem();
		healthItem.title = "除以上例举的症状之外，被判断“自己一定是神经症”的时候。";
		mHealthItems.add(healthItem);
		// The adapter is built only after all items are added, so it wraps the complete list. This
		// fragment is passed as the adapter's third argument.
		mPullRefreshAdapter = new SubHealthTestAdapter(getContext(), mHealthItems, this);
		bindAdapter();
		// The question count in the intro text is read from the list size, so adding or removing
		// an item updates it.
		mIntroductionView.setText("心理健康的基本含义是指心理的各个方面及活动过程处于一种良好或正常的状态。"
				+ "心理健康的理想状态是保持性格完美、智力正常、认知正确、情感适当、意志合理、态度积极、行为恰当、适应良好的状态。"
				+ "与心理健康相对应的是心理亚健康以及心理病态。心理健康从不同的角度有不同的含义，衡量标准也有所不同。\r\n" + "本测试共 "
				+ mHealthItems.size() + " 题,请耐心完成测试！");
	}

	@Override
	public void checkAnswer(int index) {
		// The inherited flag makes each call alternate. Once a result is shown, the next call
		// resets the answers instead of rescoring them.
		if (mAnswered) {
			ToastUtil.getInstance().toastMessage(getContext(), "欢迎再次测试！");
			for (HealthItem healthItem : mHealthItems) {
				// An answer of 0 means unanswered, so zeroing every item forces a full retake
				// before scoring can run again.
				healthItem.scole = 0;
				healthItem.showItems = false;
			}
			mPullRefreshListView.getRefreshableView().smoothScrollToPosition(0);
			mPullRefreshAdapter.notifyDataSetChanged();
			mAnswered = false;
			return;
		}
		((View) mResultView.getParent()).setVisibility(View.GONE);
		Iterator<HealthItem> iterator = mHealthItems.iterator();
		int score = 0;
		while (iterator.hasNext()) {
			HealthItem healthItem = iterator.next();
			// Scoring stops at the first unanswered item. The index the caller passed is selected
			// rather than the unanswered item's own position.
			if (healthItem.scole == 0) {
				// an unanswered question: jump to it instead of showing a result
				selectCurrentPosition(index);
				return;
			} else if (healthItem.scole == 1) {
			} else if (healthItem.scole == 2) {
				// Answers map to points as 1→0, 2→1, 3→2, 4→3. Any other value adds nothing. The
				// maximum is 29×3 = 87.
				score += 1;
			} else if (healthItem.scole == 3) {
				score += 2;
			} else if (healthItem.scole == 4) {
				score += 3;
			}
		}
		String result;
		// Bands cover 0–5, 6–13, 14–25 and above 25. For example, ten answers of 3 with the rest
		// at 1 give 10×2 = 20, which falls in the third band.
		if (score <= 5) {
			result = "恭喜，您的心里非常健康，没有焦虑症状！";
		} else if (score <= 13) {
			result = "您的身体已出现轻微心里健康症状，请保持心情愉快，必要时到医院就诊！";
		} else if (score <= 25) {
			result = "你在精神方面有些疲劳，应减少工作量，或通过休假和娱乐改变情绪，应采取适当的治疗方法，必要时到医院就诊！";
		} else {
			result = "您的身体已出现比较明显的心里健康症状，请及时到医院就诊！";
		}
		mResultView.setText(result);
		((View) mResultView.getParent()).setVisibility(View.VISIBLE);
		// Selects the last adapter position, which is where the result is shown.
		selectCurrentPosition(mPullRefreshAdapter.getCount() - 1);
		// Setting the flag last means the next call takes the reset branch.
		mAnswered = true;
	}

	/**
	 * The factory uses the no-argument constructor and passes no arguments or bundle.
	 */
	public static BaseFragment newInstance() {
		return new Test7Fragment();
	}
}
