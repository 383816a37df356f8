package webapi;

import java.util.*;

import static webapi.WebApiServer.*;

/** Video/* and BaseData/GetVideoCharpterList: free and chapter videos, search, related videos, favourites, plays. */
final class VideoApi {
	static void register() {
		on("Video/GetVideoList", r -> r.user == null ? login(r) : ok(r, "", "Authority", QuestionApi.authority(r.user, "chapterVideos"),
				"ChapterVideoList", group(Store.data.videos.chapters.get(0), r.user), "FreeVideoList", group(Store.data.videos.free, r.user)));
		on("BaseData/GetVideoCharpterList", r -> {
			if (r.user == null) return login(r);
			List<Object> list = new ArrayList<>();
			for (Store.VideoGroup g : Store.data.videos.chapters)   // each chapter is its own single section
				list.add(obj("ID", g.ID, "Name", g.Name, "Sort", g.Sort, "ChildrenList", List.of(obj("ID", g.ID, "Name", g.Name, "VideoList", videos(g, r.user)))));
			return ok(r, "", "CharpterList", list);
		});
		on("Video/GetVideoBySectionId", r -> {
			if (r.user == null) return login(r);
			for (Store.VideoGroup g : Store.videoGroups())
				if (g.ID.equals(r.text("CourseId"))) return ok(r, "", "Authority", authority(r.user, g.Videos), "SectionVideoList", group(g, r.user));
			return fail(r, "章节不存在");
		});
		on("Video/SearchVideoByKey", r -> {
			if (r.user == null) return login(r);
			String key = r.text("Key").toLowerCase();
			if (key.isEmpty()) return fail(r, "请输入您要查找视频的关键字");
			List<Store.Video> found = new ArrayList<>();
			List<Object> list = new ArrayList<>();
			for (Store.VideoGroup g : Store.videoGroups())
				for (Store.Video v : g.Videos)
					if (v.Name.toLowerCase().contains(key)) {
						found.add(v);
						list.add(video(v, g, r.user));
					}
			return ok(r, "", "SearchVideoResult", obj("TotalCount", list.size(), "SearchVideoList", list), "Authority", authority(r.user, found));
		});
		on("Video/GetRelationVideoList", r -> {   // the other videos of that video's chapter
			if (r.user == null) return login(r);
			Store.VideoGroup g = Store.groupOf(r.text("VideoKey"));
			if (g == null) return fail(r, "视频不存在");
			List<Object> list = new ArrayList<>();
			for (Store.Video v : g.Videos) if (!v.Key.equals(r.text("VideoKey"))) list.add(video(v, g, r.user));
			return ok(r, "", "Authority", authority(r.user, g.Videos), "RelationVideoList", list);
		});
		on("Video/CollectionVideo", r -> {
			String key = r.text("VideoKey");
			if (r.user == null) return login(r);
			if (Store.groupOf(key) == null) return fail(r, "视频不存在");
			boolean added = r.user.videos.add(key) || !r.user.videos.remove(key);
			return ok(r, added ? "收藏成功" : "已取消收藏");
		});
		on("Video/SavePlayVideoRecord", r -> {
			String key = r.text("VideoKey");
			Store.VideoGroup g = Store.groupOf(key);
			if (r.user == null) return login(r);
			if (g == null) return fail(r, "视频不存在");
			if (!(Boolean) authority(r.user, g.Videos).get("WhetherHaveAuthority")) return fail(r, Store.data.members.refusal);
			for (Store.Video v : g.Videos) if (v.Key.equals(key)) v.PlayCount++;
			Store.keep("SavePlayVideoRecord", r.user, "VideoKey", key);
			return ok(r, "");
		});
	}

	/** Free videos are open to every user; chapter videos need the membership members.access.chapterVideos names. */
	private static Map<String, Object> authority(Store.User u, List<Store.Video> videos) {
		if (Store.data.videos.free.Videos.containsAll(videos)) return obj("WhetherHaveAuthority", true, "Msg", "");
		return QuestionApi.authority(u, "chapterVideos");
	}

	private static Map<String, Object> group(Store.VideoGroup g, Store.User u) {
		return obj("ID", g.ID, "Name", g.Name, "Sort", g.Sort, "VideoList", videos(g, u));
	}

	private static List<Object> videos(Store.VideoGroup g, Store.User u) {
		List<Object> list = new ArrayList<>();
		for (Store.Video v : g.Videos) list.add(video(v, g, u));
		return list;
	}

	/** VideoList: cover and play addresses on this server; QiNiuKey is the key the app sends back as VideoKey. */
	private static Map<String, Object> video(Store.Video v, Store.VideoGroup g, Store.User u) {
		return obj("ID", v.ID, "Name", v.Name, "ImgPath", file(v.Img), "VideoPath", WebApiServer.video(v.ID), "CourseStructureID", g.ID,
				"PlayCount", v.PlayCount, "State", 1, "Sort", g.Videos.indexOf(v) + 1, "IsCollection", u.videos.contains(v.Key), "QiNiuKey", v.Key);
	}
}
