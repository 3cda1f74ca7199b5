/*
 * Exercises the provider-app endpoints served from the root path. These cover the doc redirect,
 * adding an app with a generated key, partial update, list and id queries, deleting a Redis key,
 * and raising or lowering an app's advance payment. Apps are created through ApiTest.addApp, and
 * Redis is reached directly through StringRedisTemplate to set up a key.
 */
package com.zennerix.app.web;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.matchesPattern;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class ProviderAppControllerTest extends ApiTest {

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Test
    void docRedirectsToSwaggerUiListingTheControllers() throws Exception {
        // /doc redirects to the Swagger UI, and the API docs must list this controller under its
        // tag.
        mockMvc.perform(get("/doc")).andExpect(redirectedUrl("swagger-ui.html"));
        mockMvc.perform(get("/v2/api-docs")).andExpect(jsonPath("$.tags[*].name", hasItem("provider-app-controller")));
    }

    @Test
    void addGivesAppKeyWhenBlankThenGetById() throws Exception {
        // No appKey is given, so one is generated as 32 lowercase hex characters; advancePayment
        // defaults to 0.
        long id = addApp("{'appName':'Runner'}");
        mockMvc.perform(get("/get/" + id)).andExpect(jsonPath("$.returnValue.appName").value("Runner"))
                .andExpect(jsonPath("$.returnValue.appKey").value(matchesPattern("[0-9a-f]{32}")))
                .andExpect(jsonPath("$.returnValue.advancePayment").value(0));
    }

    @Test
    void updateWritesOnlyGivenFields() throws Exception {
        long id = addApp("{'appName':'Runner','appKey':'runner-key'}");
        // A PUT at the root with only id and remark; appName must be kept, so fields left out are
        // not cleared.
        mockMvc.perform(json(put("/"), "{'id':" + id + ",'remark':'top'}")).andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(get("/getByAppKey").param("appKey", "runner-key")).andExpect(jsonPath("$.returnValue.appName").value("Runner"))
                .andExpect(jsonPath("$.returnValue.remark").value("top"));
    }

    @Test
    void listsByPageIdsAndAll() throws Exception {
        long first = addApp("{'appName':'ListApp one'}");
        long second = addApp("{'appName':'ListApp two'}");
        // The keyword matches both ListApp apps, so total is 2, while asc order with pageSize 1
        // returns only the first one added.
        mockMvc.perform(get("/").param("keywords", "ListApp").param("orderType", "asc").param("pageSize", "1"))
                .andExpect(jsonPath("$.returnValue.total").value(2)).andExpect(jsonPath("$.returnValue.list[0].id").value(first));
        // The ids are sent as one comma-separated parameter.
        mockMvc.perform(get("/getListByIds").param("ids", first + "," + second))
                .andExpect(jsonPath("$.returnValue[*].appName", containsInAnyOrder("ListApp one", "ListApp two")));
        // getList is sent without a filter, so other apps may appear; hasItem checks only that
        // this one is there.
        mockMvc.perform(get("/getList")).andExpect(jsonPath("$.returnValue[*].appName", hasItem("ListApp two")));
    }

    @Test
    void getIdsByParamsMatchesAppOrProviderName() throws Exception {
        long providerId = addProvider("IdsTest Studio");
        long first = addApp("{'providerId':" + providerId + ",'appName':'Runner'}");
        long second = addApp("{'appName':'IdsTest Chess'}");
        // IdsTest matches the first app through its provider's name and the second through its own
        // name; the ids come back as JSON integers, hence the int casts.
        mockMvc.perform(get("/getIdsByParams").param("keywords", "IdsTest"))
                .andExpect(jsonPath("$.returnValue[*]", containsInAnyOrder((int) first, (int) second)));
        // appId narrows the match to that one app.
        mockMvc.perform(get("/getIdsByParams").param("keywords", "IdsTest").param("appId", String.valueOf(first)))
                .andExpect(jsonPath("$.returnValue[*]", containsInAnyOrder((int) first)));
    }

    @Test
    void getListForAdMatchesAppKeyAndFrozen() throws Exception {
        addApp("{'appName':'Runner','appKey':'adtest-runner','isFrozen':1}");
        addApp("{'appName':'Chess','appKey':'adtest-chess'}");
        // adtest matches both appKeys, and isFrozen 1 leaves only Runner.
        mockMvc.perform(get("/getListForAd").param("keyword", "adtest").param("isFrozen", "1"))
                .andExpect(jsonPath("$.returnValue.list[*].appName", containsInAnyOrder("Runner")));
    }

    @Test
    void delRedisByKeyTellsWhetherTheKeyWasThere() throws Exception {
        // The key is written directly so the first delete has something to remove; the second
        // delete finds nothing and reports false.
        redisTemplate.opsForValue().set("app-platform-test-key", "v");
        mockMvc.perform(delete("/delRedisByKey").param("redisKey", "app-platform-test-key")).andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(delete("/delRedisByKey").param("redisKey", "app-platform-test-key")).andExpect(jsonPath("$.returnValue").value(false));
    }

    @Test
    void deductAppAdvancePaymentOnlyWhenEnough() throws Exception {
        long id = addApp("{'appName':'Runner','advancePayment':100}");
        // 100 - 30 leaves 70; 70.01 is more than 70, so that call fails with 2002 and leaves 70;
        // id + 1000 is expected not to exist and gives 2001.
        mockMvc.perform(deduct(id, "30")).andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(deduct(id, "70.01")).andExpect(jsonPath("$.successed").value(false)).andExpect(jsonPath("$.errorCode").value("2002"));
        mockMvc.perform(deduct(id + 1000, "1")).andExpect(jsonPath("$.errorCode").value("2001"));
        mockMvc.perform(get("/get/" + id)).andExpect(jsonPath("$.returnValue.advancePayment").value(70));
    }

    @Test
    void addAppAdvancePayment() throws Exception {
        // 10 plus the 5.5 sent by add gives 15.5; the amount added also travels in the
        // deductAmount parameter.
        long id = addApp("{'appName':'Runner','advancePayment':10}");
        mockMvc.perform(add(id)).andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(add(id + 1000)).andExpect(jsonPath("$.errorCode").value("2001"));
        mockMvc.perform(get("/get/" + id)).andExpect(jsonPath("$.returnValue.advancePayment").value(15.5));
    }

    private static MockHttpServletRequestBuilder deduct(long appId, String amount) {
        // userId 7 and order number O1 are fixed, so every call shares the same order number.
        return put("/deductAppAdvancePayment").param("appId", String.valueOf(appId)).param("userId", "7").param("deductAmount", amount)
                .param("orderNum", "O1");
    }

    private static MockHttpServletRequestBuilder add(long appId) {
        return put("/addAppAdvancePayment").param("appId", String.valueOf(appId)).param("deductAmount", "5.5").param("orderNum", "O2");
    }
}
