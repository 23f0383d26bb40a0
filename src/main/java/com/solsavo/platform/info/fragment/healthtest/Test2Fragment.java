/*
 * Computes a body mass index from height and weight, shows the normal weight range for that
 * height, and adds a verdict line. initView inflates the layout and calls setViews to bind the
 * fields and route submit and back clicks to onClick. Submit parses, validates, hides the keyboard
 * and writes the result text. Back closes the fragment.
 */
package com.solsavo.platform.info.fragment.healthtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;

public class Test2Fragment extends BaseFragment {

	private  EditText heightEdit;
	private  EditText weightEdit;
	private View submitButton;
	private TextView resultView;
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 mCurrentView = inflater.inflate(R.layout.fragment_test2_layout, null);
		 setViews();
		return mCurrentView;
	}

	
	@Override
	protected void setViews() {
		super.setViews();
		submitButton = mCurrentView.findViewById(R.id.submitBtn);
		resultView = (TextView) mCurrentView.findViewById(R.id.resultView);
		heightEdit = (EditText) mCurrentView.findViewById(R.id.heightEdit);
		weightEdit = (EditText) mCurrentView.findViewById(R.id.weightEdit);
		submitButton.setOnClickListener(this);
		mCurrentView.findViewById(R.id.backBtn).setOnClickListener(this);
		if(mIndicatorTitle != null)mIndicatorTitle.setText(R.string.test2);
	}
	
	public static Test2Fragment newInstance() {
		return new Test2Fragment();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.submitBtn:
				
				
				float height = 0,weight = 0;
				try{
					height = Float.parseFloat(heightEdit.getText().toString());
				}catch(Exception e){}
				try{
					weight = Float.parseFloat(weightEdit.getText().toString());
				}catch(Exception e){}
				
				// A failed parse leaves the default 0, so blank or non-numeric fields are caught
				// here too. This also keeps a zero height out of the divisor below.
				if(height<=0||weight<=0)
				{
					ToastUtil.getInstance().toastMessage(getContext(), "请输入您的正确身高，体重！");
					return;
				}
				ImeUtil.hideIme(getActivity());
				
				// Height is taken in centimetres, and dividing its square by 100 twice gives
				// square metres. Example: 170 cm and 65 kg give 2.89 and a BMI of about 22.5,
				// which falls in the normal branch.
				float bmi = weight/(height*height/100/100);
				// The range is the BMI bounds 18.5 and 24 multiplied back by the same squared
				// height. At 170 cm that is about 53.5 to 69.4 kg.
				String middleRangeString = "正常体重范围：【 "+StringUtil.formatFloat(18.5f*height*height/100/100)+" ~ "+StringUtil.formatFloat(24.0f*height*height/100/100)+" 】 KG";
				if(bmi<18.5)
					middleRangeString+="\r\n您的体重偏轻，请注意饮食结构，加强锻炼身体！";
				else if(bmi>24)
					middleRangeString+="\r\n您的体重超重，请注意饮食结构，加强锻炼身体！";
				else
					middleRangeString+="\r\n您的体重非常完美，继续保持！";
				resultView.setText(middleRangeString);
				break;
			case R.id.backBtn:
				finish();
				break;
		}
	}


	
}
