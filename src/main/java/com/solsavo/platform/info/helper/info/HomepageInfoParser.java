/*
 * Turns the home channel's list and carousel HTML into Info objects with jsoup. Relative detail
 * links are resolved against the channel's domain, and each id is derived from the hash of the
 * detail URL. The detail-page rendering it inherits uses the WebView and DetailPages set by the
 * two-argument constructor.
 */
package com.solsavo.platform.info.helper.info;

import android.webkit.WebView;

import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HomepageInfoParser extends InfoParser {

	public HomepageInfoParser() {

	}

	public HomepageInfoParser(WebView webview, DetailPages details) {
		this.detailPages = details;
		this.webView = webview;
	}

	@Override
	public Infos parseListInfos(String html, InfoChannel infoChannel) {
		Infos data = InfoHelper.newInstance();
		if (StringUtil.isEmpty(html) || infoChannel == null) {
			return data;
		}
		String domain = StringUtil.getDomain(infoChannel.listItemUrl);
		Document doc = Jsoup.parse(html, domain);
		// Each section.clear block is one list entry, and its first h3 link gives the title and
		// the detail URL.
		Elements infoItemElements = doc.select("section.clear");
		for (Element ele : infoItemElements) {
			Element titleEle = ele.select("h3 a").first();
			// A section without a heading link is skipped, so the rest of the list is kept.
			if (titleEle == null) {
				continue;
			}
			Info info = new Info();
			data.infos.add(info);
			info.title = titleEle.text().trim();
			info.detailUrl = titleEle.attr("href");
			// A relative href is joined to the base URI given to Jsoup.parse by plain
			// concatenation, so an href of /a/1.html under base B becomes B/a/1.html.
			if (!info.detailUrl.startsWith("http://") && !info.detailUrl.startsWith("https://")) {
				info.detailUrl = titleEle.baseUri() + info.detailUrl;
			}
			// The URL's int hash is widened to long, so two entries with the same URL compare
			// equal through Info.equals.
			info.id = info.detailUrl.hashCode();
			try {
				Element description = ele.select("span.xx").first();
				// Full-width spaces are stripped from the summary. Errors are swallowed, and
				// because both reads share this block, a failed description lookup also leaves
				// litpicUrl unset.
				info.description = description.text().trim().replaceAll("　", "");
				info.litpicUrl = ele.select("img").first().attr("src");
			} catch (Exception e) {
				// do nothing;
			}
		}
		return data;
	}

	@Override
	public List<Info> parseCarouseData(String html, InfoChannel infoChannel) {
		List<Info> data = new ArrayList<Info>();
		if (StringUtil.isEmpty(html) || infoChannel == null) {
			return data;
		}
		String domain = StringUtil.getDomain(infoChannel.listItemUrl);
		Document doc = Jsoup.parse(html, domain);
		Elements carousedInfoElements = doc.select("div.img_wrap li");
		for (Element ele : carousedInfoElements) {
			Element linkEle = ele.select("a").first();
			Info info = new Info();
			info.title = linkEle.attr("title");
			info.detailUrl = linkEle.attr("href");
			if (!info.detailUrl.startsWith("http://") && !info.detailUrl.startsWith("https://")) {
				info.detailUrl = linkEle.baseUri() + info.detailUrl;
			}
			info.id = info.detailUrl.hashCode();
			// Carousel items that resolve to the same detail URL share an id, so only the first is
			// kept. The image is set after the check and still reaches the list, because the list
			// holds the same object.
			if(!data.contains(info)){
				data.add(info);
			}
			info.litpicUrl = ele.select("img").attr("src");
		}
		return data;
	}
}
