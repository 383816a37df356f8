package webapi;

import java.text.SimpleDateFormat;
import java.util.*;

import static webapi.WebApiServer.*;

/**
 * Member/* and Pay/*: packages, prices, upgrade differences and recharges. Payment stays in force: there is
 * no payment service here to confirm a recharge, so nothing grants membership and GetMemberRechargeState
 * always answers "not confirmed".
 */
final class MemberApi {
	static void register() {
		on("Member/GetMemberPackages", r -> {
			List<Object> list = new ArrayList<>();
			for (Store.Package p : Store.data.members.packages)
				list.add(obj("PackageLevel", p.PackageLevel, "ID", p.ID, "PackageTitle", p.PackageTitle, "Amount", p.Amount,
						"ValidityPeriod", p.ValidityPeriod, "Sort", p.Sort));
			return ok(r, "", "MemberPackage", obj("MemberPackagesList", list, "PackageDescPageUrl", page("pages", "members")));
		});
		on("Member/CalcMemberDiffAmount", r -> {
			Store.Package p = Store.pack(r.text("MemberPackageId")), now = Store.membership(r.user);
			if (r.user == null) return login(r);
			if (p == null) return fail(r, "套餐不存在");
			if (now != null && p.PackageLevel <= now.PackageLevel) return fail(r, "只能升级到更高等级的套餐");
			return ok(r, "", "DiffAmount", price(r.user, p));
		});
		on("Member/BuyMemberPackage", r -> {   // a new purchase, a renewal or an upgrade at the difference
			Store.Package p = Store.pack(r.text("MemberPackageId")), now = Store.membership(r.user);
			if (r.user == null) return login(r);
			if (p == null) return fail(r, "套餐不存在");
			if (now != null && p.PackageLevel < now.PackageLevel) return fail(r, "当前不支持会员降级或退款");
			String id = Store.newId();
			float amount = now == null || now == p ? p.Amount : price(r.user, p);
			Store.recharges.put(id, obj("RechargeId", id, "UserID", r.user.ID, "MemberPackageId", p.ID, "Amount", amount, "Paid", false));
			String order = String.format(Locale.ROOT, "out_trade_no=\"%s\"&subject=\"%s\"&body=\"%s\"&total_fee=\"%.2f\"&payment_type=\"1\"",
					id, p.PackageTitle, p.PackageTitle, amount);
			return ok(r, "", "RechargeId", id, "AlipayMobilePayUrl", order);
		});
		on("Member/GetMemberRechargeState", r -> {
			if (r.user == null) return login(r);
			if (!Store.recharges.containsKey(r.text("RechargeId"))) return fail(r, "充值记录不存在");
			return fail(r, "尚未收到支付确认");
		});
		on("Pay/AlipaySaveSyncNotifyParam", r -> {   // kept as sent; it confirms nothing
			if (r.user == null) return login(r);
			Store.keep("AlipaySaveSyncNotifyParam", r.user, "SyncNotifyUrl", r.text("SyncNotifyUrl"));
			return ok(r, "支付结果已记录");
		});
	}

	/** The package's price less what is left of the membership in force (its price times the share of days left). */
	private static float price(Store.User u, Store.Package p) {
		Store.Package now = Store.membership(u);
		if (now == null) return p.Amount;
		long daysLeft = 0;   // today and the end day included
		try {
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			daysLeft = Math.round((day.parse(u.MemberEndTime).getTime() - day.parse(Store.today()).getTime()) / 86400000.0) + 1;
		} catch (Exception ignored) { }
		float credit = now.Amount * Math.min(daysLeft, now.ValidityPeriod) / now.ValidityPeriod;
		return Math.max(0.01f, Math.round((p.Amount - credit) * 100) / 100f);
	}
}
