/*
 * Estimates basal metabolic rate from age, height, weight and gender. initView inflates the layout
 * and calls setViews, which binds the inputs and sends submit and back clicks to onClick. Submit
 * parses the three numbers and rejects any non-positive value with a toast. It then hides the
 * keyboard and writes the rate, from one of two linear formulas chosen by the male radio. Back
 * closes the fragment.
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
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;

public class Test4Fragment extends BaseFragment {

	private  EditText ageEdit;
	private  EditText heightEdit;
	private  EditText weightEdit;
	private  RadioButton genderRadio;
	private View submitButton;
	private TextView resultView;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 mCurrentView = inflater.inflate(R.layout.fragment_test4_layout, null);
		 setViews();
		return mCurrentView;
	}

	
	@Override
	protected void setViews() {
		super.setViews();
		submitButton = mCurrentView.findViewById(R.id.submitBtn);
		resultView = (TextView) mCurrentView.findViewById(R.id.resultView);
		ageEdit = (EditText) mCurrentView.findViewById(R.id.ageEdit);
		heightEdit = (EditText) mCurrentView.findViewById(R.id.heightEdit);
		weightEdit = (EditText) mCurrentView.findViewById(R.id.weightEdit);
		genderRadio = (RadioButton) mCurrentView.findViewById(R.id.maleRadio);
		submitButton.setOnClickListener(this);
		mCurrentView.findViewById(R.id.backBtn).setOnClickListener(this);
		if(mIndicatorTitle != null)mIndicatorTitle.setText(R.string.test4);
	}
	
	public static Test4Fragment newInstance() {
		return new Test4Fragment();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.submitBtn:
				
				
				int age = 0;
				float height = 0,weight = 0;
				try{
					age = Integer.parseInt(ageEdit.getText().toString());
				}catch(Exception e){}
				try{
					height = Float.parseFloat(heightEdit.getText().toString());
				}catch(Exception e){}
				try{
					weight = Float.parseFloat(weightEdit.getText().toString());
				}catch(Exception e){}
				
				// A failed parse leaves 0, so empty or non-numeric fields fail this check as well.
				if(age<=0||height<=0||weight<=0)
				{
					ToastUtil.getInstance().toastMessage(getContext(), "请输入您的正确年龄，身高，体重！");
					return;
				}
				ImeUtil.hideIme(getActivity());
				
				// Whenever the male radio is unchecked, the female coefficients are used.
				boolean isMale = genderRadio.isChecked();
				double bmr = 0;
				if(isMale)
				{
					// Weight is in kilograms and height in centimetres. Example for age 30, 175 cm
					// and 70 kg: male gives 66 + 959 + 875 − 204 = 1696, and female gives 655 +
					// 672 + 297.5 − 141 = 1483.5.
					bmr = 66 +13.7*weight +5.0*height -6.8 *age;
				}
				else
				{
					bmr = 655 +9.6*weight +1.7*height -4.7 *age;
				}
				// The double result is narrowed to float to fit StringUtil.formatFloat, and the
				// text labels it in kilocalories.
				resultView.setText("您的基础代谢率: "+StringUtil.formatFloat((float)bmr)+" 大卡");
				break;
			case R.id.backBtn:
				finish();
				break;
		}
	}


	
}
