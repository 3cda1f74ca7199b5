/*
 * Checks that controller failures come back as a failed envelope carrying the matching error code.
 */
package com.zennerix.app.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class GlobalControllerExceptionHandlerTest extends ApiTest {

    @Test
    void eachExceptionAnswersWithItsErrorCode() throws Exception {
        // Leaving out appKey gives 1001.
        mockMvc.perform(get("/getByAppKey")).andExpect(jsonPath("$.successed").value(false)).andExpect(jsonPath("$.errorCode").value("1001"));
        // An unknown app id gives 2001, and the message of that code becomes errorDesc.
        mockMvc.perform(put("/addAppAdvancePayment").param("appId", "-1").param("deductAmount", "1").param("orderNum", "O1"))
                .andExpect(jsonPath("$.successed").value(false)).andExpect(jsonPath("$.errorCode").value("2001"))
                .andExpect(jsonPath("$.errorDesc").value("app不存在"));
        // A non-numeric path id gives the generic 9999.
        mockMvc.perform(get("/get/abc")).andExpect(jsonPath("$.successed").value(false)).andExpect(jsonPath("$.errorCode").value("9999"));
    }
}
