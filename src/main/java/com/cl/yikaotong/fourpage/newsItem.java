/*
 * Plain holder for one news entry as sent by the server. Gson fills the public fields from JSON
 * keys with the same capitalised names, and MyAdapter in F4_fourf reads the title, cover image
 * path, page URL and news time through the getters.
 */
package com.cl.yikaotong.fourpage;

/**新闻条目*/
public class newsItem 
{
	public String ID;//新闻ID
	public String Title;//新闻标题
	public String CoverImgPath;//新闻封面图
	public String PageUrl;//新闻地址
	public int State;//状态
	public String EditTime;//编辑时间
	public String NewsTime;//新闻时间
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getCoverImgPath() {
		return CoverImgPath;
	}
	public void setCoverImgPath(String coverImgPath) {
		CoverImgPath = coverImgPath;
	}
	public String getPageUrl() {
		return PageUrl;
	}
	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public String getEditTime() {
		return EditTime;
	}
	public void setEditTime(String editTime) {
		EditTime = editTime;
	}
	public String getNewsTime() {
		return NewsTime;
	}
	public void setNewsTime(String newsTime) {
		NewsTime = newsTime;
	}
	
}
