package com.seldaro.makeupcore.bean;

/**
 * The home pop-up that the main_pop request returns.
 */
public class MainPopBean extends BaseBean {
}
