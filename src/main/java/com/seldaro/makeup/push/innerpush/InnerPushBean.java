/*
 * Plain holder with public mutable fields, null until set.
 */
package com.seldaro.makeup.push.innerpush;

/**
 * One in-app push message: its title and the link it opens.
 */
public class InnerPushBean {
    public String title;
    public String url;
}
