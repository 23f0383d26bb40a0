/*
 * A Gson type token capturing List<Info> for reading a JSON array into Info objects; the fragment
 * reference is only stored.
 */
package com.solsavo.platform.info.fragment;

import com.google.gson.reflect.TypeToken;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class TopicInfoListInfoListToken extends TypeToken<List<Info>> {

	final TopicInfoListFragment fragment;

	TopicInfoListInfoListToken(TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}
}
