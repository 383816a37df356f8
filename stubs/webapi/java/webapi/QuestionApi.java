package webapi;

import java.util.*;
import java.util.function.Predicate;

import static webapi.WebApiServer.*;

/** Question/*: the user's course, practice lists and pages, answers, favourites, exams. */
final class QuestionApi {
	/** Questions per page, for every paged call (the app sends only Page.PageIndex). */
	static final int PAGE_SIZE = 3;
	private static final String[] KINDS = {"simulation", "real", "guess"};   // FunctionType 2, 3, 4

	static void register() {
		on("Question/GetUserRegisteCourse", r -> r.user == null ? login(r) : ok(r, "", "RegisteCourseList", courseGroups(r.user)));
		on("Question/SwitchCourse", r -> {
			if (r.user == null) return login(r);
			Store.Course c = Store.course(r.text("NewCourseId"));
			if (c == null) return fail(r, "课程不存在");
			r.user.CourseID = c.ID;
			return ok(r, "专业已切换");
		});

		// lists: chapters or system units of the user's course, with totals and answered counts
		on("Question/GetChapterList", r -> units(r, true));
		on("Question/GetSystemList", r -> units(r, false));
		on("Question/GetConundrumCharpterList", r -> r.user == null ? login(r)
				: ok(r, "", "ConundrumSummary", summary(r.user, q -> q.Hard), "Authority", authority(r.user, "conundrum")));
		on("Question/GetWrongCharpterList", r -> r.user == null ? login(r) : ok(r, "", "WrongSummary", summary(r.user, q -> r.user.wrong.contains(q.ID))));
		on("Question/GetCollectionChapterList", r -> r.user == null ? login(r)
				: ok(r, "", "CollectionSummary", summary(r.user, q -> r.user.collected.contains(q.ID))));

		// pages of one chapter or system unit (ChapterId or SystemId names either)
		on("Question/CharpterPage", r -> setPage(r, "ChapterId", q -> true));
		on("Question/SystemPage", r -> setPage(r, "SystemId", q -> true));
		on("Question/ConundrumPage", r -> setPage(r, "ChapterId", q -> q.Hard));
		on("Question/WrongPage", r -> setPage(r, "ChapterId", q -> r.user.wrong.contains(q.ID)));
		on("Question/CollectionPage", r -> setPage(r, "ChapterId", q -> r.user.collected.contains(q.ID)));
		on("Question/RandomPage", r -> {
			if (r.user == null) return login(r);
			int count = r.num("RandomCount");
			if (count <= 0) return fail(r, "请选择随机出题数");
			if (r.pageIndex() == 1 || r.user.random.isEmpty()) {   // page 1 draws, later pages page through the draw
				List<Store.Question> all = Store.questions(Store.course(r.user.CourseID), null);
				Collections.shuffle(all, Store.random);
				r.user.random = new ArrayList<>(all.subList(0, Math.min(count, all.size())));
			}
			return ok(r, "", "RandomPageResult", obj("PageResult", page(r.user.random, r.pageIndex(), 0, r.user),
					"ActualRandomCount", r.user.random.size()));
		});

		// answers and favourites
		on("Question/AnwserReport", r -> {
			Store.Question q = Store.question(r.text("ID"));
			if (r.user == null) return login(r);
			if (q == null) return fail(r, "题目不存在");
			int[] rec = r.user.answers.computeIfAbsent(q.ID, k -> new int[2]);
			if (r.bool("IsRight")) rec[0]++;
			else {
				rec[1]++;
				r.user.wrong.add(q.ID);
			}
			return ok(r, "");
		});
		on("Question/Collection", r -> {
			Store.Question q = Store.question(r.text("ID"));
			if (r.user == null) return login(r);
			if (q == null) return fail(r, "题目不存在");
			boolean added = r.user.collected.add(q.ID) || !r.user.collected.remove(q.ID);
			return ok(r, added ? "收藏成功" : "已取消收藏");
		});
		on("Question/ReStartExercises", r -> {   // CourseId names the chapter, system unit or exam of the set
			if (r.user == null) return login(r);
			String id = r.text("CourseId");
			for (Store.Question q : Store.set(id)) {
				r.user.answers.remove(q.ID);
				r.user.wrong.remove(q.ID);
			}
			r.user.exams.removeIf(e -> e.ExamId.equals(id));
			if (id.isEmpty()) r.user.random.clear();
			return ok(r, "答题记录已清除");
		});
		on("Question/ReportWrongQuestion", r -> {
			if (r.user == null) return login(r);
			if (r.text("FeedbackContent").isEmpty()) return fail(r, "请先描述错误信息");
			if (Store.question(r.text("QuestionId")) == null) return fail(r, "题目不存在");
			Store.keep("ReportWrongQuestion", r.user, "QuestionId", r.text("QuestionId"), "FeedbackContent", r.text("FeedbackContent"));
			return ok(r, "反馈成功");
		});

		// exams
		String[] lists = {"GetSimulationExamList", "GetRealExamList", "GetGuessExamList"};
		String[] pauses = {"GetSimulationPauseExam", "GetRealExamPauseExam", "GetYaTiPauseExam"};
		for (int i = 0; i < 3; i++) {
			String kind = KINDS[i];
			on("Question/" + lists[i], r -> {
				if (r.user == null) return login(r);
				List<Object> list = new ArrayList<>();
				for (Store.Exam e : Store.data.exams)
					if (e.Kind.equals(kind)) list.add(obj("ID", e.ID, "Name", e.Name, "Sort", e.Sort, "TotalCount", e.Questions.size()));
				return ok(r, "", "ExamList", list, "Authority", authority(r.user, "exams"));
			});
			on("Question/" + pauses[i], r -> {   // the user's latest exam record of this kind
				if (r.user == null) return login(r);
				for (int j = r.user.exams.size() - 1; j >= 0; j--) {
					Store.ExamRecord rec = r.user.exams.get(j);
					if (Store.exam(rec.ExamId).Kind.equals(kind)) return ok(r, "", "ExamRecord", record(rec));
				}
				return ok(r, "没有暂停的考试", "ExamRecord", obj("IsExist", false));
			});
		}
		on("Question/ExamPage", r -> {
			if (r.user == null) return login(r);
			Store.Exam e = Store.exam(r.text("ExamId"));
			if (e == null) return fail(r, "试卷不存在");
			if (!Store.allowed(r.user, "exams")) return fail(r, Store.data.members.refusal);
			List<Store.Question> qs = new ArrayList<>();
			for (String id : e.Questions) qs.add(Store.question(id));
			Store.ExamRecord rec = null;
			for (Store.ExamRecord x : r.user.exams)
				if (x.ExamId.equals(e.ID) && (r.pageIndex() > 1 || r.bool("IsContinue") && x.ID.equals(r.text("ExamRecordId")))) rec = x;
			List<Object> finished = new ArrayList<>();
			if (rec == null) {   // page 1 of a new sitting (or a record that is gone)
				rec = new Store.ExamRecord();
				rec.ID = Store.newId();
				rec.ExamId = e.ID;
				r.user.exams.add(rec);
			} else if (r.pageIndex() == 1) {   // resume: what came before the saved question, then pages from it on
				rec.offset = Math.max(0, e.Questions.indexOf(r.text("QuestionId")));
				r.user.exams.remove(rec);
				r.user.exams.add(rec);
				finished = page(qs.subList(0, rec.offset), 1, 0, r.user, Integer.MAX_VALUE);
			}
			return ok(r, "", "ExamRecord", record(rec), "FinishedExamQustionList", finished,
					"PageResult", page(qs.subList(rec.offset, qs.size()), r.pageIndex(), rec.offset, r.user));
		});
	}

