/*
 * Exercises the /appEntranceFacade endpoints against ad positions inserted before each test: two
 * for the Runner app, which has a provider, bd and media, and one for Reader. The tests check an
 * update and its read-back, keyword search across app and position fields, the paged audit list
 * and a state change. They also cover per-app position lists and the app check in queryDockMethod.
 */
package com.zennerix.app.web;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 广告位由平台其他系统写入app_entrance，这里用SQL插入
 */
class AppEntranceFacadeControllerTest extends ApiTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private long entranceOfOtherApp;

    @BeforeEach
    void insertPositions() throws Exception {
        // Runner is tied to a provider so that getByPositionId can report providerName;
        // addProvider runs first because its id is built into the body.
        long runner = addApp("{'providerId':" + addProvider("Acme Games") + ",'appName':'Runner','appKey':'pos-runner','bd':'Zhao','media':'Qian'}");
        long reader = addApp("{'appName':'Reader','appKey':'pos-reader'}");
        String insert = "INSERT INTO app_entrance (app_id, position_id, position_name, remark, state, dock_method, created) VALUES (?, ?, ?, ?, ?, ?, NOW())";
        // T100 and T300 get state 0 and T101 gets state 1; dock methods 1, 2 and 3 tell the rows
        // apart in queryDockMethod.
        jdbcTemplate.update(insert, runner, "T100", "Runner banner", "banner", 0, 1);
        jdbcTemplate.update(insert, runner, "T101", "Runner feed", "feed", 1, 2);
        jdbcTemplate.update(insert, reader, "T300", "Reader splash", "splash", 0, 3);
        // Database id of Reader's entrance; it is needed because queryDockMethod takes an entrance
        // id, not a position id.
        entranceOfOtherApp = jdbcTemplate.queryForObject("SELECT id FROM app_entrance WHERE position_id = 'T300'", Long.class);
    }

    @Test
    void updateAdPositionInfoThenGetByPositionId() throws Exception {
        mockMvc.perform(json(put("/appEntranceFacade/updateAdPositionInfo"), "{'positionId':'T100','alias':'top','industryType':'game','remark':'main'}"))
                .andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(get("/appEntranceFacade/getByPositionId").param("positionId", "T100"))
                .andExpect(jsonPath("$.returnValue.alias").value("top")).andExpect(jsonPath("$.returnValue.industryType").value("game"))
                .andExpect(jsonPath("$.returnValue.providerName").value("Acme Games")).andExpect(jsonPath("$.returnValue.appKey").value("pos-runner"));
        // An alias of 101 characters must be rejected with successed false.
        mockMvc.perform(json(put("/appEntranceFacade/updateAdPositionInfo"), "{'positionId':'T100','alias':'" + "x".repeat(101) + "'}"))
                .andExpect(jsonPath("$.successed").value(false));
    }

    @Test
    void getListMatchesAppBdOrPositionName() throws Exception {
        // Keyword Zhao matches Runner's bd, so both Runner positions come back even though neither
        // position name contains it.
        mockMvc.perform(get("/appEntranceFacade/getList").param("keyword", "Zhao"))
                .andExpect(jsonPath("$.returnValue[*].positionId", containsInAnyOrder("T100", "T101")));
        // 'Reader spl' matches the position name 'Reader splash', and positionId narrows the
        // result to T300.
        mockMvc.perform(get("/appEntranceFacade/getList").param("keyword", "Reader spl").param("positionId", "T300"))
                .andExpect(jsonPath("$.returnValue[*].positionId", containsInAnyOrder("T300")));
    }

    @Test
    void getAuditListFiltersByStateAndPages() throws Exception {
        // With keyword T and state 0, T100 and T300 count (T101 has state 1), so total is 2 while
        // pageSize 1 returns one row.
        mockMvc.perform(get("/appEntranceFacade/getAuditList").param("pageNum", "1").param("pageSize", "1").param("keyword", "T").param("state", "0"))
                .andExpect(jsonPath("$.returnValue.total").value(2)).andExpect(jsonPath("$.returnValue.list.length()").value(1));
    }

    @Test
    void auditAdPositionSetsState() throws Exception {
        mockMvc.perform(json(put("/appEntranceFacade/auditAdPosition"), "{'positionId':'T300','state':2}")).andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(get("/appEntranceFacade/getByPositionId").param("positionId", "T300")).andExpect(jsonPath("$.returnValue.state").value(2));
    }

    @Test
    void getPositionIdListKeepsToOneApp() throws Exception {
        mockMvc.perform(get("/appEntranceFacade/getPositionIdList").param("appKey", "pos-runner"))
                .andExpect(jsonPath("$.returnValue[*].positionId", containsInAnyOrder("T100", "T101")));
        // State 1 narrows Runner's positions to T101.
        mockMvc.perform(get("/appEntranceFacade/getPositionIdList").param("appKey", "pos-runner").param("state", "1"))
                .andExpect(jsonPath("$.returnValue[*].positionId", containsInAnyOrder("T101")));
    }

    @Test
    void queryDockMethodOnlyForTheAppsOwnEntrance() throws Exception {
        // Reader's own entrance yields its dock method, 3.
        mockMvc.perform(get("/appEntranceFacade/queryDockMethod").param("appKey", "pos-reader").param("appEntranceId", String.valueOf(entranceOfOtherApp)))
                .andExpect(jsonPath("$.returnValue").value(3));
        // Asking with Runner's key for Reader's entrance is not an error; the call succeeds with a
        // null returnValue.
        mockMvc.perform(get("/appEntranceFacade/queryDockMethod").param("appKey", "pos-runner").param("appEntranceId", String.valueOf(entranceOfOtherApp)))
                .andExpect(jsonPath("$.successed").value(true)).andExpect(jsonPath("$.returnValue").value(nullValue()));
    }
}
