/*
 * Base for the controller tests. It supplies an autowired MockMvc and helpers that send JSON and
 * read only the returnValue of the response envelope. Two further helpers create providers and
 * apps for a test to build on, and they can be chained, as when an app body embeds the id returned
 * by addProvider.
 */
package com.zennerix.app.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jayway.jsonpath.JsonPath;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

/**
 * 在真实上下文上通过MockMvc请求接口，数据库为zennerix_app_test，每个测试回滚
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/zennerix_app_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
@Transactional
public abstract class ApiTest {

    @Autowired
    protected MockMvc mockMvc;

    protected <T> T returnValue(MockHttpServletRequestBuilder request) throws Exception {
        // Reads only the returnValue path of the body; the HTTP status and the successed flag are
        // not checked here.
        return JsonPath.read(mockMvc.perform(request).andReturn().getResponse().getContentAsString(), "$.returnValue");
    }

    /** JSON请求体，单引号写作双引号 */
    protected static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String body) {
        // Lets tests write JSON inside Java strings with single quotes, so {'name':'x'} is sent as
        // {"name":"x"}; every apostrophe is replaced, so values must not contain one.
        return request.contentType(MediaType.APPLICATION_JSON).content(body.replace('\'', '"'));
    }

    protected long addProvider(String name) throws Exception {
        // Posts {"name": name} to /provider and returns the new id; JsonPath may yield Integer or
        // Long, so it is read as Number and converted with longValue.
        return this.<Number>returnValue(json(post("/provider"), "{'name':'" + name + "'}")).longValue();
    }

    protected long addApp(String body) throws Exception {
        // Posts the body to the root path; the body keeps single quotes for json to convert.
        return this.<Number>returnValue(json(post("/"), body)).longValue();
    }
}
