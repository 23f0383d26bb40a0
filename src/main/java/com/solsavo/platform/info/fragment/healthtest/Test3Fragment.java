/*
 * Predicts menstrual-cycle phases from a chosen start date, a period duration and a cycle length.
 * initView inflates the layout and calls setViews, which binds the date picker, the two number
 * fields and the submit and back listeners. On submit, onClick builds the start date, validates
 * the two numbers, and derives the period, ovulation window and two safe stretches as Calendar
 * copies offset in days. It then prints each range as short dates. Back closes the fragment.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.Calendar;

public class Test3Fragment extends BaseFragment {

	private  EditText durationEdit;
	private  EditText cycleEdit;
	private DatePicker  datePicker;
	private View submitButton;
	private TextView resultView;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 mCurrentView = inflater.inflate(R.layout.fragment_test3_layout, null);
		 setViews();
		return mCurrentView;
	}

	
	@Override
	protected void setViews() {
		super.setViews();
		submitButton = mCurrentView.findViewById(R.id.submitBtn);
		
		datePicker = (DatePicker) mCurrentView.findViewById(R.id.datePicker);
		resultView = (TextView) mCurrentView.findViewById(R.id.resultView);
		durationEdit = (EditText) mCurrentView.findViewById(R.id.heightEdit);
		cycleEdit = (EditText) mCurrentView.findViewById(R.id.weightEdit);
		submitButton.setOnClickListener(this);
		mCurrentView.findViewById(R.id.backBtn).setOnClickListener(this);
		if(mIndicatorTitle != null)mIndicatorTitle.setText(R.string.test3);
	}
	
	public static Test3Fragment newInstance() {
		return new Test3Fragment();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.submitBtn:
				
				// DatePicker months are zero-based like Calendar.MONTH, so the month passes
				// straight through. Only date fields are set, so the time of day stays at the
				// current clock time.
				int day = datePicker.getDayOfMonth();
				int month = datePicker.getMonth();
				int year = datePicker.getYear();
				Calendar periodStartCalendar = Calendar.getInstance();
				periodStartCalendar.set(Calendar.YEAR, year);
				periodStartCalendar.set(Calendar.MONTH, month);
				periodStartCalendar.set(Calendar.DATE, day);
				
				int mDuration = 0,mCycle = 0;
				try{
					mDuration = Integer.parseInt(durationEdit.getText().toString());
				}catch(Exception e){}
				try{
					mCycle = Integer.parseInt(cycleEdit.getText().toString());
				}catch(Exception e){}
				
				// Non-numeric input leaves 0 and gets the first message. The next checks reject
				// durations outside 3 to 8 days and cycles outside 26 to 35 days. Every rejection
				// returns before any result is written.
				if(mDuration<=0||mCycle<=0)
				{
					ToastUtil.getInstance().toastMessage(getContext(), "请输入您的平均月经周期和月经持续时间！");
					return;
				}
				if(mDuration<3||mDuration>8)
				{
					ToastUtil.getInstance().toastMessage(getContext(), "正常月经持续时间为3~8天，请注意调理！");
					return;
				}
				if(mCycle<26||mCycle>35)
				{
					ToastUtil.getInstance().toastMessage(getContext(), "正常月经周期为26~35天，请注意调理！");
					return;
				}
				ImeUtil.hideIme(getActivity());
				 
				// Each derived date is a fresh Calendar copied from another, so adding days never
				// moves the start. Counting the start as day 0, a duration of 5 and a cycle of 28
				// put the period end on day 4 and the next period on day 28.
				Calendar periodEndCalendar = Calendar.getInstance();
				periodEndCalendar.setTime(periodStartCalendar.getTime());
				periodEndCalendar.add(Calendar.DAY_OF_YEAR, mDuration-1);
				
				Calendar nextPeriodCalendar = Calendar.getInstance();
				nextPeriodCalendar.setTime(periodStartCalendar.getTime());
				nextPeriodCalendar.add(Calendar.DATE, mCycle);
				
				// Ovulation is fixed at day 13 whatever the cycle length. The fertile window runs
				// from four days before it to five days after, days 9 to 18.
				Calendar ovulationCalendar = Calendar.getInstance();
				ovulationCalendar.setTime(periodStartCalendar.getTime());
				ovulationCalendar.add(Calendar.DAY_OF_YEAR, 13);//排卵日：月经开始后第14天
				
				Calendar eggCalendarStart = Calendar.getInstance();
				eggCalendarStart.setTime(ovulationCalendar.getTime());
				eggCalendarStart.add(Calendar.DAY_OF_YEAR, -4);
				
				Calendar eggCalendarEnd = Calendar.getInstance();
				eggCalendarEnd.setTime(ovulationCalendar.getTime());
				eggCalendarEnd.add(Calendar.DAY_OF_YEAR, 5);
				
				// The first safe stretch fills the gap from the day after the period to the day
				// before the fertile window, days 5 to 8 in the example. With the longest allowed
				// duration of 8, it shrinks to day 8 alone.
				Calendar safeDayCalendarStart = Calendar.getInstance();
				Calendar safeDayCalendarEnd = Calendar.getInstance();
				safeDayCalendarStart.setTime(periodEndCalendar.getTime());
				safeDayCalendarStart.add(Calendar.DAY_OF_YEAR, 1);
				safeDayCalendarEnd.setTime(eggCalendarStart.getTime());
				safeDayCalendarEnd.add(Calendar.DAY_OF_YEAR, -1);
				
				// The second safe stretch runs from the day after the fertile window to the day
				// before the next period. With a 28-day cycle that is days 19 to 27.
				Calendar safeDayCalendarStart2 = Calendar.getInstance();
				safeDayCalendarStart2.setTime(eggCalendarEnd.getTime());
				safeDayCalendarStart2.add(Calendar.DAY_OF_YEAR, 1);
				Calendar safeDayCalendarEnd2 = Calendar.getInstance();
				safeDayCalendarEnd2.setTime(nextPeriodCalendar.getTime());
				safeDayCalendarEnd2.add(Calendar.DAY_OF_YEAR, -1);
				String resultString = "月经期："+StringUtil.secondsToShortDate(periodStartCalendar.getTimeInMillis()/1000)+" ~ "+StringUtil.secondsToShortDate(periodEndCalendar.getTimeInMillis()/1000);
				resultString+="\r\n排卵期:"+
						StringUtil.secondsToShortDate(eggCalendarStart.getTimeInMillis()/1000)+" ~ "+
						StringUtil.secondsToShortDate(eggCalendarEnd.getTimeInMillis()/1000);
				// Both safe stretches share one label, and the second one is placed on its own
				// CRLF-separated line.
				resultString+="\r\n安全期:"+
						StringUtil.secondsToShortDate(safeDayCalendarStart.getTimeInMillis()/1000)+" ~ "+
						StringUtil.secondsToShortDate(safeDayCalendarEnd.getTimeInMillis()/1000)+
						"\r\n"+
						StringUtil.secondsToShortDate(safeDayCalendarStart2.getTimeInMillis()/1000)+" ~ "+
						StringUtil.secondsToShortDate(safeDayCalendarEnd2.getTimeInMillis()/1000);
				
				resultView.setText(resultString);
				break;
			case R.id.backBtn:
				finish();
				break;
		}
	}


	
}
