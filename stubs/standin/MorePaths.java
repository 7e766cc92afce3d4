package standin;

import static standin.ShopBackend.failure;
import static standin.ShopBackend.map;
import static standin.ShopBackend.success;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop backend's paths of the More tab and settings that AccountPaths doesn't
 * serve: the owner's feedback, kept with the member who sent it.
 */
final class MorePaths {

	/** The feedback received, in order: memberId, mobile, opinions. */
	final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

	MorePaths(ShopBackend backend) {
		backend.route("/okdishop/shopInfo/feedback", r -> {
			if (backend.accountByMember(r.get("memberId")) == null) {
				return failure("unknown member");
			}
			feedback.add(map("memberId", r.get("memberId"), "mobile", r.get("mobile"), "opinions", r.get("opinions")));
			return success(map("status", 1));
		});
	}
}
