/*
 * Tests the point and balance endpoints, which reach the app's point server over the autowired
 * RestTemplate, and the list of deduction records. Before each test a MockRestServiceServer is
 * bound to that RestTemplate, and an app is added with pointUrl set to it and 100 in advance
 * payment. Each test queues expected calls on the mock and sends requests through MockMvc. It then
 * checks the answer, the app's remaining advance payment and the stored records.
 */
package com.zennerix.app.web;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * AppPointController、AppBalanceController、DeductPointRecordController；开发者积分服务器由MockRestServiceServer代替
 */
class AppPointControllerTest extends ApiTest {

    /**
     * Must equal the pointUrl given to the app, because every expectation is matched against this
     * URL.
     */
    private static final String POINT_URL = "http://points.test/api";

    @Autowired
    private RestTemplate restTemplate;

    private MockRestServiceServer pointServer;

    private String appId;

    @BeforeEach
    void addApp() throws Exception {
        // A new binding for each test keeps one test's queued expectations out of the next; by
        // default the expectations must be met in the order they are declared.
        pointServer = MockRestServiceServer.bindTo(restTemplate).build();
        appId = String.valueOf(addApp("{'appName':'Runner','appKey':'point-runner','pointUrl':'" + POINT_URL + "','advancePayment':100}"));
    }

    private void pointServerAnswers(String json) {
        // Queues one reply to a POST; calling this twice queues two replies, which are used in
        // order.
        pointServer.expect(requestTo(POINT_URL)).andExpect(method(HttpMethod.POST)).andRespond(withSuccess(json, MediaType.APPLICATION_JSON));
    }

    private MockHttpServletRequestBuilder deduct(String orderNum, String deductAmount) {
        // deductAmount is taken from the app's advance payment, while point is what the point
        // server is asked to take.
        return post("/deductUserPoint").param("userId", "7").param("appUid", "alice").param("appId", appId).param("orderNum", orderNum)
                .param("deductAmount", deductAmount).param("point", "40");
    }

    private MockHttpServletRequestBuilder records() {
        return get("/deductPointRecord").param("appId", appId);
    }

    @Test
    void getUserPointAsksThePointServer() throws Exception {
        // getUserPoint must send GET pointUrl?appUid=alice and return the point field of the
        // reply.
        pointServer.expect(requestTo(POINT_URL + "?appUid=alice")).andExpect(method(HttpMethod.GET))
                .andRespond(withSuccess("{\"point\":42}", MediaType.APPLICATION_JSON));
        mockMvc.perform(get("/getUserPoint").param("appUid", "alice").param("appId", appId)).andExpect(jsonPath("$.returnValue").value(42));
        // An unknown app id gives 2001 without reaching the point server; verify then confirms
        // that the one queued call was made.
        mockMvc.perform(get("/getUserPoint").param("appUid", "alice").param("appId", "-1")).andExpect(jsonPath("$.errorCode").value("2001"));
        pointServer.verify();
    }

    @Test
    void getUserBalanceByAppKey() throws Exception {
        pointServer.expect(requestTo(POINT_URL + "?appUid=alice")).andRespond(withSuccess("{\"point\":42}", MediaType.APPLICATION_JSON));
        // The same lookup keyed by appKey; an unknown key gives 2001.
        mockMvc.perform(get("/getUserBalance").param("appUid", "alice").param("appKey", "point-runner")).andExpect(jsonPath("$.returnValue").value(42));
        mockMvc.perform(get("/getUserBalance").param("appUid", "alice").param("appKey", "no-such-key")).andExpect(jsonPath("$.errorCode").value("2001"));
    }

