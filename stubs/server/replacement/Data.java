package replacement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model of the replacement server: the seed content read from stubs/data/seed.json (by Gson,
 * field names as in the file) and the records the server keeps in memory while it runs.
 */
final class Data {
	private Data() {
	}

	/** The whole seed file. */
	static final class Seed {
		List<Channel> channels;
		List<String> hotwords;
		List<Article> articles;
		List<TopicChannel> topicChannels;
		List<Topic> topics;
		Version version;
	}

	/** An info channel; the first one is the homepage. */
	static final class Channel {
		int id;
		String typename;
		int has_ad_sdk;
	}

	/** An article; body holds one text per detail page. */
	static final class Article {
		long id;
		int tid;
		String title;
		String description;
		String source;
		boolean top;
		boolean flash;
		boolean nopic;
		List<String> body;
		/** Publication time in seconds, set when the seed is loaded (newer ids are newer). */
		transient long senddate;
	}

	/** A topic channel; the first one is the "my subscriptions" placeholder. */
	static final class TopicChannel {
		int id;
		String name;
	}

	/** A topic (专题) and the articles it holds. */
	static final class Topic {
		int id;
		int cid;
		String title;
		String description;
		int read_count;
		List<Long> aids;
	}

	/** The latest app version. */
	static final class Version {
		int code;
		String name;
		String desc;
		int state;
		String channel;
	}

	/** A user, upserted from every request carrying openid and username. */
	static final class User {
		String openid;
		String username;
		String gender;
		String avatar;
	}

	static final class Comment {
		long id;
		long aid;
		String openid;
		String content;
		long inputtime;
		long goods;
		final List<Reply> replies = new ArrayList<Reply>();
	}

	static final class Reply {
		long id;
		long cid;
		String openid;
		String content;
		long inputtime;
	}

	/**
	 * A read-circle event. type: 1 comment, 2 reply, 3 subscribe, 4 collection; action: 1 add,
	 * 2 delete.
	 */
	static final class Event {
		long id;
		String openid;
		int type;
		int action;
		long documentId;
		String title;
		String description;
		String litpic;
		String url;
		String titleData;
		long inputtime;
	}

	static final class Feedback {
		String content;
		String openid;
		String username;
		long time;
	}
}
