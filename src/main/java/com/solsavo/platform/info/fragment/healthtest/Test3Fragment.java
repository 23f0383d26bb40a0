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
				
				// DatePicker months are zero-based like Calendar.MONTH, so they are set directly.
				// Calendar.getInstance keeps the current time of day, and every derived date
				// inherits it.
				int day = datePicker.getDayOfMonth();
				int month = datePicker.getMonth();
				int year = datePicker.getYear();
				Calendar nowCalendar = Calendar.getInstance();
				nowCalendar.set(Calendar.YEAR, year);
				nowCalendar.set(Calendar.MONTH, month);
				nowCalendar.set(Calendar.DATE, day);
				
				int mDuration = 0,mCycle = 0;
				try{
					mDuration = Integer.parseInt(durationEdit.getText().toString());
				}catch(Exception e){}
				try{
					mCycle = Integer.parseInt(cycleEdit.getText().toString());
				}catch(Exception e){}
				
				// Blank or non-numeric input parses to 0 and gets the generic prompt. Only after
				// that are the normal ranges checked, and both are inclusive.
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
				// These bounds keep both safe intervals non-empty. A period of at most 8 days ends
				// before the fertile window opens on day 10, and a cycle of at least 26 days puts
				// the next period after day 19.
				if(mCycle<26||mCycle>35)
				{
					ToastUtil.getInstance().toastMessage(getContext(), "正常月经周期为26~35天，请注意调理！");
					return;
				}
				ImeUtil.hideIme(getActivity());
				 
				Calendar nowCalendarEnd = Calendar.getInstance();
				nowCalendarEnd.setTime(nowCalendar.getTime());
				// Example with day 1 as the chosen start, a 5-day period and a 28-day cycle:
				// period days 1~5, next period day 29, ovulation day 14, fertile window days
				// 10~19, safe days 6~9 and 20~28.
				nowCalendarEnd.add(Calendar.DAY_OF_YEAR, mDuration-1);
				
				Calendar startPrgnantCalendar = Calendar.getInstance();
				startPrgnantCalendar.setTime(nowCalendar.getTime());
				// add() rolls over month and year ends, so windows that cross into the next month
				// or year still come out in order.
				startPrgnantCalendar.add(Calendar.DATE, mCycle);
				
				Calendar passDayCalendar = Calendar.getInstance();
				passDayCalendar.setTime(nowCalendar.getTime());
				// Ovulation is fixed at day 14 whatever the cycle length. The cycle only moves
				// where the second safe interval ends.
				passDayCalendar.add(Calendar.DAY_OF_YEAR, 13);//排卵日：月经开始后第14天
				
				Calendar eggCalendarStart = Calendar.getInstance();
				eggCalendarStart.setTime(passDayCalendar.getTime());
				eggCalendarStart.add(Calendar.DAY_OF_YEAR, -4);
				
				Calendar eggCalendarEnd = Calendar.getInstance();
				eggCalendarEnd.setTime(passDayCalendar.getTime());
				eggCalendarEnd.add(Calendar.DAY_OF_YEAR, 5);
				
				Calendar safeDayCalendarStart = Calendar.getInstance();
				Calendar safeDayCalendarEnd = Calendar.getInstance();
				safeDayCalendarStart.setTime(nowCalendarEnd.getTime());
				safeDayCalendarStart.add(Calendar.DAY_OF_YEAR, 1);
				safeDayCalendarEnd.setTime(eggCalendarStart.getTime());
				safeDayCalendarEnd.add(Calendar.DAY_OF_YEAR, -1);
				
				Calendar safeDayCalendarStart2 = Calendar.getInstance();
				safeDayCalendarStart2.setTime(eggCalendarEnd.getTime());
				safeDayCalendarStart2.add(Calendar.DAY_OF_YEAR, 1);
				Calendar safeDayCalendarEnd2 = Calendar.getInstance();
				safeDayCalendarEnd2.setTime(startPrgnantCalendar.getTime());
				safeDayCalendarEnd2.add(Calendar.DAY_OF_YEAR, -1);
				String resultString = "月经期："+StringUtil.millToShortDate(nowCalendar.getTimeInMillis()/1000)+" ~ "+StringUtil.millToShortDate(nowCalendarEnd.getTimeInMillis()/1000);
				resultString+="\r\n排卵期:"+
						StringUtil.millToShortDate(Long.valueOf(eggCalendarStart.getTimeInMillis()/1000))+" ~ "+
						StringUtil.millToShortDate(Long.valueOf(eggCalendarEnd.getTimeInMillis()/1000));
				resultString+="\r\n安全期:"+
						StringUtil.millToShortDate(Long.valueOf(safeDayCalendarStart.getTimeInMillis()/1000))+" ~ "+
						StringUtil.millToShortDate(Long.valueOf(safeDayCalendarEnd.getTimeInMillis()/1000))+
						"\r\n"+
						StringUtil.millToShortDate(Long.valueOf(safeDayCalendarStart2.getTimeInMillis()/1000))+" ~ "+
						StringUtil.millToShortDate(Long.valueOf(safeDayCalendarEnd2.getTimeInMillis()/1000));
				
				resultView.setText(resultString);
				break;
			case R.id.backBtn:
				finish();
				break;
		}
	}


	
}