    @Test
    void deductUserPointTakesAdvancePaymentAndRecords() throws Exception {
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("appUid", "alice");
        form.add("orderNum", "D1");
        form.add("point", "40");
        // The form must hold exactly appUid, orderNum and point, so userId and deductAmount are
        // not sent to the point server.
        pointServer.expect(requestTo(POINT_URL)).andExpect(content().formData(form))
                .andRespond(withSuccess("{\"success\":true,\"appOid\":\"P1\"}", MediaType.APPLICATION_JSON));
        mockMvc.perform(deduct("D1", "10")).andExpect(jsonPath("$.returnValue").value(true));
        // 100 minus deductAmount 10 leaves 90, and the record is stored with status 1 and the
        // appOid from the point server.
        mockMvc.perform(get("/get/" + appId)).andExpect(jsonPath("$.returnValue.advancePayment").value(90));
        mockMvc.perform(records()).andExpect(jsonPath("$.returnValue.list[0].status").value(1)).andExpect(jsonPath("$.returnValue.list[0].appOid").value("P1"));
    }

    @Test
    void refusedOrUnreachableDeductionGivesAdvancePaymentBack() throws Exception {
        // Two replies are queued in order: D1 is refused and D2 gets a server error.
        pointServerAnswers("{\"success\":false}");
        pointServer.expect(requestTo(POINT_URL)).andRespond(withServerError());
        mockMvc.perform(deduct("D1", "10")).andExpect(jsonPath("$.returnValue").value(false));
        mockMvc.perform(deduct("D2", "10")).andExpect(jsonPath("$.returnValue").value(false));
        // Both failures hand back the 10 taken, so the balance stays 100 and two records with
        // status 0 remain.
        mockMvc.perform(get("/get/" + appId)).andExpect(jsonPath("$.returnValue.advancePayment").value(100));
        mockMvc.perform(records().param("status", "0")).andExpect(jsonPath("$.returnValue.total").value(2));
    }

    @Test
    void notEnoughAdvancePaymentTouchesNoPoints() throws Exception {
        // 100.01 is more than the 100 in advance payment, so the answer is 2002; verify passes
        // with nothing queued, showing the point server was not called, and no record is stored.
        mockMvc.perform(deduct("D1", "100.01")).andExpect(jsonPath("$.errorCode").value("2002"));
        pointServer.verify();
        mockMvc.perform(records()).andExpect(jsonPath("$.returnValue.total").value(0));
    }

    @Test
    void deductUserBalanceByAppKeyKeepsRemark() throws Exception {
        pointServerAnswers("{\"success\":true,\"appOid\":\"P2\"}");
        // A deduction keyed by appKey; the stored record keeps remark and appUid.
        mockMvc.perform(post("/deductUserBalance").param("userId", "8").param("appUid", "bob").param("appKey", "point-runner").param("orderNum", "D3")
                .param("deductAmount", "1.5").param("point", "10").param("remark", "buy")).andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(records()).andExpect(jsonPath("$.returnValue.list[0].remark").value("buy"))
                .andExpect(jsonPath("$.returnValue.list[0].appUid").value("bob"));
    }

    @Test
    void deductPointRecordListFilters() throws Exception {
        // D1 is accepted with appOid P1 and D2 is refused; the answers to these two calls are not
        // checked.
        pointServerAnswers("{\"success\":true,\"appOid\":\"P1\"}");
        pointServerAnswers("{\"success\":false}");
        mockMvc.perform(deduct("D1", "1"));
        mockMvc.perform(deduct("D2", "1"));
        mockMvc.perform(records().param("status", "1")).andExpect(jsonPath("$.returnValue.list[*].oid", containsInAnyOrder("D1")));
        // A record's oid is the orderNum; the filters combine, so D2 for user 7 and alice gives
        // its status 0.
        mockMvc.perform(records().param("oid", "D2").param("userId", "7").param("appUid", "alice"))
                .andExpect(jsonPath("$.returnValue.list[*].status", containsInAnyOrder(0)));
        // appOid P1 finds D1, with orderType asc as the sort order.
        mockMvc.perform(records().param("appOid", "P1").param("orderType", "asc")).andExpect(jsonPath("$.returnValue.list[*].oid", containsInAnyOrder("D1")));
    }
}
