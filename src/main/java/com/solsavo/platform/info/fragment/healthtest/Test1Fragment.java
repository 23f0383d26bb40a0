/*
 * Computes a waist-to-hip ratio and shows a verdict on it. initView inflates the layout and then
 * calls setViews, which binds the inputs and registers this fragment as click listener for submit
 * and back. On submit, onClick parses both lengths, rejects non-positive values with a toast,
 * hides the keyboard, and sets a low, ideal or high message from the ratio using the gender
 * radio's thresholds. Back closes the fragment.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.ToastUtil;

public class Test1Fragment extends BaseFragment {

	private  EditText waistEdit;
	private  EditText hipEdit;
	private  RadioButton genderRadio;
	private View submitButton;
	private TextView resultView;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // setViews looks everything up through mCurrentView, so the inflated layout must be
		 // stored here before it runs.
		 mCurrentView = inflater.inflate(R.layout.fragment_test1_layout, null);
		 setViews();
		return mCurrentView;
	}

	
	@Override
	protected void setViews() {
		super.setViews();
		submitButton = mCurrentView.findViewById(R.id.submitBtn);
		resultView = (TextView) mCurrentView.findViewById(R.id.resultView);
		waistEdit = (EditText) mCurrentView.findViewById(R.id.heightEdit);
		hipEdit = (EditText) mCurrentView.findViewById(R.id.weightEdit);
		// Only the male radio is bound. Whenever it is unchecked, the female thresholds below are
		// applied.
		genderRadio = (RadioButton) mCurrentView.findViewById(R.id.maleRadio);
		submitButton.setOnClickListener(this);
		mCurrentView.findViewById(R.id.backBtn).setOnClickListener(this);
		if(mIndicatorTitle != null)mIndicatorTitle.setText(R.string.test1);
	}
	
	public static Test1Fragment newInstance() {
		return new Test1Fragment();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.submitBtn:
				
				
				// Empty or non-numeric text makes parseFloat throw. The exception is swallowed, so
				// the value stays 0 and the check below rejects it.
				float waist = 0,hip = 0;
				try{
					waist = Float.parseFloat(waistEdit.getText().toString());
				}catch(Exception e){}
				try{
					hip = Float.parseFloat(hipEdit.getText().toString());
				}catch(Exception e){}
				
				if(waist<=0||hip<=0)
				{
					ToastUtil.getInstance().toastMessage(getContext(), "请输入您的正确腰围，臀围！");
					return;
				}
				ImeUtil.hideIme(getActivity());
				
				boolean isMale = genderRadio.isChecked();
				// The ideal band includes both ends: 0.85 to 0.95 for males and 0.67 to 0.80 for
				// females. Example: waist 70 and hip 100 give 0.7, which is low for a male but
				// ideal for a female.
				float ratio = waist/hip;
				if(isMale)
				{
					if(ratio<0.85)
					{
						resultView.setText("您的腰臀比例偏低，请注意饮食结构，加强锻炼身体！");
					}
					else if(ratio>0.95)
					{
						resultView.setText("您的腰臀比例偏高，请注意饮食结构，加强锻炼身体！");
					}
					else
					{
						resultView.setText("您的腰臀比例非常完美，继续保持！");
					}
				}
				else
				{
					if(ratio<0.67)
					{
						resultView.setText("您的腰臀比例偏低，请注意饮食结构，加强锻炼身体！");
					}
					else if(ratio>0.80)
					{
						resultView.setText("您的腰臀比例偏高，请注意饮食结构，加强锻炼身体！");
					}
					else
					{
						resultView.setText("您的腰臀比例非常完美，继续保持！");
					}
				}
				break;
			case R.id.backBtn:
				finish();
				break;
		}
	}


	
}
