/*
 * Shows a grid of twelve health test entries and opens the chosen test in ControllerActivity.
 * initView inflates the layout and looks up the grid, then builds the entry list in display order
 * with ids 0 to 11. Each entry carries a resting icon, a title string and a drawable that changes
 * when pressed. The grid adapter receives the fragment once the list is built. showTest turns an
 * entry id into a fragment key offset by 200, then hides the keyboard after asking for the
 * activity to start.
 */
package com.solsavo.platform.info.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.model.healthtest.HealthTestItem;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthTestFragment extends BaseFragment {
	private GridView gridView;
	/**
	 * Entries in grid order; each id equals its index in this list and is the value showTest adds
	 * to 200.
	 */
	List<HealthTestItem> items;

	public static HealthTestFragment newInstance() {
		return new HealthTestFragment();
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCurrentView = inflater.inflate(R.layout.fragment_health_test, null);
		// Runs before the entries are built, so gridView is already found when setAdapter is
		// called at the end of this method.
		setViews();

		items = new ArrayList<HealthTestItem>();
		// Each entry gets an id, a drawable resource for the icon at rest, a string resource for
		// its title, and a state drawable.
		HealthTestItem item = new HealthTestItem();
		item.id = 0;
		item.drawableTopId = R.drawable.ic_height_normal;
		item.titleId = R.string.health_test_stature;
		// StateListDrawable uses the first added state that matches, and the empty state set
		// matches every state, so the pressed entry must be added first or it would never show.
		// When pressed the shared gradient background appears; otherwise the item's own press
		// icon.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_height_press));
		item.drawable = drawable;
		items.add(item);

		// Same build as the first entry, with id 1; the following ten entries differ only in id,
		// icons and title.
		HealthTestItem item2 = new HealthTestItem();
		item2.id = 1;
		item2.drawableTopId = R.drawable.ic_pulse_normal;
		item2.titleId = R.string.health_test_pulse;
		StateListDrawable drawable2 = new StateListDrawable();
		drawable2.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable2.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_pulse_press));
		item2.drawable = drawable2;
		items.add(item2);

		HealthTestItem item3 = new HealthTestItem();
		item3.id = 2;
		item3.drawableTopId = R.drawable.ic_pressure_normal;
		item3.titleId = R.string.health_test_blood;
		StateListDrawable drawable3 = new StateListDrawable();
		drawable3.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable3.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_pressure_press));
		item3.drawable = drawable3;
		items.add(item3);

		HealthTestItem item4 = new HealthTestItem();
		item4.id = 3;
		item4.drawableTopId = R.drawable.ic_bmi_normal;
		item4.titleId = R.string.health_test_bmi;
		StateListDrawable drawable4 = new StateListDrawable();
		drawable4.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable4.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_bmi_press));
		item4.drawable = drawable4;
		items.add(item4);

		// Entry ids keep rising by one in insertion order, and showTest depends on those values
		// staying fixed.
		HealthTestItem item5 = new HealthTestItem();
		item5.id = 4;
		item5.drawableTopId = R.drawable.ic_blood_sugar_normal;
		item5.titleId = R.string.health_test_sugar;
		StateListDrawable drawable5 = new StateListDrawable();
		drawable5.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable5.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_blood_sugar_press));
		item5.drawable = drawable5;
		items.add(item5);

		HealthTestItem item6 = new HealthTestItem();
		item6.id = 5;
		item6.drawableTopId = R.drawable.ic_dietary_normal;
		item6.titleId = R.string.health_test_meal;
		StateListDrawable drawable6 = new StateListDrawable();
		drawable6.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable6.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_dietary_press));
		item6.drawable = drawable6;
		items.add(item6);

		HealthTestItem item7 = new HealthTestItem();
		item7.id = 6;
		item7.drawableTopId = R.drawable.ic_bp_normal;
		item7.titleId = R.string.health_test_local;
		StateListDrawable drawable7 = new StateListDrawable();
		drawable7.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable7.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_bp_press));
		item7.drawable = drawable7;
		items.add(item7);

		HealthTestItem item8 = new HealthTestItem();
		item8.id = 7;
		item8.drawableTopId = R.drawable.ic_10_normal;
		item8.titleId = R.string.health_test_distance;
		StateListDrawable drawable8 = new StateListDrawable();
		drawable8.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable8.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_10_press));
		item8.drawable = drawable8;
		items.add(item8);

		HealthTestItem item9 = new HealthTestItem();
		item9.id = 8;
		item9.drawableTopId = R.drawable.ic_oxygen_normal;
		item9.titleId = R.string.health_test_oxygen;
		StateListDrawable drawable9 = new StateListDrawable();
		drawable9.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable9.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_oxygen_press));
		item9.drawable = drawable9;
		items.add(item9);

		HealthTestItem item10 = new HealthTestItem();
		item10.id = 9;
		item10.drawableTopId = R.drawable.ic_flu_normal;
		item10.titleId = R.string.health_test_flu;
		StateListDrawable drawable10 = new StateListDrawable();
		drawable10.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable10.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_flu_press));
		item10.drawable = drawable10;
		items.add(item10);

		HealthTestItem item11 = new HealthTestItem();
		item11.id = 10;
		item11.drawableTopId = R.drawable.ic_sleep_normal;
		item11.titleId = R.string.health_test_sleep;
		StateListDrawable drawable11 = new StateListDrawable();
		drawable11.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable11.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_sleep_press));
		item11.drawable = drawable11;
		items.add(item11);

		HealthTestItem item12 = new HealthTestItem();
		item12.id = 11;
		item12.drawableTopId = R.drawable.ic_emotion_normal;
		item12.titleId = R.string.health_test_emotion;
		StateListDrawable drawable12 = new StateListDrawable();
		drawable12.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
			R.drawable.color_bkg_gradual_press));
		drawable12.addState(new int[] {}, getResources().getDrawable(R.drawable.ic_emotion_press));
		item12.drawable = drawable12;
		items.add(item12);

		// The adapter is given the fragment itself, and is set only after all twelve entries are
		// in the list.
		gridView.setAdapter(new HealthTestListAdapter(this));
		return mCurrentView;
	}

	@Override
	protected void setViews() {
		super.setViews();
		// Must run before gridView is used in initView.
		gridView = (GridView) mCurrentView.findViewById(R.id.gridview);
	}

	protected void showTest(int testId) {
		Bundle bundle = new Bundle();
		// The key is 200 plus the entry id: the entry with id 3 opens with FRAGMENT_KEY 203, and
		// the last entry, id 11, with 211.
		bundle.putInt("FRAGMENT_KEY", 200 + testId);
		IntentUtil.startActivity(getActivity(), ControllerActivity.class, bundle);
		// The keyboard is hidden after the activity start is requested.
		ImeUtil.hideIme(getActivity());
	}

}
