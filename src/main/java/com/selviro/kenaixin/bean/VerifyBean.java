package com.selviro.kenaixin.bean;

/**
 * 获取验证码
 */

public class VerifyBean {
}
