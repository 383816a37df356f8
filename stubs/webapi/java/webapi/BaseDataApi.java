package webapi;

import java.util.*;

import static webapi.WebApiServer.*;

/** BaseData/* (but the video chapters) and News/*: courses, banners, pages, schools, counts, what users send in. */
final class BaseDataApi {
	/** News per page. */
	static final int NEWS_PAGE_SIZE = 3;

	static void register() {
		on("BaseData/GetAllCourse", r -> ok(r, "", "CourseList", QuestionApi.courseGroups(r.user)));
		on("BaseData/GetPictureAdvertisement", r -> {
			List<Object> pictures = new ArrayList<>(), courses = new ArrayList<>();
			for (Store.Item b : Store.data.banners)
				pictures.add(obj("ID", b.ID, "PageUrl", page("banners", b.ID), "State", "1", "ImgPath", file(b.Img)));
			for (Store.Item p : Store.data.pages) if (p.Name != null) courses.add(obj("Name", p.Name, "PageUrl", page("pages", p.ID)));
			return ok(r, "", "PictureAdvertisementList", pictures, "CourseIntroducePageList", courses);
		});
		on("BaseData/GetRandomQuestionCount", r -> {   // a quarter, half, three quarters and all of the course's questions
			int n = r.user == null ? Store.data.questions.size() : Store.questions(Store.course(r.user.CourseID), null).size();
			List<Object> counts = new ArrayList<>();
			for (int k = 1; k <= 4; k++) counts.add(obj("Count", Math.max(1, (int) Math.round(n * k / 4.0))));
			return ok(r, "", "RandomQuestionCountList", counts);
		});
		on("BaseData/GetIntroductionItemList", r -> {
			List<Object> list = new ArrayList<>();
			for (Store.Item i : Store.data.introductions)
				list.add(obj("ID", i.ID, "Name", i.Name, "State", 1, "ImgPath", file(i.Img), "PageUrl", page("introductions", i.ID)));
			return ok(r, "", "IntroductionItemList", list);
		});
		on("BaseData/GetCourseIntroduce", r -> {
			for (Store.Item p : Store.data.pages) if (r.text("Name").equals(p.Name)) return ok(r, "", "CourseInfo", obj("PageUrl", page("pages", p.ID)));
			return fail(r, "没有该课程的介绍");
		});
		on("BaseData/GetLinkUs", r -> ok(r, "", "PageUrl", page("pages", "contact")));
		on("BaseData/GetAboutUs", r -> ok(r, "", "PageUrl", page("pages", "about")));
		on("BaseData/GetCooperativeSchool", r -> {
			List<Object> list = new ArrayList<>();
			for (Store.School s : Store.data.schools) {
				List<Object> images = new ArrayList<>();
				for (String img : s.Images) images.add(obj("Path", file(img)));
				list.add(obj("ID", s.ID, "Name", s.Name, "Sort", s.Sort, "ImageList", images));
			}
			return ok(r, "", "CooperativeSchoolList", list);
		});
		on("BaseData/SaveSuggestion", r -> keep(r, "SaveSuggestion", "请输入您要反馈的建议", "提交成功，感谢您的宝贵意见！"));
		on("BaseData/SaveCourseConsultation", r -> keep(r, "SaveCourseConsultation", "请输入您要咨询的内容", "提交成功！请等待咨询师与您联系！"));
		on("News/NewsPage", r -> {
			List<Store.Item> news = Store.data.news;
			List<Object> list = new ArrayList<>();
			for (int i = (r.pageIndex() - 1) * NEWS_PAGE_SIZE; i < news.size() && i < r.pageIndex() * NEWS_PAGE_SIZE; i++) {
				Store.Item n = news.get(i);
				list.add(obj("ID", n.ID, "Title", n.Title, "CoverImgPath", file(n.Img), "PageUrl", page("news", n.ID), "State", 1,
						"EditTime", n.Time, "NewsTime", n.Time));
			}
			return ok(r, "", "NewsPageResult", list);
		});
	}

	private static Map<String, Object> keep(WebApiServer.Req r, String what, String empty, String thanks) {
		if (r.text("Content").isEmpty()) return fail(r, empty);
		Store.keep(what, r.user, "Content", r.text("Content"));
		return ok(r, thanks);
	}
}
