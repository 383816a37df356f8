package webapi;

import com.google.gson.JsonObject;

import java.util.Map;

import static webapi.WebApiServer.*;

/** User/*: login, registration, codes by SMS or mail, password, phone, email and profile changes. */
final class UserApi {
	static void register() {
		on("User/Login", r -> {
			String name = r.text("loginName"), pwd = r.text("password");
			if (name.isEmpty() || pwd.isEmpty()) return fail(r, "请输入用户名和密码");
			Store.User u = Store.user(null, name) != null ? Store.user(null, name) : Store.userBy(name);
			if (u == null || !u.Password.equals(pwd)) return fail(r, "用户名或密码错误");
			u.DeviceId = r.text("imei");
			r.user = u;
			return ok(r, "登录成功", "Area", area(u.Address), "AppUser", appUser(u));
		});
		on("User/IsNotExistUserName", r -> {
			String name = r.text("accountName");
			if (name.isEmpty()) return fail(r, "请输入用户名");
			return Store.user(null, name) == null ? ok(r, "该用户名可以使用") : fail(r, "该用户名已被注册");
		});
		on("User/IsNotExistMobileNo", r -> {
			String no = r.text("mobileNo");
			if (!mobile(no)) return fail(r, "手机号码格式不正确");
			return Store.userBy(no) == null ? ok(r, "该手机号码可以使用") : fail(r, "该手机号码已被注册");
		});
		on("User/SendRegistShortMsg", r -> {
			String no = r.text("MobileNo");
			if (!mobile(no)) return fail(r, "手机号码格式不正确");
			if (Store.userBy(no) != null) return fail(r, "该手机号码已被注册");
			return ok(r, "短信已发送", "MsgSendResult", send(no));
		});
		on("User/Registe", r -> {
			String account = r.text("Account"), pwd = r.text("Password"), no = r.text("MobileNo");
			if (account.isEmpty()) return fail(r, "请输入用户名");
			if (Store.user(null, account) != null) return fail(r, "该用户名已被注册");
			if (pwd.isEmpty() || !pwd.equals(r.text("ConfirmPassword"))) return fail(r, "两次输入的密码不一致");
			if (!mobile(no)) return fail(r, "手机号码格式不正确");
			if (Store.userBy(no) != null) return fail(r, "该手机号码已被注册");
			if (Store.course(r.text("CourseID")) == null) return fail(r, "请选择课程");
			Store.User u = new Store.User();
			u.ID = "u" + Store.newId();
			u.Account = account;
			u.Password = pwd;
			u.Name = r.text("Name");
			u.MobileNo = no;
			u.Email = r.text("Email");
			u.QQ = r.text("QQ");
			u.Address = r.text("Address");
			u.CourseID = r.text("CourseID");
			u.GradTypeId = r.num("GradType") == 2 ? 2 : 1;
			Store.data.users.add(u);
			return ok(r, "注册成功");
		});

		// forgotten password: a code to the number or address, then User/ChangePwd with it
		on("User/GetBackPwdByMobile", r -> codeTo(r, Store.userBy(r.text("MobileNo")), false, "该手机号码未注册"));
		on("User/GetBackPwdByEmail", r -> codeTo(r, Store.userByEmail(r.text("Email")), true, "该邮箱未注册"));
		on("User/ChangePwd", r -> {
			boolean mail = r.num("ValidateType") == 2;
			String to = mail ? r.text("Email") : r.text("MobileNo");
			Store.User u = mail ? Store.userByEmail(to) : Store.userBy(to);
			if (u == null) return fail(r, "账号不存在");
			if (!code(r.obj("StepOneMsg"), to)) return fail(r, "验证码错误，请重新获取");
			if (r.text("NewPwd").isEmpty()) return fail(r, "请输入新密码");
			u.Password = r.text("NewPwd");
			return ok(r, "");
		});

		// logged-in changes: the current password, a code to the own number or address, then the new value
		on("User/ValidatePwd", r -> r.user == null ? login(r) : r.user.Password.equals(r.text("Pwd")) ? ok(r, "密码正确") : fail(r, "密码错误"));
		for (String c : new String[] {"UpdatePwdValidateMobile", "UpdateMobileValidateOldMobile", "UpdateEmailValidateOldMobile"})
			on("User/" + c, r -> codeTo(r, r.user, false, "请先登录"));
		for (String c : new String[] {"UpdatePwdValidateEmail", "UpdateMobileValidateEmail", "UpdateEmailValidateOldEmail"})
			on("User/" + c, r -> codeTo(r, r.user, true, "请先登录"));
		on("User/UpdateMobileValidateNewMobile", r -> {
			String no = r.text("MobileNo");
			if (r.user == null) return login(r);
			if (!mobile(no)) return fail(r, "手机号码格式不正确");
			if (Store.userBy(no) != null) return fail(r, "该手机号码已被使用");
			return ok(r, "验证码已发送", "MsgSendResult", send(no));
		});
		on("User/UpdateEmailValidateNewEmail", r -> {
			String mail = r.text("Email");
			if (r.user == null) return login(r);
			if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(r, "邮箱格式不正确");
			if (Store.userByEmail(mail) != null) return fail(r, "该邮箱已被使用");
			return ok(r, "验证码已发送", "MsgSendResult", send(mail));
		});
		on("User/SavePwd", r -> {
			String bad = checkOwn(r);
			if (bad != null) return fail(r, bad);
			if (r.text("NewPwd").isEmpty()) return fail(r, "请输入新密码");
			r.user.Password = r.text("NewPwd");
			return ok(r, "");
		});
		on("User/SaveMobile", r -> {
			String bad = checkOwn(r), no = r.text("MobileNo");
			if (bad != null) return fail(r, bad);
			if (!mobile(no) || Store.userBy(no) != null || !code(r.obj("StepTwoMsg"), no)) return fail(r, "新手机号码验证码错误");
			r.user.MobileNo = no;
			return ok(r, "手机号码修改成功");
		});
		on("User/SaveEmail", r -> {
			String bad = checkOwn(r), mail = r.text("NewEmail");
			if (bad != null) return fail(r, bad);
			if (Store.userByEmail(mail) != null || !code(r.obj("StepTwoMsg"), mail)) return fail(r, "新邮箱验证码错误");
			r.user.Email = mail;
			return ok(r, "邮箱修改成功");
		});
		on("User/UpdateAppUserInfo", r -> {
			if (r.user == null) return login(r);
			if (r.str("QQ") != null) r.user.QQ = r.text("QQ");
			if (r.str("Address") != null) r.user.Address = r.text("Address");
			return ok(r, "修改成功");
		});
	}

