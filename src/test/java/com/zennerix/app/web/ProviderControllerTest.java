/*
 * Tests the /provider endpoints: adding and reading by id, partial update, paged and filtered
 * listing, and lookup by a list of ids.
 */
package com.zennerix.app.web;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class ProviderControllerTest extends ApiTest {

    @Test
    void addThenGetById() throws Exception {
        long id = addProvider("Acme Games");
        mockMvc.perform(get("/provider/" + id)).andExpect(jsonPath("$.returnValue.name").value("Acme Games"));
    }

    @Test
    void updateWritesOnlyGivenFields() throws Exception {
        long id = addProvider("Acme Games");
        // Only id and linkman are sent; name must be kept.
        mockMvc.perform(json(put("/provider"), "{'id':" + id + ",'linkman':'Li'}")).andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(get("/provider/" + id)).andExpect(jsonPath("$.returnValue.name").value("Acme Games"))
                .andExpect(jsonPath("$.returnValue.linkman").value("Li"));
    }

    @Test
    void getListFiltersSortsAndPages() throws Exception {
        long first = addProvider("ListTest one");
        // Added inline because it needs a mobile, which addProvider does not send.
        long second = this.<Number>returnValue(json(post("/provider"), "{'name':'ListTest two','mobile':'13800000002'}")).longValue();
        // The default order puts the later provider first, so pageSize 1 shows the second while
        // total is 2.
        mockMvc.perform(get("/provider").param("keywords", "ListTest").param("pageSize", "1"))
                .andExpect(jsonPath("$.returnValue.total").value(2)).andExpect(jsonPath("$.returnValue.list.length()").value(1))
                .andExpect(jsonPath("$.returnValue.list[0].id").value(second));
        // orderType asc reverses that, and the first provider leads.
        mockMvc.perform(get("/provider").param("keywords", "ListTest").param("orderType", "asc"))
                .andExpect(jsonPath("$.returnValue.list[0].id").value(first));
        // The mobile filter leaves only the second provider.
        mockMvc.perform(get("/provider").param("keywords", "ListTest").param("mobile", "13800000002"))
                .andExpect(jsonPath("$.returnValue.list[*].id", containsInAnyOrder((int) second)));
        // An endTime long before these rows were created excludes both, giving total 0.
        mockMvc.perform(get("/provider").param("keywords", "ListTest").param("endTime", "2000-01-01"))
                .andExpect(jsonPath("$.returnValue.total").value(0));
    }

    @Test
    void getListByIds() throws Exception {
        long first = addProvider("Acme");
        long second = addProvider("Beta");
        addProvider("Gamma");
        mockMvc.perform(get("/provider/getListByIds").param("ids", first + "," + second))
                .andExpect(jsonPath("$.returnValue[*].name", containsInAnyOrder("Acme", "Beta")));
    }
}
