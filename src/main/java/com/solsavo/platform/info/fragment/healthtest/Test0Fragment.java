/*
 * Computes a reference weight from the entered height and reports whether the entered weight falls
 * below, inside or above a band of ten percent around it. initView inflates the layout and then
 * calls setViews, which looks up the inputs, the result text and the button and makes the fragment
 * their click listener. onClick then either runs the calculation or closes the screen. setViews
 * must run after mCurrentView is inflated, since every lookup goes through it.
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

public class Test0Fragment extends BaseFragment {

    private EditText heightInput ;

    private EditText weightInput ;

    /**
     * Only the male option is held; when it is unchecked, the formula uses the other offset.
     */
    private RadioButton genderRadio ;

    private TextView resultView ;

    private View calculateButton ;

    public Test0Fragment() {
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        // The view is inflated without a parent and stored in mCurrentView before setViews reads
        // from it.
        mCurrentView = inflater.inflate(R.layout.layout_test1,null);
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();
        calculateButton = mCurrentView.findViewById(R.id.calculate) ;

        resultView = (TextView) mCurrentView.findViewById(R.id.result);

        heightInput = (EditText) mCurrentView.findViewById(R.id.height_input);
        weightInput = (EditText) mCurrentView.findViewById(R.id.weight_input);
        genderRadio = (RadioButton) mCurrentView.findViewById(R.id.check_sex_male);
        // The fragment handles clicks for both the calculate button and the back indicator, and
        // onClick tells them apart by id.
        calculateButton.setOnClickListener(this);
        mCurrentView.findViewById(R.id.iv_iindicator_back).setOnClickListener(this);
        if (mIndicatorTitle != null)
            mIndicatorTitle.setText(R.string.fragment_health_test_test1) ;
    }

    public static Test0Fragment newInstance() {
        return new Test0Fragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calculate:
                float selectedHeight = 0 ;
                // An empty or non-numeric entry throws, the exception is swallowed and the value
                // stays 0, so the check below rejects it.
                try {
                    selectedHeight = Float.parseFloat(heightInput.getText().toString());
                }catch (Exception e){

                }
                float selectedWeight = 0 ;
                try {
                    selectedWeight = Float.parseFloat(weightInput.getText().toString());
                }catch (Exception e){

                }

                // Zero or negative input shows a toast and returns before the keyboard is hidden
                // or the result text changes.
                if (selectedHeight <= 0 || selectedWeight <= 0){
                    ToastUtil.getInstance().toastMessage(getContext(),"请输入您的正确身高，体重！");
                    return;
                }
                ImeUtil.hideIme(getActivity());
                boolean isMale = genderRadio.isChecked() ;
                // For example, a height of 170 gives 170 - 105 = 65 with male checked, and 170 -
                // 100 = 70 without it.
                float standWeight = selectedHeight - (isMale?105:100) ;
                // The bounds are 90% and 110% of that value, 58.5 and 71.5 for 65, each passed
                // through StringUtil.formatFloat; a weight equal to either bound counts as normal.
                float rangeLOW = StringUtil.formatFloat(standWeight*0.9f);
                float rangeUPPER= StringUtil.formatFloat(standWeight*1.1f);
                if (selectedWeight < rangeLOW){
                    resultView.setText("您的体重，偏瘦，请注意饮食结构，加强锻炼身体." + "标准体重 : " +
                            standWeight + " 正常体重范围：[ "+rangeLOW+","+rangeUPPER+" ] ");
                }else if(selectedWeight > rangeUPPER){
                    resultView.setText("您的体重，偏胖，请注意饮食结构，加强锻炼身体." + "标准体重 : " +
                            standWeight + " 正常体重范围：[ "+rangeLOW+","+rangeUPPER+" ] ");
                }else {
                    resultView.setText("您的体重很标准，注意保持哦！" + "\r\n标准体重 : " +
                            standWeight + " 正常体重范围：[ "+rangeLOW+" ~ "+rangeUPPER+" ]KG ");
                }
                break;
            case R.id.iv_iindicator_back:
                finish() ;
                break;
            default:
                break;
        }
    }
}