	/** The AppUser record as the app keeps it (Config.appUser); membership as it really is. */
	static Map<String, Object> appUser(Store.User u) {
		Store.Package p = Store.pack(u.MemberPackageId);
		Store.Course c = Store.course(u.CourseID);
		return obj("CourseID", u.CourseID, "ID", u.ID, "Account", u.Account, "Name", u.Name, "MobileNo", u.MobileNo,
				"DeviceId", u.DeviceId, "QQ", u.QQ, "Address", u.Address, "CourseName", c == null ? "" : c.Name, "Email", u.Email,
				"GradTypeId", u.GradTypeId, "GradTypeName", u.GradTypeId == 2 ? "往届生" : "应届生",
				"MemberBeginTime", u.MemberBeginTime, "MemberEndTime", u.MemberEndTime, "platform", "Android",
				"MemberPackageLevel", p == null ? 0 : p.PackageLevel, "MemberPackageId", p == null ? "" : p.ID,
				"MemberPackageName", p == null ? "" : p.PackageTitle, "WhetherExpired", Store.membership(u) == null);
	}

	private static String area(String address) {
		int i = address == null ? -1 : address.replace('省', '市').indexOf('市');
		return i < 0 ? address : address.substring(0, i + 1);
	}

	private static boolean mobile(String no) { return no.matches("1\\d{10}"); }

	/** Makes a fresh code, keeps it, prints it in place of sending it, and returns the MsgSendResult. */
	private static Map<String, Object> send(String to) {
		Store.Sent s = new Store.Sent();
		s.to = to;
		s.code = String.format("%06d", Store.random.nextInt(1000000));
		String id = Store.newId();
		Store.sent.put(id, s);
		Store.lastCode.put(to, s.code);
		System.out.println((to.contains("@") ? "Mail to " : "SMS to ") + to + ": " + s.code);
		return obj("State", true, "Msg", "验证码已发送，请注意查收", "Code", s.code, "MsgID", id, "ValidityPeriod", 10);
	}

	private static Map<String, Object> codeTo(WebApiServer.Req r, Store.User u, boolean mail, String missing) {
		if (u == null) return fail(r, missing);
		String to = mail ? u.Email : u.MobileNo;
		if (to == null || to.isEmpty()) return fail(r, mail ? "未绑定邮箱" : "未绑定手机号码");
		return ok(r, "验证码已发送", "MsgSendResult", send(to));
	}

	/** Whether msg (a MsgSendResult sent back) carries the code that was sent to this number or address. */
	private static boolean code(JsonObject msg, String to) {
		Store.Sent s = Store.sent.get(WebApiServer.Req.str(msg, "MsgID"));
		return s != null && s.to.equalsIgnoreCase(to) && s.code.equals(WebApiServer.Req.str(msg, "Code"));
	}

	/** For SavePwd, SaveMobile, SaveEmail: the current password and the first step's code; null when both hold. */
	private static String checkOwn(WebApiServer.Req r) {
		if (r.user == null) return "请先登录";
		if (!r.user.Password.equals(r.text("Pwd"))) return "密码错误";
		String to = r.num("ValidateType") == 2 ? r.user.Email : r.user.MobileNo;
		return code(r.obj("StepOneMsg"), to) ? null : "验证码错误，请重新获取";
	}
}
