/*
 * Holds the shared detail-page step for the list parsers. It takes one fetched page of an article
 * from DetailPages, cleans its content, appends it to the HTML collected from earlier pages and
 * loads the result into the WebView. Subclasses supply list and carousel parsing for their own
 * site layout. The caller fills currentPageHtml, currentPageUrl and currentPage before each
 * parseDetailInfo call, and this class never advances currentPage. famatedHtml keeps growing
 * across calls, so each article needs its own DetailPages.
 */
package com.solsavo.platform.info.helper.info;

import android.webkit.WebView;

import com.solsavo.platform.info.helper.InfoDetailHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class InfoParser {

	/**
	 * Target of every load call. When it is null, parseDetailInfo and reloadDetailInfo return
	 * without doing anything.
	 */
	public WebView webView;

	/**
	 * Page state shared with the caller; parseDetailInfo writes totalPage, famatedHtml and
	 * loadedHtml into it.
	 */
	public DetailPages detailPages;

	public abstract Infos parseListInfos(String html, InfoChannel infoChannel);

	public abstract List<Info> parseCarouseData(String html, InfoChannel infoChannel);

	public void parseDetailInfo() {
		if (webView == null || detailPages == null) {
			return;
		}
		// Parsed without a base URI; relative image sources are resolved later through the base
		// URL passed to loadDataWithBaseURL.
		Document doc = Jsoup.parse(detailPages.currentPageHtml);
		Element contentElement = doc.select("div.article").first();
		Element articleCont = contentElement.select("div.content").first();
		if (articleCont == null) {
			return;
		}
		// Runs before the content is appended, because the assembled page is loaded into the
		// WebView and calls window.solsavo_object.
		stripActiveContent(articleCont);
		String title = "";
		String subtitle = "";
		Elements titleArr = contentElement.select("div.cont_title h1");
		// Title and subtitle are escaped because they are spliced into the page string as plain
		// text.
		if (titleArr != null && titleArr.first() != null) {
			title = escapeHtml(titleArr.first().text());
		}
		Elements subtitleArr = contentElement.select("div.cont_title p");
		if (subtitleArr != null && subtitleArr.first() != null) {
			subtitle = escapeHtml(subtitleArr.first().text());
		}
		Elements allImg = articleCont.select("img");
		// Fixed size and style attributes are dropped so the adjustImageSize script can set each
		// image to 88% of the body width.
		for (Element timg : allImg) {
			timg.removeAttr("height");
			timg.removeAttr("width");
			timg.removeAttr("style");
		}
		Elements allhref = articleCont.select("a[href]");
		// Links keep their text but lose their target.
		for (Element link : allhref) {
			link.removeAttr("href");
		}
		Element pageE = contentElement.select("div.pages span").first();
		String totalPageText = "";
		// The pager text is read as current/total, so for 2/5 the part after the slash sets
		// totalPage to 5. If the pager is missing, has no slash or holds no number, totalPage
		// falls back to 1, which ends paging.
		try {
			totalPageText = pageE.text().split("/")[1];// 总页数
			detailPages.totalPage = Integer.parseInt(totalPageText);
		} catch (Exception e) {
			detailPages.totalPage = 1;
		}
		// The script scrolls to anchor a(currentPage-1), which sits right after the previous
		// page's content, so page 3 opens where page 3 begins. Its loadNextPage hands control back
		// to the app through window.solsavo_object.
		String html = "<html><head>"
				+ "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />"
				+ "<title></title>"
				+ "<style>img{Height:auto;}*{margin:12px 0 2px 0;}p{margin:12px;}.box{margin:0;padding:0;border-left:#C00 solid; border-left-width:4px;height:auto;}"
				+ ".font_1{font-weight:bold;font-size:22px;text-align:left;font-family:微软雅黑;color:#1c1c1c;padding-left:8px;padding-right:2px;padding-top:10px;}"
				+ ".font_2{font-size:12px;text-align:left;color:#666;font-family:微软雅黑;color:#9b9b9b;padding-left:8px;vertical-align:middle;}"
				+ "body{background-color:#f3f3f3;color:#383838}</style>"
				+ "<script type='text/javascript'> "
				+ " function adjustImageSize() { var images2=document.getElementsByTagName('img');"
				+ "for(var i=0;i<images2.length;i++){images2[i].width=document.body.clientWidth*0.88;}"
				+ "location.href='#a" + (detailPages.currentPage - 1) + "'; }"
				+ "function hideNextPage(){" + "var nextPage = document.getElementById('loadNextPage');"
				+ "nextPage.style.display='none';" + "document.getElementById('pageindicator').style.display='none';"
				+ "}" + "function loadNextPage(){" + "window.solsavo_object.loadNextPage();" + "}" + "</script>"
				+ "</head>" + "<body onload='adjustImageSize();'>" + "<div class='box'>" + "<div class='font_1'>"
				+ title + "</div>" + "<div class='font_2'>" + subtitle + "</div></div>";
		// Pager bar showing current/total, such as 2/5, with a link that runs the page's
		// loadNextPage script.
		String nextPageClickSpan = "<div style='text-align:center;margin:5px;'><span style='float:left' id='pageindicator'>"
				+ detailPages.currentPage
				+ "/"
				+ detailPages.totalPage
				+ "</span><a style='visibility:hidden;' onclick='window.solsavo_object.visitSourceArticle()'>原文</a>"
				+ "<a style='float:right' id='loadNextPage'  onclick='loadNextPage()'>下一页</a></div>";
		// Each page's content and its end anchor are appended here, and this is the only place
		// earlier pages are kept.
		detailPages.famatedHtml += articleCont.outerHtml();
		detailPages.famatedHtml += "<div id='a" + detailPages.currentPage + "'></div>";
		// 非第一页时移除上一分页的分页栏
		if (detailPages.currentPage != 1) {
			// This string must match nextPageClickSpan character for character, using the previous
			// page number, or the replace removes nothing.
			String preHtml = "<div style='text-align:center;margin:5px;'><span style='float:left' id='pageindicator'>"
					+ (detailPages.currentPage - 1)
					+ "/"
					+ detailPages.totalPage
					+ "</span><a style='visibility:hidden;' onclick='window.solsavo_object.visitSourceArticle()'>原文</a><a style='float:right' id='loadNextPage'  onclick='loadNextPage()'>下一页</a></div>";
			detailPages.famatedHtml = detailPages.famatedHtml.replace(preHtml, "");
		}
		// The pager bar is added only while pages remain: page 2 of 5 gets it, page 5 of 5 does
		// not. loadedHtml keeps the full result for reloadDetailInfo.
		detailPages.loadedHtml = html + detailPages.famatedHtml
				+ ((detailPages.currentPage >= detailPages.totalPage) ? "" : nextPageClickSpan) + "</body></html>";
		// The domain of the current page URL becomes the base, and relative image sources in the
		// content resolve against it.
		webView.loadDataWithBaseURL(StringUtil.getDomain(detailPages.currentPageUrl), detailPages.loadedHtml,
				"text/html", "utf-8", null);
	}

	/**
	 * The ampersand is replaced first so the entities made by the later replacements are not
	 * escaped again; a<b becomes a&lt;b.
	 */
	private static String escapeHtml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	/**
	 * Removes embedding and script-bearing tags from the subtree. It then removes any attribute
	 * whose name starts with on, or whose value starts with a javascript, vbscript or HTML data
	 * scheme.
	 */
	private static void stripActiveContent(Element root) {
		root.select("script, iframe, frame, frameset, object, embed, applet, meta, base, link").remove();
		for (Element el : root.getAllElements()) {
			List<String> names = new ArrayList<String>();
			for (Attribute attr : el.attributes()) {
				// Keys and values are lowercased, and whitespace and control characters are
				// stripped from values, so ONCLICK or a value like JAVA plus a tab plus script:
				// still matches.
				String key = attr.getKey().toLowerCase(Locale.ROOT);
				String value = attr.getValue().replaceAll("[\\s\\x00-\\x1f]", "").toLowerCase(Locale.ROOT);
				if (key.startsWith("on") || value.startsWith("javascript:") || value.startsWith("vbscript:")
						|| value.startsWith("data:text/html")) {
					// Names are collected first and removed after the loop, since removing them
					// inside it would alter the attribute collection during iteration.
					names.add(attr.getKey());
				}
			}
			for (String name : names) {
				el.removeAttr(name);
			}
		}
	}

	/**
	 * Needs the current URL and an assembled page from an earlier parseDetailInfo call; without
	 * them it loads nothing.
	 */
	public void reloadDetailInfo() {
		if (webView == null || detailPages == null || StringUtil.isEmpty(detailPages.currentPageUrl)
				|| StringUtil.isEmpty(detailPages.loadedHtml)) {
			return;
		}
		// 如果开启无图模式，则移除html中的所有图片标签
		if (InfoDetailHelper.getBlockImageModel()) {
			Document doc = Jsoup.parse(detailPages.loadedHtml);
			Elements imageels = doc.select("img[src]");
			for (Element e : imageels) {
				e.remove();
			}
			webView.loadDataWithBaseURL(StringUtil.getDomain(detailPages.currentPageUrl), doc.outerHtml(), "text/html",
					"utf-8", null);
		} else {
			webView.loadDataWithBaseURL(StringUtil.getDomain(detailPages.currentPageUrl), detailPages.loadedHtml,
					"text/html", "utf-8", null);
		}
	}
}
