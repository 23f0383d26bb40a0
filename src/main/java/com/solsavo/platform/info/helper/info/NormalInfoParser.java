/*
 * Parses list and carousel HTML for the standard channel layout into Info objects. Relative links
 * are resolved against the channel's domain and each detail URL is hashed into its id. The
 * detail-page rendering is inherited.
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

public class NormalInfoParser extends InfoParser {

	public NormalInfoParser() {

	}

	public NormalInfoParser(WebView webview, DetailPages details) {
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
		Elements infoItemElements = doc.select("div.list_page dl");
		// pageSize counts every dl block, including those skipped below for lacking a link, so it
		// can exceed the number of infos added.
		data.page.pageSize = infoItemElements.size();
		for (Element ele : infoItemElements) {
			Element titleEle = ele.select("dd a").first();
			// An entry without a link is skipped, so the rest of the list is kept.
			if (titleEle == null) {
				continue;
			}
			Info info = new Info();
			data.infos.add(info);
			info.title = titleEle.text().trim();
			info.detailUrl = titleEle.attr("href");
			// A relative href is concatenated onto the document base URI, so /a/1.html under base
			// B gives B/a/1.html.
			if (!info.detailUrl.startsWith("http://") && !info.detailUrl.startsWith("https://")) {
				info.detailUrl = titleEle.baseUri() + info.detailUrl;
			}
			info.id = info.detailUrl.hashCode();
			try {
				// The last dd supplies the summary; with a single dd that is the link's own dd, so
				// the summary includes the title. Errors are swallowed, and a failed summary read
				// also leaves the image unset.
				info.description = ele.select("dd").last().text().trim();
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
		// Unlike the home parser, carousel items here are added without a duplicate check, so
		// repeated links give repeated items.
		Elements carousedInfoElements = doc.select("div.slide_all dl.itemBox");
		for (Element ele : carousedInfoElements) {
			Element linkEle = ele.select("dd a").first();
			Info info = new Info();
			// The item is added before its fields are filled; the list holds the same object, so
			// the later assignments still show in it.
			data.add(info);
			info.title = linkEle.text();
			info.detailUrl = linkEle.attr("href");
			if (!info.detailUrl.startsWith("http://") && !info.detailUrl.startsWith("https://")) {
				info.detailUrl = linkEle.baseUri() + info.detailUrl;
			}
			info.id = info.detailUrl.hashCode();
			info.litpicUrl = ele.select("img").attr("src");
		}
		return data;
	}

}
