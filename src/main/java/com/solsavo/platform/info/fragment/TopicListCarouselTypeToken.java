/*
 * A Gson type token holding List<Info>, which lets carousel JSON for the topic list be read into
 * Info objects.
 */
package com.solsavo.platform.info.fragment;

import com.google.gson.reflect.TypeToken;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class TopicListCarouselTypeToken extends TypeToken<List<Info>> {

	final TopicListFragment fragment;

	TopicListCarouselTypeToken(TopicListFragment topiclistfragment) {
		fragment = topiclistfragment;
	}
}
