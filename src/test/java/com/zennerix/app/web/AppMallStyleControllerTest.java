/*
 * Covers the app mall style endpoints, which take form parameters rather than JSON. Every style is
 * added under app id 900001. The tests read styles back by app and business type, by id after an
 * update, and through the filtered list.
 */
package com.zennerix.app.web;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;

class AppMallStyleControllerTest extends ApiTest {

    private void addStyle(String mallId, String businessType, String style) throws Exception {
        // Form values arrive as strings, yet the reads below expect mallId and businessType back
        // as numbers.
        mockMvc.perform(post("/appMallStyle").param("appId", "900001").param("mallId", mallId).param("businessType", businessType).param("style", style))
                .andExpect(jsonPath("$.returnValue").value(true));
    }

    @Test
    void addFromFormFieldsThenGetByAppIdAndBusinessType() throws Exception {
        addStyle("5", "8", "{\"color\":\"red\"}");
        // This lookup path has no /appMallStyle prefix, and the stored style JSON comes back as a
        // plain string rather than a parsed object.
        mockMvc.perform(get("/getByAppIdAndBusinessType").param("appId", "900001").param("businessType", "8"))
                .andExpect(jsonPath("$.returnValue.mallId").value(5)).andExpect(jsonPath("$.returnValue.style").value("{\"color\":\"red\"}"));
    }

    @Test
    void updateThenGetById() throws Exception {
        addStyle("5", "8", "red");
        // The generated id is taken from the first list entry, which the test assumes is the style
        // it just added.
        int id = JsonPath.read(mockMvc.perform(get("/appMallStyle").param("appId", "900001")).andReturn().getResponse().getContentAsString(),
                "$.returnValue.list[0].id");
        // The update sends only id and style; reading businessType 8 back shows that the other
        // fields are kept.
        mockMvc.perform(put("/appMallStyle").param("id", String.valueOf(id)).param("style", "green")).andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(get("/appMallStyle/" + id)).andExpect(jsonPath("$.returnValue.style").value("green"))
                .andExpect(jsonPath("$.returnValue.businessType").value(8));
    }

    @Test
    void getListFilters() throws Exception {
        addStyle("5", "8", "red");
        addStyle("6", "9", "blue");
        addStyle("7", "9", "gray");
        // businessType 9 matches the second and third styles, while mallId 6 matches only the
        // second.
        mockMvc.perform(get("/appMallStyle").param("appId", "900001").param("businessType", "9"))
                .andExpect(jsonPath("$.returnValue.list[*].style", containsInAnyOrder("blue", "gray")));
        mockMvc.perform(get("/appMallStyle").param("appId", "900001").param("mallId", "6"))
                .andExpect(jsonPath("$.returnValue.list[*].style", containsInAnyOrder("blue")));
    }
}
