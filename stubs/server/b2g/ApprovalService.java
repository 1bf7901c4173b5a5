/*
 * Stand-in for the B2G backend's approval operations that flight, hotel and train orders share: the approval rule
 * of the travellers (getApprovalRule, rules per member in data/approval.json, chosen by the rule id asked or else by
 * the first traveller's rule), sending an order for approval (senApprove) and an approver's decision (approveOrder).
 * Both change the order's "approval" field in the shared order store (Orders).
 */
package b2g;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ApprovalService {

    static void register(B2GServer server) {
        server.register("getApprovalRule", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                String ruleId = B2GServer.field(request, "ruleId");
                if (ruleId.isEmpty()) {
                    ruleId = travellersRule(request);
                }
                JsonElement rules = B2GServer.data("approval.json").getAsJsonObject().get(B2GServer.field(request, "memberId"));
                JsonArray arl = new JsonArray();
                for (JsonElement rule : rules == null ? new JsonArray() : rules.getAsJsonArray()) {
                    JsonObject r = rule.getAsJsonObject();
                    if (r.get("rli").getAsString().equals(ruleId)) {
                        JsonObject mx = r.deepCopy();
                        JsonObject aps = new JsonObject();
                        aps.add("apr", mx.remove("apr"));
                        mx.add("aps", aps);
                        arl.add(mx);
                    }
                }
                if (arl.size() == 0) {
                    return B2GServer.wrap("res", B2GServer.status(1, "未找到审批规则"));
                }
                JsonObject res = B2GServer.status(0, null);
                res.addProperty("tol", arl.size());
                JsonObject ars = new JsonObject();
                ars.add("arl", arl);
                res.add("ars", ars);
                return B2GServer.wrap("res", res);
            }
        });
        server.register("senApprove", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = Orders.get(server, B2GServer.field(request, "orderNo"));
                if (order == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单不存在"));
                }
                String approval = B2GServer.field(order, "approval");
                if (approval.equals("0") || approval.equals("1")) {
                    return B2GServer.wrap("res", B2GServer.status(1, approval.equals("0") ? "订单已送审，请等待审批" : "订单已审批通过"));
                }
                order.addProperty("approval", "0");
                order.addProperty("approveType", B2GServer.field(request, "orderType"));
                order.addProperty("approveWay", B2GServer.field(request, "approveWay"));
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
        server.register("approveOrder", new B2GServer.Operation() {
            @Override
            public JsonObject answer(JsonObject request, B2GServer server) {
                JsonObject order = Orders.get(server, B2GServer.field(request, "orderNo"));
                if (order == null) {
                    return B2GServer.wrap("res", B2GServer.status(1, "订单不存在"));
                }
                if (!B2GServer.field(order, "approval").equals("0")) {
                    return B2GServer.wrap("res", B2GServer.status(1, "该订单不在待审批状态"));
                }
                order.addProperty("approval", "1".equals(B2GServer.field(request, "aprvStatus")) ? "1" : "2");
                order.addProperty("approverNo", B2GServer.field(request, "approverNo"));
                return B2GServer.wrap("res", B2GServer.status(0, null));
            }
        });
    }

    /** The rule (emp.rid) of the first traveller named in employeeId, a comma list of employee or login ids. */
    private static String travellersRule(JsonObject request) {
        JsonObject member = AccountService.memberById(B2GServer.field(request, "memberId"));
        if (member == null) {
            return "";
        }
        for (String id : B2GServer.field(request, "employeeId").split(",")) {
            for (JsonElement e : member.getAsJsonArray("employees")) {
                JsonObject employee = e.getAsJsonObject();
                if (id.trim().equals(employee.get("clkid").getAsString())
                        || id.trim().equals(employee.getAsJsonObject("emp").get("eid").getAsString())) {
                    return employee.getAsJsonObject("emp").get("rid").getAsString();
                }
            }
        }
        return "";
    }
}
