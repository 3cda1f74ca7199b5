/*
 * Tests the /providerAppFacade endpoints: updating an app's ad fields, reading an app with its
 * provider's name, and listing apps by advance type, by keyword or by state.
 */
package com.zennerix.app.web;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class ProviderAppFacadeControllerTest extends ApiTest {

    @Test
    void updateAdInfoThenGetByIdWithProviderName() throws Exception {
        long id = addApp("{'providerId':" + addProvider("Acme Games") + ",'appName':'Runner'}");
        // Writes alias, bd, media and remark; getById then reports the provider's name alongside
        // them.
        mockMvc.perform(json(put("/providerAppFacade/updateProviderAppAdInfo"), "{'id':" + id + ",'alias':'run','bd':'Zhao','media':'Qian','remark':'top'}"))
                .andExpect(jsonPath("$.returnValue").value(true));
        mockMvc.perform(get("/providerAppFacade/getById").param("id", String.valueOf(id)))
                .andExpect(jsonPath("$.returnValue.providerName").value("Acme Games")).andExpect(jsonPath("$.returnValue.bd").value("Zhao"))
                .andExpect(jsonPath("$.returnValue.alias").value("run"));
    }

    @Test
    void getListByAdvanceTypeAndAppKeys() throws Exception {
        addApp("{'appName':'Runner','appKey':'facade-runner','advanceType':1}");
        addApp("{'appName':'Chess','appKey':'facade-chess','advanceType':2}");
        addApp("{'appName':'Reader','appKey':'facade-reader','advanceType':1}");
        // Here keywords is a comma-separated list of app keys; Chess is left out by advanceType 2
        // and Reader by its key.
        mockMvc.perform(get("/providerAppFacade/getListByAdvanceType").param("advanceType", "1").param("keywords", "facade-runner,facade-chess"))
                .andExpect(jsonPath("$.returnValue[*].appName", containsInAnyOrder("Runner")));
    }

    @Test
    void getListMatchesNameAliasMediaOrRemark() throws Exception {
        addApp("{'appName':'Runner','media':'kwtest-media'}");
        addApp("{'appName':'kwtest-name'}");
        addApp("{'appName':'Chess','remark':'other'}");
        // kwtest matches Runner through media and kwtest-name through its name, while Chess
        // matches neither.
        mockMvc.perform(get("/providerAppFacade/getList").param("keywords", "kwtest"))
                .andExpect(jsonPath("$.returnValue[*].appName", containsInAnyOrder("Runner", "kwtest-name")));
    }

    @Test
    void getProviderByStateGivesAppKeysNotNormal() throws Exception {
        addApp("{'appName':'Runner','appKey':'state-normal','state':1}");
        addApp("{'appName':'Chess','appKey':'state-refused','state':2}");
        // The key of the state 2 app is listed and the key of the state 1 app is not; other apps
        // may be present, so only membership is checked.
        mockMvc.perform(get("/providerAppFacade/getProviderByState")).andExpect(jsonPath("$.returnValue", hasItem("state-refused")))
                .andExpect(jsonPath("$.returnValue", not(hasItem("state-normal"))));
    }
}