	/** RegisteCourseList / GetAllCourse groups: each category with its courses, the user's current one IsUse 1. */
	static List<Object> courseGroups(Store.User u) {
		List<Object> groups = new ArrayList<>();
		for (Store.Category cat : Store.data.courses) {
			List<Object> courses = new ArrayList<>();
			int total = 0;
			for (Store.Course c : cat.Courses) {
				int n = Store.questions(c, null).size();
				total += n;
				courses.add(obj("ID", c.ID, "Name", c.Name, "ParentID", cat.ID, "ParentName", cat.Name, "QuestionCount", n, "Level", 2,
						"IsUse", u != null && c.ID.equals(u.CourseID) ? 1 : 0, "Type", 1, "State", 1, "Sort", courses.size() + 1, "IsRegiste", 1));
			}
			groups.add(obj("ID", cat.ID, "Name", cat.Name, "QuestionCount", total, "Level", 1, "IsUse", 0, "Type", 1, "State", 1,
					"Sort", groups.size() + 1, "IsRegiste", 1, "CourseList", courses));
		}
		return groups;
	}

	static Map<String, Object> authority(Store.User u, String area) {
		boolean yes = Store.allowed(u, area);
		return obj("WhetherHaveAuthority", yes, "Msg", yes ? "" : Store.data.members.refusal);
	}

