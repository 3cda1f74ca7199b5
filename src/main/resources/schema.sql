CREATE TABLE IF NOT EXISTS provider (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(100),
    linkman VARCHAR(50),
    mobile VARCHAR(20),
    email VARCHAR(100),
    created DATETIME,
    modified DATETIME
);

CREATE TABLE IF NOT EXISTS provider_app (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    provider_id BIGINT,
    app_name VARCHAR(100),
    app_key VARCHAR(64) NOT NULL UNIQUE,
    point_url VARCHAR(255),
    advance_payment DECIMAL(16, 2) NOT NULL DEFAULT 0,
    advance_type INT,
    is_frozen TINYINT NOT NULL DEFAULT 0,
    state TINYINT NOT NULL DEFAULT 0,
    alias VARCHAR(100),
    bd VARCHAR(50),
    media VARCHAR(50),
    remark VARCHAR(255),
    created DATETIME,
    modified DATETIME
);

CREATE TABLE IF NOT EXISTS app_mall_style (
    id INT AUTO_INCREMENT PRIMARY KEY,
    app_id INT,
    mall_id INT,
    business_type TINYINT,
    style TEXT,
    created DATETIME,
    modified DATETIME
);

CREATE TABLE IF NOT EXISTS deduct_point_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    oid VARCHAR(64),
    app_oid VARCHAR(64),
    app_id BIGINT,
    app_uid VARCHAR(64),
    point INT,
    deduct_amount DECIMAL(16, 2),
    status TINYINT,
    remark VARCHAR(255),
    created DATETIME
);

CREATE TABLE IF NOT EXISTS app_entrance (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id BIGINT,
    position_id VARCHAR(64) NOT NULL UNIQUE,
    position_name VARCHAR(100),
    alias VARCHAR(100),
    industry_type VARCHAR(50),
    remark VARCHAR(255),
    state TINYINT NOT NULL DEFAULT 0,
    dock_method INT,
    created DATETIME
);
