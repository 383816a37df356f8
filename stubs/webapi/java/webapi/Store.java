package webapi;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * The backend replacement's state, in memory. load() reads stubs/webapi/data.json (one top-level key per
 * area) and drops whatever the calls changed since; the per-user progress starts empty.
 */
final class Store {
	static final File DIR = new File(System.getProperty("webapi.dir", "stubs/webapi"));

	// ---- data.json, in its own field names ----
	static class User {
		String ID, Account, Password, Name, MobileNo, Email, QQ, Address, CourseID, DeviceId = "";
		int GradTypeId = 1;
		String MemberPackageId = "", MemberBeginTime = "", MemberEndTime = "";
		// progress, never seeded
		transient Map<String, int[]> answers = new HashMap<>();   // question -> {right, wrong}
		transient Set<String> wrong = new LinkedHashSet<>(), collected = new LinkedHashSet<>(), videos = new HashSet<>();
		transient List<ExamRecord> exams = new ArrayList<>();
		transient List<Question> random = new ArrayList<>();
	}
	static class Category { String ID, Name; List<Course> Courses; }
	static class Course { String ID, Name; List<Unit> Chapters, Systems; }
	static class Unit { String ID, Name; }
	static class Question {
		String ID, Chapter, System, Title, Analyze;
		int SelectType;
		boolean Hard;
		List<String> Options;
		List<Integer> Right;
	}
	static class Exam { String ID, Kind, Name; int Sort; List<String> Questions; }
	static class Video { String ID, Key, Name, Img; int PlayCount; }
	static class VideoGroup { String ID, Name; int Sort; List<Video> Videos; }
	static class Videos { String file; VideoGroup free; List<VideoGroup> chapters; }
	/** News, banners, introductions and plain pages: a title or name, a picture and a body for its HTML page. */
	static class Item { String ID, Name, Title, Img, Time, Body; }
	static class Package { String ID, PackageTitle; int PackageLevel, ValidityPeriod, Sort; float Amount; }
	static class Members { Map<String, Integer> access; String refusal; List<Package> packages; }
	static class School { String ID, Name; int Sort; List<String> Images; }
	static class Update { String version, versionCode, description, file; }
	static class Data {
		List<User> users;
		List<Category> courses;
		List<Question> questions;
		List<Exam> exams;
		Videos videos;
		List<Item> news, banners, introductions, pages;
		Members members;
		List<School> schools;
		Update update;
	}

	// ---- made by the calls ----
	static class ExamRecord { String ID, ExamId; int offset; long start = System.currentTimeMillis(); }
	static class Sent { String to, code; }

	static Data data;
	static final Map<String, Sent> sent = new HashMap<>();          // MsgID -> code sent
	static final Map<String, String> lastCode = new HashMap<>();    // mobile or email -> last code
	static final Map<String, Map<String, Object>> recharges = new HashMap<>();
	/** What was sent to be kept: error reports, suggestions, consultations, payment results, play records. */
	static final List<Map<String, Object>> kept = new ArrayList<>();
	static final Random random = new Random();

	static void load() {
		try {
			String json = new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8);
			data = new Gson().fromJson(json, Data.class);
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + new File(DIR, "data.json").getAbsolutePath(), e);
		}
		sent.clear();
		lastCode.clear();
		recharges.clear();
		kept.clear();
	}

	static String newId() { return Long.toHexString(random.nextLong() & Long.MAX_VALUE); }

	static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

	static void keep(String what, User u, Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("what", what);
		m.put("user", u == null ? null : u.ID);
		m.put("time", new Date().toString());
		for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		kept.add(m);
	}

	// ---- look-ups ----
	static User user(String id, String account) {
		for (User u : data.users) if (id != null && id.equals(u.ID)) return u;
		for (User u : data.users) if (account != null && account.equalsIgnoreCase(u.Account)) return u;
		return null;
	}

	static User userBy(String mobileOrEmail) {
		if (mobileOrEmail == null || mobileOrEmail.isEmpty()) return null;
		for (User u : data.users) if (mobileOrEmail.equals(u.MobileNo) || mobileOrEmail.equalsIgnoreCase(u.Email)) return u;
		return null;
	}

	static User userByEmail(String email) {
		if (email == null || email.isEmpty()) return null;
		for (User u : data.users) if (email.equalsIgnoreCase(u.Email)) return u;
		return null;
	}

	static Course course(String id) {
		for (Category c : data.courses) for (Course k : c.Courses) if (k.ID.equals(id)) return k;
		return null;
	}

	static Question question(String id) {
		for (Question q : data.questions) if (q.ID.equals(id)) return q;
		return null;
	}

	/** The course's questions; a chapter or system id narrows them to that unit. */
	static List<Question> questions(Course c, String unit) {
		List<Question> out = new ArrayList<>();
		if (c == null) return out;
		for (Question q : data.questions) {
			boolean inCourse = false;
			for (Unit u : c.Chapters) inCourse |= u.ID.equals(q.Chapter);
			if (inCourse && (unit == null || unit.equals(q.Chapter) || unit.equals(q.System))) out.add(q);
		}
		return out;
	}

	/** Questions of a chapter, a system unit or an exam, whichever the id names. */
	static List<Question> set(String id) {
		List<Question> out = new ArrayList<>();
		for (Question q : data.questions) if (q.Chapter.equals(id) || q.System.equals(id)) out.add(q);
		Exam e = exam(id);
		if (e != null) for (String q : e.Questions) out.add(question(q));
		return out;
	}

	static Exam exam(String id) {
		for (Exam e : data.exams) if (e.ID.equals(id)) return e;
		return null;
	}

	static List<VideoGroup> videoGroups() {
		List<VideoGroup> all = new ArrayList<>();
		all.add(data.videos.free);
		all.addAll(data.videos.chapters);
		return all;
	}

	static VideoGroup groupOf(String videoKey) {
		for (VideoGroup g : videoGroups()) for (Video v : g.Videos) if (v.Key.equals(videoKey)) return g;
		return null;
	}

	static Package pack(String id) {
		for (Package p : data.members.packages) if (p.ID.equals(id)) return p;
		return null;
	}

	static Item item(List<Item> list, String id) {
		for (Item i : list) if (i.ID.equals(id)) return i;
		return null;
	}

	/** The package of a membership still in force, or null. */
	static Package membership(User u) {
		Package p = u == null ? null : pack(u.MemberPackageId);
		if (p == null || u.MemberEndTime == null || u.MemberEndTime.compareTo(today()) < 0) return null;
		return p;
	}

	/** Whether the user's membership reaches the level data.json's members.access sets for an area (0: every user). */
	static boolean allowed(User u, String area) {
		int need = data.members.access.getOrDefault(area, 1);
		Package p = membership(u);
		return u != null && (need <= 0 || p != null && p.PackageLevel >= need);
	}
}
