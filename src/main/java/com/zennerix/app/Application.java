/*
 * Boots the Spring application, registers the MyBatis mapper interfaces in the dal.mapper package,
 * turns on Swagger 2 docs and supplies one shared RestTemplate.
 */
package com.zennerix.app;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 开发者平台服务启动类
 */
@SpringBootApplication
@MapperScan("com.zennerix.app.dal.mapper")
@EnableSwagger2
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

    /**
     * 请求开发者积分服务器
     */
    @Bean
    public RestTemplate restTemplate() {
        // A plain RestTemplate with default settings; AppPointService injects it to call each
        // app's point URL.
        return new RestTemplate();
    }
}