	private static Map<String, Object> units(WebApiServer.Req r, boolean chapters) {
		if (r.user == null) return login(r);
		Store.Course c = Store.course(r.user.CourseID);
		List<Object> list = new ArrayList<>();
		for (Store.Unit u : chapters ? c.Chapters : c.Systems) list.add(unit(u, Store.questions(c, u.ID), r.user, list.size()));
		return ok(r, "", "CourseSummay", obj("CourseList", list, "TotalCount", Store.questions(c, null).size()));
	}

	/** zangjie_Bean: a unit with its question count and how many of them the user has answered. */
	private static Map<String, Object> unit(Store.Unit u, List<Store.Question> qs, Store.User user, int index) {
		int done = 0;
		for (Store.Question q : qs) if (user.answers.containsKey(q.ID)) done++;
		return obj("ID", u.ID, "Name", u.Name, "QuestionCount", qs.size(), "FinishedCount", done, "IsAllPage", done == qs.size(), "Sort", index + 1);
	}

	/** Hard, wrong or favourite questions of the user's course, by chapter and by system unit (units holding none left out). */
	private static Map<String, Object> summary(Store.User user, Predicate<Store.Question> keep) {
		Store.Course c = Store.course(user.CourseID);
		List<Object> chapters = new ArrayList<>(), systems = new ArrayList<>();
		for (int s = 0; s < 2; s++) {
			List<Object> out = s == 0 ? chapters : systems;
			for (Store.Unit u : s == 0 ? c.Chapters : c.Systems) {
				List<Store.Question> qs = Store.questions(c, u.ID);
				qs.removeIf(keep.negate());
				if (!qs.isEmpty()) out.add(unit(u, qs, user, out.size()));
			}
		}
		List<Store.Question> all = Store.questions(c, null);
		all.removeIf(keep.negate());
		return obj("TotalCount", all.size(), "SystemList", systems, "ChapterList", chapters);
	}

	private static Map<String, Object> setPage(WebApiServer.Req r, String idField, Predicate<Store.Question> keep) {
		if (r.user == null) return login(r);
		List<Store.Question> qs = Store.set(r.text(idField));
		qs.removeIf(keep.negate());
		return ok(r, "", "PageResult", page(qs, r.pageIndex(), 0, r.user));
	}

	private static List<Object> page(List<Store.Question> qs, int index, int firstNo, Store.User u) {
		return page(qs, index, firstNo, u, PAGE_SIZE);
	}

	/** Page index (1-based) of qs as dati_result objects, numbered from firstNo + 1. */
	private static List<Object> page(List<Store.Question> qs, int index, int firstNo, Store.User u, int size) {
		List<Object> out = new ArrayList<>();
		for (int i = (index - 1) * size; i < qs.size() && i < (long) index * size; i++) out.add(question(qs.get(i), firstNo + i + 1, u));
		return out;
	}

	/** dati_result: options numbered by Sort 1..n, IsRight 1 on each right one, RightAnswer as letters. */
	private static Map<String, Object> question(Store.Question q, int no, Store.User u) {
		List<Object> answers = new ArrayList<>();
		StringBuilder right = new StringBuilder();
		for (int i = 0; i < q.Options.size(); i++) {
			boolean yes = q.Right.contains(i + 1);
			answers.add(obj("Sort", i + 1, "Content", q.Options.get(i), "IsRight", yes ? 1 : 0));
			if (yes) right.append((char) ('A' + i));
		}
		int[] rec = u.answers.get(q.ID);
		return obj("No", no, "QuestionsType", q.SelectType, "Title", q.Title, "Answer", answers, "SelectType", q.SelectType,
				"Analyze", q.Analyze, "ID", q.ID, "Focus", 0,
				"Record", rec == null ? null : obj("ID", u.ID + "-" + q.ID, "RightCount", rec[0], "UserID", u.ID, "WrongCount", rec[1]),
				"IsConundrum", q.Hard ? 1 : 0, "IsCollection", u.collected.contains(q.ID), "RightAnswer", right.toString());
	}

	private static Map<String, Object> record(Store.ExamRecord rec) {
		return obj("ExamId", rec.ExamId, "ID", rec.ID, "IsExist", true, "Name", Store.exam(rec.ExamId).Name,
				"UseMinute", (int) ((System.currentTimeMillis() - rec.start) / 60000));
	}
}
