/*
 * Drives the health tab's tests through a Robolectric-hosted MainActivity, one test method per
 * screen or group of screens. open() taps a grid cell, checks the FRAGMENT_KEY extra and takes the
 * started ControllerActivity. type(), submit() and back() then fill in fields, press buttons and
 * leave. The questionnaire screens use options(), answerAll() and footer(), which scroll the
 * pull-to-refresh list so the wanted row exists before touching it. Because the main looper is
 * paused, idle() has to run after each click so that posted work, such as showing results or
 * opening the next question, completes before any assertion.
 */
package com.solsavo.platform.info;

import static com.solsavo.platform.info.AppTestSupport.findVisible;
import static com.solsavo.platform.info.AppTestSupport.lastToast;
import static com.solsavo.platform.info.AppTestSupport.next;
import static com.solsavo.platform.info.AppTestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The twelve tests of the health tab, each opened from the grid in ControllerActivity,
 * with its title, its result (or validation toast) on screen, and Back to the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
	private MainActivity main;

	@Before
	public void openHealthTab() {
		// The tab click comes after startup, and idle() lets the switch to the grid finish before
		// any test looks it up.
		main = AppTestSupport.startApp();
		main.findViewById(R.id.tl_tab_health).performClick();
		idle();
	}

	private static void idle() {
		// Runs every task already queued on the paused main looper. Without this, clicks that post
		// work would leave the screen unchanged when it is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps cell n of the grid: ControllerActivity opens with key 200+n and shows the title. */
	private ControllerActivity open(int cell, String title) {
		// setSelection scrolls the cell into view first, because a GridView only holds views for
		// visible cells.
		GridView grid = (GridView) findVisible(main.getWindow().getDecorView(), R.id.gridview);
		grid.setSelection(cell);
		idle();
		// Child indexes count from the first visible position. For example, if cell 10 is selected
		// and position 8 is the first one shown, getChildAt(2) is that cell.
		grid.getChildAt(cell - grid.getFirstVisiblePosition()).performClick();
		// The key is read from the pending intent before next(...) is called to open that
		// activity.
		assertEquals(200 + cell, shadowOf(main).peekNextStartedActivity().getIntExtra("FRAGMENT_KEY", 0));
		ControllerActivity test = next(main, ControllerActivity.class);
		assertTrue(title, screenText(test.getWindow().getDecorView()).contains(title));
		return test;
	}

	/** The screen's back button closes the test; the grid is still there behind it. */
	private void back(ControllerActivity test, int backId) {
		// The grid check passes only because finishing the test activity leaves MainActivity's
		// view hierarchy untouched.
		test.findViewById(backId).performClick();
		assertTrue(test.isFinishing());
		assertNotNull(findVisible(main.getWindow().getDecorView(), R.id.gridview));
	}

	private static void type(ControllerActivity test, int id, String text) {
		((EditText) test.findViewById(id)).setText(text);
	}

	/**
	 * Returns "" when the result view is hidden, so a failed submit cannot pass on text left from
	 * an earlier run.
	 */
	private static String submit(ControllerActivity test, int buttonId, int resultId) {
		test.findViewById(buttonId).performClick();
		idle();
		TextView result = (TextView) test.findViewById(resultId);
		return result.isShown() ? result.getText().toString() : "";
	}

	@Test
	public void standardWeight() {
		ControllerActivity test = open(0, "标准体重测试");
		test.findViewById(R.id.calculate).performClick();
		// Submitting with both fields empty only raises a toast, so nothing else on the screen is
		// checked here.
		assertEquals("请输入您的正确身高，体重！", lastToast());
		type(test, R.id.height_input, "170");
		type(test, R.id.weight_input, "65");
		String result = submit(test, R.id.calculate, R.id.result);
		// The asserted standard weight 65.0 equals 170 − 105 for this height.
		assertTrue(result, result.startsWith("您的体重很标准") && result.contains("标准体重 : 65.0"));
		type(test, R.id.weight_input, "80");
		assertTrue(submit(test, R.id.calculate, R.id.result).startsWith("您的体重，偏胖"));
		back(test, R.id.iv_iindicator_back);
	}

	@Test
	public void waistHipRatio() {
		ControllerActivity test = open(1, "腰臀比测试");
		type(test, R.id.heightEdit, "70");
		test.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入您的正确腰围，臀围！", lastToast());
		// With the weight field also filled in, validation passes. Later, the second button in
		// maleRadio's group is picked, and the same 70/100 inputs give the other verdict.
		type(test, R.id.weightEdit, "100");
		// 0.7: low for a man, right for a woman
		assertEquals("您的腰臀比例偏低，请注意饮食结构，加强锻炼身体！", submit(test, R.id.submitBtn, R.id.resultView));
		((RadioButton) ((RadioGroup) test.findViewById(R.id.maleRadio).getParent()).getChildAt(1)).performClick();
		assertEquals("您的腰臀比例非常完美，继续保持！", submit(test, R.id.submitBtn, R.id.resultView));
		back(test, R.id.backBtn);
	}

	@Test
	public void bmi() {
		ControllerActivity test = open(2, "BMI测试");
		type(test, R.id.heightEdit, "175");
		test.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入您的正确身高，体重！", lastToast());
		type(test, R.id.weightEdit, "70");
		String result = submit(test, R.id.submitBtn, R.id.resultView);
		// The asserted bounds equal 18.5 × 1.75² = 56.66 and 24 × 1.75² = 73.5.
		assertTrue(result, result.contains("56.66 ~ 73.5") && result.endsWith("您的体重非常完美，继续保持！"));
		back(test, R.id.backBtn);
	}

	@Test
	public void periodOvulationAndSafeDays() {
		ControllerActivity test = open(3, "安全期测算");
		test.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入您的平均月经周期和月经持续时间！", lastToast());
		// The first check rejects a 10-day duration. The next rejects a 40-day cycle. So duration
		// is checked before cycle length.
		type(test, R.id.heightEdit, "10");
		type(test, R.id.weightEdit, "28");
		test.findViewById(R.id.submitBtn).performClick();
		assertEquals("正常月经持续时间为3~8天，请注意调理！", lastToast());
		type(test, R.id.heightEdit, "5");
		type(test, R.id.weightEdit, "40");
		test.findViewById(R.id.submitBtn).performClick();
		assertEquals("正常月经周期为26~35天，请注意调理！", lastToast());

		((DatePicker) test.findViewById(R.id.datePicker)).updateDate(2024, 2, 1);
		// DatePicker months count from zero, so month 2 is March. Duration 5 from 03-01 gives
		// 03-01 to 03-05. A 28-day cycle ends the second safe span on 03-28.
		type(test, R.id.weightEdit, "28");
		assertEquals("月经期：2024-03-01 ~ 2024-03-05\r\n排卵期:2024-03-10 ~ 2024-03-19"
				+ "\r\n安全期:2024-03-06 ~ 2024-03-09\r\n2024-03-20 ~ 2024-03-28",
				submit(test, R.id.submitBtn, R.id.resultView));
		back(test, R.id.backBtn);
	}

	@Test
	public void basalMetabolicRate() {
		ControllerActivity test = open(4, "基础代谢率测试");
		type(test, R.id.ageEdit, "30");
		type(test, R.id.heightEdit, "175");
		test.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入您的正确年龄，身高，体重！", lastToast());
		type(test, R.id.weightEdit, "70");
		assertEquals("您的基础代谢率: 1696.0 大卡", submit(test, R.id.submitBtn, R.id.resultView));
		((RadioButton) ((RadioGroup) test.findViewById(R.id.maleRadio).getParent()).getChildAt(1)).performClick();
		// Same inputs after picking the group's second radio button, which lowers the rate from
		// 1696.0 to 1483.5.
		assertEquals("您的基础代谢率: 1483.5 大卡", submit(test, R.id.submitBtn, R.id.resultView));
		back(test, R.id.backBtn);
	}

	private static ListView list(ControllerActivity test) {
		return ((PullToRefreshListView) test.findViewById(R.id.pullrefresh_list)).getRefreshableView();
	}

	/** The options of question q (1-based), scrolled into view. */
	private static RadioGroup options(ControllerActivity test, int q) {
		ListView list = list(test);
		// q is 1-based and the list counts its header rows first. With one header, question 1 sits
		// at position 1.
		list.setSelection(list.getHeaderViewsCount() + q - 1);
		idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof TextView
					&& ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString().startsWith(q + "、")) {
				return (RadioGroup) ((ViewGroup) row).getChildAt(1);
			}
		}
		// Reached when no visible row starts with the number, for example when q is past the last
		// question.
		throw new AssertionError("question " + q + " not in the list");
	}

	/** Answers the questions in order with the option at index; each must have opened. */
	private static void answerAll(ControllerActivity test, int option) {
		answerAll(test, 1, option);
	}

	/** Answers the questions from the first given on, in order, with the option at index. */
	private static void answerAll(ControllerActivity test, int first, int option) {
		// Only adapter items that are neither headers nor footers count as questions.
		int count = list(test).getAdapter().getCount() - list(test).getHeaderViewsCount() - list(test).getFooterViewsCount();
		for (int q = first; q <= count; q++) {
			RadioGroup group = options(test, q);
			// Asserting isShown before each click checks that answering one question opens the
			// next.
			assertTrue("question " + q + " open", group.isShown());
			((RadioButton) group.getChildAt(option)).performClick();
			idle();
		}
	}

	/** What the screen shows at the end of the list, where the footer holds the result. */
	private static String footer(ControllerActivity test) {
		ListView list = list(test);
		// getCount() includes footers, so the last position is the footer holding the result.
		list.setSelection(list.getCount() - 1);
		idle();
		return screenText(test.getWindow().getDecorView());
	}

	@Test
	public void subHealthQuestionsOpenOneAfterAnotherAndStartOver() {
		ControllerActivity test = open(5, "亚健康测试");
		String band = "恭喜，您的身体非常健康，没有亚健康症状！";
		// At the start only question 1 is open. Answering it opens question 2 but not question 3.
		assertTrue(options(test, 1).isShown());
		assertFalse(options(test, 2).isShown());
		((RadioButton) options(test, 1).getChildAt(0)).performClick();
		idle();
		assertTrue(options(test, 2).isShown());
		assertFalse(options(test, 3).isShown());

		// Question 1 is answered again here, which does not reset the run, since the reset checked
		// below only comes after the last question.
		answerAll(test, 0);
		assertEquals(band, lastToast());
		assertTrue(footer(test).contains(band));

		// answering again clears every answer and closes the questions
		((RadioButton) options(test, 3).getChildAt(1)).performClick();
		idle();
		assertEquals("欢迎再次测试！", lastToast());
		assertEquals(-1, options(test, 1).getCheckedRadioButtonId());
		assertFalse(options(test, 2).isShown());
		back(test, R.id.btn_ok);
	}

	@Test
	public void questionnairesShowScoreAndBand() {
		ControllerActivity test = open(6, "中医体质测试");
		answerAll(test, 0);
		String result = footer(test);
		assertTrue(result, result.contains("平和质：是") && result.contains("气虚质： 否"));
		back(test, R.id.btn_ok);

		// no vigour, always tired and low, never adapting (a trait of 平和质, as vigour is)
		test = open(6, "中医体质测试");
		// One option index per question from 1 to 8. Index 0 is the first option and 4 the fifth.
		// The remaining questions get index 0 through answerAll from question 9.
		int[] balanced = {0, 4, 4, 4, 4, 0, 4, 4};
		for (int q = 1; q <= balanced.length; q++) {
			((RadioButton) options(test, q).getChildAt(balanced[q - 1])).performClick();
			idle();
		}
		answerAll(test, balanced.length + 1, 0);
		assertTrue(footer(test).contains("平和质： 否"));
		back(test, R.id.btn_ok);

		test = open(7, "心理健康测试");
		answerAll(test, 0);
		assertTrue(footer(test).contains("恭喜，您的心里非常健康，没有焦虑症状！"));
		back(test, R.id.btn_ok);

		test = open(8, "焦虑症测试");
		answerAll(test, 0);
		assertTrue(footer(test).contains("你有焦虑的现象，但次数有限"));
		back(test, R.id.btn_ok);
	}

	@Test
	public void bloodLipidAndSugarQuizzesShowTheirResult() {
		ControllerActivity test = open(10, "高血脂测试");
		// This quiz is answered with each question's second option, and the blood sugar quiz with
		// the first.
		answerAll(test, 1);
		assertTrue(footer(test).contains("恭喜，您的身体非常健康，没有高血脂！"));
		back(test, R.id.btn_ok);

		test = open(11, "高血糖测试");
		answerAll(test, 0);
		assertTrue(footer(test).contains("您的身体已出现比较明显的高血糖症状，请及时到医院就诊！"));
		back(test, R.id.btn_ok);
	}

	@Test
	public void fluSelfCheck() {
		ControllerActivity test = open(9, "流感自测");
		answerAll(test, 0);
		assertTrue(footer(test).contains("您已出现比较明显的流感症状，请及时到医院就诊！"));
		// answering again starts over
		((RadioButton) options(test, 1).getChildAt(1)).performClick();
		idle();
		assertEquals("欢迎再次测试！", lastToast());
		back(test, R.id.btn_ok);
	}
}
