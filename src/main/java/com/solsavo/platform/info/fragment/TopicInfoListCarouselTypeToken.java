/*
 * A Gson type token that keeps the generic type List<Info>, so carousel JSON can be read into a
 * list of Info.
 */
package com.solsavo.platform.info.fragment;

import com.google.gson.reflect.TypeToken;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class TopicInfoListCarouselTypeToken extends TypeToken<List<Info>> {

	final TopicInfoListFragment fragment;

	TopicInfoListCarouselTypeToken(
			TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}
}
